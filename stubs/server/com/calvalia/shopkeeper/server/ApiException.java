// Part of the API server stand-in (test side): a refusal answered as the envelope's code and message.
package com.calvalia.shopkeeper.server;

public class ApiException extends RuntimeException {
    public final int code;

    public ApiException(String msg) {
        this(500, msg);
    }

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
