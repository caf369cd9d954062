/*
 * Reads the excluded_numbers table into a list of strings through a shared helper. The helper runs
 * a raw query and collects the first column of each row, and the included and selected number
 * services reuse it.
 */
package com.solneto.phonerecording.core.db;

import android.database.Cursor;

import com.solneto.phonerecording.core.ACR;

import java.util.ArrayList;
import java.util.List;

/** Numbers never to record (table excluded_numbers). */
public class ExcludedNumbersSvc {
    private static final ExcludedNumbersSvc INSTANCE = new ExcludedNumbersSvc();

    public static ExcludedNumbersSvc getInstance() {
        return INSTANCE;
    }

    public List<String> allExcludeNumbers() {
        return numbers("SELECT number FROM excluded_numbers");
    }

    /** First column of every row of the query, as text. */
    static List<String> numbers(String sql, String... args) {
        List<String> list = new ArrayList<>();
        // try-with-resources closes the cursor even if reading a row throws; an empty table yields
        // an empty list.
        try (Cursor c = DBHelper.getInstance(ACR.getContext()).getReadableDatabase().rawQuery(sql, args)) {
            while (c.moveToNext()) {
                list.add(c.getString(0));
            }
        }
        return list;
    }
}
