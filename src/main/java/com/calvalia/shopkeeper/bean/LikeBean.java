/*
 * Holds one page of liked goods with a total, each item holding a goods code, name, image and
 * price. Both classes are plain holders whose getters return exactly what was last set.
 */
package com.calvalia.shopkeeper.bean;

import java.util.List;

public class LikeBean {

    private List<RecordsBean> records;
    /**
     * Set separately from records and never recomputed, so it can differ from the page size.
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

        private String goodsCode;
        private String goodsName;
        private String image;
        /**
         * Primitive int, reading 0 until set; no unit is fixed here.
         */
        private int price;

        public String getGoodsCode() {
            return goodsCode;
        }

        public void setGoodsCode(String goodsCode) {
            this.goodsCode = goodsCode;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }
    }
}
