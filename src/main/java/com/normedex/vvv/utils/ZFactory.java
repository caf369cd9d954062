package com.normedex.vvv.utils;

/**
 * The ad provider: no ad network is linked, so the provider shows no ad.
 */
public class ZFactory {
    private static ZzAdUtils.AbVVV vvv;

    public static synchronized ZzAdUtils.AbVVV getMyVVV() {
        if (vvv == null) vvv = new ZzAdUtils.DefAbVVV();
        return vvv;
    }
}
