/*
 * Keeps the given result map behind a final field without copying it, so later changes to that map
 * show through getResult.
 */
package com.calvalia.shopkeeper.event;

import java.util.Map;

/**
 * The result map of Alipay's PayTask.payV2.
 */
public class AliPayResultEvent {
    private final Map<String, String> result;

    public AliPayResultEvent(Map<String, String> result) {
        this.result = result;
    }

    public Map<String, String> getResult() {
        return result;
    }
}
