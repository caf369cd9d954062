/*
 * Helpers that turn string lists into arrays.
 */
package com.solneto.xbqcore.utils;

import java.util.ArrayList;
import java.util.List;

public class CollectionUtils {
    public static String[] toArray(List<String> list) {
        return list.toArray(new String[0]);
    }

    public static String[] splitWithRemoveEmpty(String str, String separator) {
        List<String> result = new ArrayList<>();
        // Pattern.quote makes the separator literal, so "." or "|" split as plain text. Empty
        // pieces are dropped, so ",a,,b," split on "," gives [a, b].
        for (String s : str.split(java.util.regex.Pattern.quote(separator))) {
            if (!s.isEmpty()) {
                result.add(s);
            }
        }
        return toArray(result);
    }
}
