/*
 * Stores one account as a Gson JSON string under "user" in the private "xpay_db" preferences; each
 * save replaces the previous account. UserLoginDb uses the same preferences through sp().
 */
package com.evtatro.sdk.payment.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;
import com.evtatro.sdk.payment.vo.UserVO;
import com.google.gson.Gson;

/**
 * The saved account (one), as JSON in the "xpay_db" preferences.
 */
public class UserDb {
    static SharedPreferences sp() {
        return Utils.getApp().getSharedPreferences("xpay_db", Context.MODE_PRIVATE);
    }

    public static void save(UserVO vo) {
        sp().edit().putString("user", new Gson().toJson(vo)).apply();
    }

    public static UserVO get() {
        String json = sp().getString("user", null);
        // A missing key gives null rather than an empty account.
        return json == null ? null : new Gson().fromJson(json, UserVO.class);
    }
}
