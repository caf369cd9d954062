package com.solneto.xbqcore.net;

/** Body of every request to the app server; the login token travels in a header (HttpUtils). */
public class BaseDto {
    public BaseDto() {
    }
}
