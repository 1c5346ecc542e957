/*
 * Holds one list of member records together with an int total; each record carries a user code, a
 * name, a creation time string and an int user type.
 */
package com.calvalia.shopkeeper.bean;

import java.util.List;

public class TeamBean {

    private List<RecordsBean> records;
    /**
     * The total is stored on its own and is not computed from records, so the two can disagree.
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

        private String userCode;
        private String userName;
        private String createTime;
        /**
         * userType is an int whose values carry no meaning in this class; an unset value reads as
         * 0.
         */
        private int userType;

        public String getUserCode() {
            return userCode;
        }

        public void setUserCode(String userCode) {
            this.userCode = userCode;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }
    }
}
