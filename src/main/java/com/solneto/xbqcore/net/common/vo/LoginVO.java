/*
 * The server's reply at login: the user's id, name and token, gold-coin count, bought features and
 * a map of string configs. Only the coin count and the feature list have setters; the other fields
 * are only read.
 */
package com.solneto.xbqcore.net.common.vo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The logged-in user as the server returns it at login. */
public class LoginVO {
    private String userId;
    private String userName;
    private String token;
    private Integer goldCoin = 0;
    private List<UserFeatureVO> userFeatures = new ArrayList<>();
    private Map<String, String> configs = new HashMap<>();

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }

    public Integer getGoldCoin() {
        return goldCoin;
    }

    public void setGoldCoin(Integer goldCoin) {
        this.goldCoin = goldCoin;
    }

    public List<UserFeatureVO> getUserFeatures() {
        return userFeatures;
    }

    public void setUserFeatures(List<UserFeatureVO> userFeatures) {
        this.userFeatures = userFeatures;
    }

    /**
     * A missing key passes null to parseInt, which throws, so an absent key and a non-numeric
     * value both give defaultValue; for example "12" gives 12, and "abc" or no entry gives
     * defaultValue.
     */
    public int getConfigInt(String key, int defaultValue) {
        try {
            return Integer.parseInt(configs.get(key));
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
