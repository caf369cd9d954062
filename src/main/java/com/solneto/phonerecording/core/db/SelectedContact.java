package com.solneto.phonerecording.core.db;

/** A number chosen for the SelectedContacts recording filter. */
public class SelectedContact {
    private final String phoneNo;

    public SelectedContact(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getPhoneNo() {
        return phoneNo;
    }
}
