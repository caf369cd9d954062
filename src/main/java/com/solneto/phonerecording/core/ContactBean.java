package com.solneto.phonerecording.core;

import android.text.TextUtils;

/** A contact (or just a number) shown in the contact book and on call records. */
public class ContactBean {
    private final String name;
    private final String phone;

    public ContactBean(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoneNo() {
        return phone;
    }

    public String getNameOrPhoneWithErrorWhenEmpty() {
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        return TextUtils.isEmpty(phone) ? "未知号码" : phone;
    }
}
