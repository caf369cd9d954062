/*
 * Result of a server call that carries a payload of type T. success is true only for code 200. The
 * factories build local results, and the one-argument fail uses code 500. Any failure built here
 * leaves data null, so callers check success before calling getData.
 */
package com.solneto.xbqcore.net;

/** Reply of the app server with a payload: code 200 is success, any other code carries a message. */
public class DataResponse<T> {
    private int code;
    private String message = "";
    private T data;

    public static <T> DataResponse<T> success(T data) {
        DataResponse<T> r = new DataResponse<>();
        r.code = ApiResponse.CODE_OK;
        r.data = data;
        return r;
    }

    public static <T> DataResponse<T> fail(String message) {
        // Reuses ApiResponse.CODE_FAIL, so both response types report the same failure code.
        return fail(ApiResponse.CODE_FAIL, message);
    }

    public static <T> DataResponse<T> fail(int code, String message) {
        DataResponse<T> r = new DataResponse<>();
        r.code = code;
        r.message = message;
        return r;
    }

    public boolean success() {
        return code == ApiResponse.CODE_OK;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message == null ? "" : message;
    }

    /**
     * Null for any failure built by fail. It can also be null on success if the server's reply has
     * no data.
     */
    public T getData() {
        return data;
    }
}
