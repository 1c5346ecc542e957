/*
 * Holds a list of order records and an int total, each record carrying an order number, a creation
 * time string and an int pay price, all set and read through plain getters and setters.
 */
package com.calvalia.shopkeeper.bean;

import java.util.List;

public class OtherUserOrderDetailBean {

    private List<RecordsBean> records;
    /**
     * The total is stored apart from records and is not derived from the list's size, so the two
     * can differ.
     */
    private int total;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class RecordsBean {

        private String orderNo;
        private String createTime;
        /**
         * payPrice is an int, so only whole amounts fit here.
         */
        private int payPrice;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getPayPrice() {
            return payPrice;
        }

        public void setPayPrice(int payPrice) {
            this.payPrice = payPrice;
        }
    }
}
