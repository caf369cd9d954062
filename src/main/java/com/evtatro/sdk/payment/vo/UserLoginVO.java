/*
 * Holder filled only by deserialization; it has getters but no setters.
 */
package com.evtatro.sdk.payment.vo;

/**
 * Login reply of the XMB server (result_data of user_login).
 */
public class UserLoginVO {
    private long id;
    private String token;
    private String user_name;

    public long getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getUser_name() {
        return user_name;
    }

    @Override
    public String toString() {
        // The token is left out of the text.
        return "UserLoginVO{id=" + id + ", user_name='" + user_name + "'}";
    }
}
