package com.calvalia.shopkeeper.event;

/**
 * The WeChat sign-in result: the auth code, or null when the user cancelled.
 */
public class LoginEvent {
    private final String code;

    public LoginEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
