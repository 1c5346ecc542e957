package com.calvalia.shopkeeper.base;

/**
 * The server's reply envelope: code, message, data. Code 200 means success.
 */
public class BaseModel<T> {
    private int code;
    private String message;
    private T data;

    public boolean isSuccess() {
        return code == 200;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
