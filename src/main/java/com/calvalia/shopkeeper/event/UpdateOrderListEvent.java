package com.calvalia.shopkeeper.event;

/**
 * Asks the order lists to reload. It carries the order type of the list that needs no reload.
 */
public class UpdateOrderListEvent {
    private final int orderType;

    public UpdateOrderListEvent(int orderType) {
        this.orderType = orderType;
    }

    public int notNeedUpdateOrderType() {
        return orderType;
    }
}
