/*
 * Credentials kept between runs. CacheUtils stores them as JSON, and UserViewModel.autoLogin saves
 * the device account's pair there with systemAutoLogin set to true.
 */
package com.solneto.xbqcore.net.common.vo;

/** Saved credentials; systemAutoLogin marks an account the server made for this device. */
public class UserPassword {
    private String userName;
    private String password;
    /**
     * Set to true by UserViewModel.autoLogin for the pair the server's autoLogin reply gave.
     */
    private boolean systemAutoLogin;

    public UserPassword(String userName, String password, boolean systemAutoLogin) {
        this.userName = userName;
        this.password = password;
        this.systemAutoLogin = systemAutoLogin;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public boolean isSystemAutoLogin() {
        return systemAutoLogin;
    }
}
