/*
 * Holds five independent order counters for the stages named by its fields, each a primitive int
 * that starts at 0. There is no total and no logic linking the counters; every setter overwrites
 * its value without range checks, so negative numbers are stored as given.
 */
package com.calvalia.shopkeeper.bean;

public class OrderCountBean {

    /**
     * A freshly created object reports 0 for every stage, the same as a real count of zero.
     */
    private int preBuyOrderCount;
    private int preDeliverOrderCount;
    private int preReceivingOrderCount;
    private int preEvaluateOrderCount;
    private int finishOrderCount;

    public int getPreBuyOrderCount() {
        return preBuyOrderCount;
    }

    public void setPreBuyOrderCount(int preBuyOrderCount) {
        this.preBuyOrderCount = preBuyOrderCount;
    }

    public int getPreDeliverOrderCount() {
        return preDeliverOrderCount;
    }

    public void setPreDeliverOrderCount(int preDeliverOrderCount) {
        this.preDeliverOrderCount = preDeliverOrderCount;
    }

    public int getPreReceivingOrderCount() {
        return preReceivingOrderCount;
    }

    public void setPreReceivingOrderCount(int preReceivingOrderCount) {
        this.preReceivingOrderCount = preReceivingOrderCount;
    }

    public int getPreEvaluateOrderCount() {
        return preEvaluateOrderCount;
    }

    public void setPreEvaluateOrderCount(int preEvaluateOrderCount) {
        this.preEvaluateOrderCount = preEvaluateOrderCount;
    }

    public int getFinishOrderCount() {
        return finishOrderCount;
    }

    public void setFinishOrderCount(int finishOrderCount) {
        this.finishOrderCount = finishOrderCount;
    }
}
