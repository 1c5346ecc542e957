/*
 * Wraps one page of comment records with a total count, each record holding user logo, user name,
 * creation time, content and images as strings. Both classes only store and return values. The
 * total is set independently of records.size(), and nothing here checks that they agree.
 */
package com.calvalia.shopkeeper.bean;

import java.util.List;

public class CommentBean {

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

        private String userLogo;
        private String userName;
        /**
         * Stored as the raw string; no date parsing is done here.
         */
        private String createTime;
        private String content;
        /**
         * Kept as one String, not a list; this class does no splitting of it.
         */
        private String images;

        public String getUserLogo() {
            return userLogo;
        }

        public void setUserLogo(String userLogo) {
            this.userLogo = userLogo;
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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImages() {
            return images;
        }

        public void setImages(String images) {
            this.images = images;
        }
    }
}
