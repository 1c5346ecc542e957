/*
 * Carries the outcome of a WeChat Pay attempt as a single success flag.
 */
package com.calvalia.shopkeeper.event;

/**
 * The WeChat Pay result.
 */
public class PayRespEvent {
    private final boolean success;

    public PayRespEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
