/*
 * Loads the numbers in selected_contacts for one call direction and wraps each one in a
 * SelectedContact.
 */
package com.solneto.phonerecording.core.db;

import java.util.ArrayList;
import java.util.List;

/** Contacts chosen per call direction (table selected_contacts). */
public class SelectedContactSvc {
    private static final SelectedContactSvc INSTANCE = new SelectedContactSvc();

    public static SelectedContactSvc getInstance() {
        return INSTANCE;
    }

    public List<SelectedContact> query(int directionNo) {
        List<SelectedContact> list = new ArrayList<>();
        // The direction is bound as a text argument; for example, outgoing's 2 becomes "2".
        for (String number : ExcludedNumbersSvc.numbers("SELECT number FROM selected_contacts WHERE in_out = ?", String.valueOf(directionNo))) {
            list.add(new SelectedContact(number));
        }
        return list;
    }
}
