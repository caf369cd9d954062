/*
 * Result of a server call without a payload. success is true only for code 200, and ok and fail
 * build local results with codes 200 and 500.
 */
package com.solneto.xbqcore.net;

/** Reply of the app server: code 200 is success, any other code carries a message. */
public class ApiResponse {
    public static final int CODE_OK = 200;
    public static final int CODE_FAIL = 500;

    private int code;
    /**
     * Starts out empty. getMessage also turns null into an empty string, so callers can display it
     * without a null check.
     */
    private String message = "";

    public static ApiResponse ok() {
        ApiResponse r = new ApiResponse();
        r.code = CODE_OK;
        return r;
    }

    public static ApiResponse fail(String message) {
        ApiResponse r = new ApiResponse();
        r.code = CODE_FAIL;
        r.message = message;
        return r;
    }

    public boolean success() {
        return code == CODE_OK;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message == null ? "" : message;
    }
}
