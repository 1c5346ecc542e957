/*
 * Holds one page of transaction records with a total, each record holding an order number, a type
 * code, a creation time, a payType code and an account value. Records and wrapper only store and
 * return fields, with no validation.
 */
package com.calvalia.shopkeeper.bean;

import java.util.List;

public class DealBean {

    private List<RecordsBean> records;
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
        /**
         * type and payType are raw ints that read 0 when unset.
         */
        private int type;
        private String createTime;
        private int payType;
        /**
         * An int like the codes above it; no unit, sign or range is enforced on it.
         */
        private int account;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public int getAccount() {
            return account;
        }

        public void setAccount(int account) {
            this.account = account;
        }
    }
}
