/*
 * Holds one page of commission records with a total, each record carrying an order number, a
 * creation time, an amount and three integer codes: orderType, status and commissionType. The
 * codes are stored as plain ints with no mapping to meanings in this class, and every int starts
 * at 0 when unset, so an unset code cannot be told apart from a code of 0.
 */
package com.calvalia.shopkeeper.bean;

import java.util.List;

public class CommissionDetailBean {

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
        private String createTime;
        /**
         * Plain int with no unit conversion or sign check; setAmount stores whatever it is given.
         */
        private int amount;
        private int orderType;
        private int status;
        private int commissionType;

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

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public int getOrderType() {
            return orderType;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getCommissionType() {
            return commissionType;
        }

        public void setCommissionType(int commissionType) {
            this.commissionType = commissionType;
        }
    }
}
