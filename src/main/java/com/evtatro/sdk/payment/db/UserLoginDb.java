/*
 * Keeps the login JSON under "login" and its state under "login_state" in the UserDb preferences.
 * save always writes state "200", and saveLoginState can overwrite it later. Any other state makes
 * isLogin false while the login data stay, so getUserID and getUserName still return them.
 */
package com.evtatro.sdk.payment.db;

import com.evtatro.sdk.payment.vo.UserLoginVO;
import com.google.gson.Gson;

/**
 * The XMB login (id, token, name) and its state: "200" while the server accepts it, else the
 * server's last refusal.
 */
public class UserLoginDb {
    public static void save(UserLoginVO vo) {
        // Both keys are written in one edit, so they are applied together.
        UserDb.sp().edit().putString("login", new Gson().toJson(vo)).putString("login_state", "200").apply();
    }

    public static UserLoginVO get() {
        String json = UserDb.sp().getString("login", null);
        return json == null ? null : new Gson().fromJson(json, UserLoginVO.class);
    }

    public static void saveLoginState(String state) {
        UserDb.sp().edit().putString("login_state", state).apply();
    }

    public static boolean isLogin() {
        return get() != null && "200".equals(UserDb.sp().getString("login_state", null));
    }

    public static String getUserID() {
        UserLoginVO vo = get();
        // The numeric id is returned as a decimal string, or null when no login is saved.
        return vo == null ? null : String.valueOf(vo.getId());
    }

    public static String getUserName() {
        UserLoginVO vo = get();
        return vo == null ? null : vo.getUser_name();
    }

    public static void delete() {
        // Removes both keys, so isLogin becomes false and the getters return null.
        UserDb.sp().edit().remove("login").remove("login_state").apply();
    }
}
