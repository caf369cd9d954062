package com.solneto.phonerecording.core.utils;

import android.telephony.PhoneNumberUtils;

public class PhoneNumberCompareUtils {
    /** Same number, ignoring formatting and country prefixes; null never matches. */
    public static boolean isMatch(String number, String other) {
        return number != null && other != null && PhoneNumberUtils.compare(number, other);
    }
}
