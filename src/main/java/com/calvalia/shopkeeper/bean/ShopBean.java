/*
 * Holds a shop's name, a logo string, an int goods count and a nested detail object that carries
 * only a city name.
 */
package com.calvalia.shopkeeper.bean;

public class ShopBean {

    private String shopName;
    private String logoUrl;
    /**
     * goodsNum reads as 0 when never set, which cannot be told apart from an explicit zero.
     */
    private int goodsNum;
    /**
     * shopDetail starts null, so reading the city name through getShopDetail() needs a null check
     * first.
     */
    private ShopDetailBean shopDetail;

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public ShopDetailBean getShopDetail() {
        return shopDetail;
    }

    public void setShopDetail(ShopDetailBean shopDetail) {
        this.shopDetail = shopDetail;
    }

    public static class ShopDetailBean {

        private String cityName;

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }
    }
}
