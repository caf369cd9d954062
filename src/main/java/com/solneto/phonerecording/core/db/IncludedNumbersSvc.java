/*
 * Returns the numbers in the included_numbers table through ExcludedNumbersSvc's shared query
 * helper, using one static instance.
 */
package com.solneto.phonerecording.core.db;

import java.util.List;

/** Numbers always to record (table included_numbers). */
public class IncludedNumbersSvc {
    private static final IncludedNumbersSvc INSTANCE = new IncludedNumbersSvc();

    public static IncludedNumbersSvc getInstance() {
        return INSTANCE;
    }

    public List<String> allIncludedNumbers() {
        return ExcludedNumbersSvc.numbers("SELECT number FROM included_numbers");
    }
}
