/*
 * One page of addresses as records, plus the total count that the page's data belongs to.
 */
package com.calvalia.shopkeeper.bean;

import java.util.List;

public class AddressListBean {

    /**
     * Null until set; callers should check before iterating.
     */
    private List<AddressBean> records;
    private int total;

    public List<AddressBean> getRecords() {
        return records;
    }

    public void setRecords(List<AddressBean> records) {
        this.records = records;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
