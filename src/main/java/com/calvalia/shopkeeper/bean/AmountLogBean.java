/*
 * One page of amount log entries, plus a total count. Each entry holds a remark, a creation time
 * kept as the text it arrived in, a type and an integer amount.
 */
package com.calvalia.shopkeeper.bean;

import java.util.List;

public class AmountLogBean {

    private List<RecordsBean> records;
    /**
     * Total entry count, separate from records.size(), which only covers this page.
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

    /**
     * Static nested class, so entries can be created without an AmountLogBean instance.
     */
    public static class RecordsBean {

        private String remark;
        /**
         * Kept as a string. No parsing or formatting happens in this class.
         */
        private String createTime;
        private int type;
        /**
         * Stored as an int, so any fractional value cannot be represented here.
         */
        private int amount;

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }
    }
}
