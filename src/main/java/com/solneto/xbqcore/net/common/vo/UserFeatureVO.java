/*
 * A bought feature with its expiry time, and formatFeature builds one text line from the two.
 */
package com.solneto.xbqcore.net.common.vo;

import com.solneto.xbqcore.constants.FeatureEnum;
import com.solneto.xbqcore.utils.FormatUtils;

import java.util.Date;

/** A feature the user has bought, usable until expireTime. */
public class UserFeatureVO {
    private FeatureEnum feature;
    private Date expireTime;

    public FeatureEnum getFeature() {
        return feature;
    }

    public Date getExpireTime() {
        return expireTime;
    }

    /**
     * Joins the feature's description, a full-width colon, the expiry formatted to the minute by
     * FormatUtils and "到期". A null feature or expireTime throws.
     */
    public String formatFeature() {
        return feature.getDesc() + "：" + FormatUtils.formatYMDHM(expireTime.getTime()) + "到期";
    }
}
