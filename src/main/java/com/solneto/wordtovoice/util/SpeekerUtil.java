/*
 * Resolves a speaker icon by looking up the drawable "speeker_" plus the API name at runtime,
 * falling back to a common icon when getIdentifier returns 0.
 */
package com.solneto.wordtovoice.util;

import android.content.Context;

import com.pribevel.textvoice.R;

public class SpeekerUtil {

    public static int getSpeekerIconRes(Context context, String speekerApiName) {
        int res = context.getResources().getIdentifier("speeker_" + speekerApiName, "drawable", context.getPackageName());
        if (res == 0) {
            res = R.drawable.speeker_woman_common;
        }
        return res;
    }

}
