/*
 * Collects the inputs of a coupon request: a user code, an integer type and a list of goods lines,
 * where each line gives an activityId, goods code, count, price and shop code. Both classes are
 * plain mutable holders; building the list and filling each line is up to the caller.
 */
package com.calvalia.shopkeeper.bean;

import java.util.List;

public class CouponRequestBodyBean {

    private String userCode;
    private int type;
    /**
     * Null until set; the getter returns the stored list itself.
     */
    private List<GoodsListBean> goodsList;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsListBean> goodsList) {
        this.goodsList = goodsList;
    }

    public static class GoodsListBean {

        /**
         * Boxed Integer, so a line can leave it null, while goodsSum and price start at 0.
         */
        private Integer activityId;
        private String goodsCode;
        private int goodsSum;
        private int price;
        private String shopCode;

        public Integer getActivityId() {
            return activityId;
        }

        public void setActivityId(Integer activityId) {
            this.activityId = activityId;
        }

        public String getGoodsCode() {
            return goodsCode;
        }

        public void setGoodsCode(String goodsCode) {
            this.goodsCode = goodsCode;
        }

        public int getGoodsSum() {
            return goodsSum;
        }

        public void setGoodsSum(int goodsSum) {
            this.goodsSum = goodsSum;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getShopCode() {
            return shopCode;
        }

        public void setShopCode(String shopCode) {
            this.shopCode = shopCode;
        }
    }
}
