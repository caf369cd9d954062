/*
 * Null-tolerant string checks, plus stack-trace and class-name text for logs.
 */
package com.normedex.sdk.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class StringUtils {
    public static boolean isNullStr(String s) {
        // Whitespace counts as empty, so "  " gives true.
        return s == null || s.trim().length() == 0;
    }

    public static boolean noNullStr(String s) {
        return !isNullStr(s);
    }

    public static String getValue(String s, String def) {
        // So "  " returns def rather than the blanks.
        return noNullStr(s) ? s : def;
    }

    public static String getExcetionInfo(Exception e) {
        StringWriter w = new StringWriter();
        e.printStackTrace(new PrintWriter(w));
        // Gives the whole printed trace, cause chain included, as one string.
        return w.toString();
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    public static String getObjectSimpleName(Object o) {
        // Anonymous classes have an empty simple name, so they give "".
        return o == null ? "null" : o.getClass().getSimpleName();
    }
}
