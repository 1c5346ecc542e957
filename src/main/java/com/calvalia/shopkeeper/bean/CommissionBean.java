/*
 * Holds four values with plain getters and setters; each is null until its setter runs.
 */
package com.calvalia.shopkeeper.bean;

public class CommissionBean {

    /**
     * Typed as Object, so callers must check its runtime type before casting it.
     */
    private Object hisSum;
    private Integer arrive;
    private Integer settled;
    private Integer wait;

    public Object getHisSum() {
        return hisSum;
    }

    public void setHisSum(Object hisSum) {
        this.hisSum = hisSum;
    }

    public Integer getArrive() {
        return arrive;
    }

    public void setArrive(Integer arrive) {
        this.arrive = arrive;
    }

    public Integer getSettled() {
        return settled;
    }

    public void setSettled(Integer settled) {
        this.settled = settled;
    }

    public Integer getWait() {
        return wait;
    }

    public void setWait(Integer wait) {
        this.wait = wait;
    }
}
