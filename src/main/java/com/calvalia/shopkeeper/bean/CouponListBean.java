/*
 * Holds one page of coupon records with a total. Each record carries a receiveId, an activity code
 * and name, several integer codes (actType, actValue, preset, useType, couponStatus, isUsable), an
 * end time string and a partner code. The classes only store and return these values; nothing here
 * interprets the codes or compares useEndTime with the clock, so any validity decision has to read
 * these fields itself.
 */
package com.calvalia.shopkeeper.bean;

import java.util.List;

public class CouponListBean {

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

        /**
         * Primitive int, so a record built without it reads back 0.
         */
        private int receiveId;
        private String actCode;
        private String actName;
        private int actType;
        /**
         * Stored without unit or range checks; its meaning alongside actType is not fixed by this
         * class.
         */
        private int actValue;
        private int preset;
        /**
         * Kept as text; no parsing or time-zone handling takes place in this class.
         */
        private String useEndTime;
        private int useType;
        private int couponStatus;
        /**
         * An int rather than a boolean, so any value, not just 0 and 1, can be stored.
         */
        private int isUsable;
        private String partnerCode;

        public int getReceiveId() {
            return receiveId;
        }

        public void setReceiveId(int receiveId) {
            this.receiveId = receiveId;
        }

        public String getActCode() {
            return actCode;
        }

        public void setActCode(String actCode) {
            this.actCode = actCode;
        }

        public String getActName() {
            return actName;
        }

        public void setActName(String actName) {
            this.actName = actName;
        }

        public int getActType() {
            return actType;
        }

        public void setActType(int actType) {
            this.actType = actType;
        }

        public int getActValue() {
            return actValue;
        }

        public void setActValue(int actValue) {
            this.actValue = actValue;
        }

        public int getPreset() {
            return preset;
        }

        public void setPreset(int preset) {
            this.preset = preset;
        }

        public String getUseEndTime() {
            return useEndTime;
        }

        public void setUseEndTime(String useEndTime) {
            this.useEndTime = useEndTime;
        }

        public int getUseType() {
            return useType;
        }

        public void setUseType(int useType) {
            this.useType = useType;
        }

        public int getCouponStatus() {
            return couponStatus;
        }

        public void setCouponStatus(int couponStatus) {
            this.couponStatus = couponStatus;
        }

        public int getIsUsable() {
            return isUsable;
        }

        public void setIsUsable(int isUsable) {
            this.isUsable = isUsable;
        }

        public String getPartnerCode() {
            return partnerCode;
        }

        public void setPartnerCode(String partnerCode) {
            this.partnerCode = partnerCode;
        }
    }
}
