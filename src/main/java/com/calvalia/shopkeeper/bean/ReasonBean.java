/*
 * Wraps a single reason string, and toString returns that string itself, null included, for
 * display.
 */
package com.calvalia.shopkeeper.bean;

public class ReasonBean {

    private String reason;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        return reason;
    }
}
