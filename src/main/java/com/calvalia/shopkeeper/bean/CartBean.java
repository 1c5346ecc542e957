/*
 * Models a shopping cart as a three-level tree: the cart holds a list of shop groups, each group
 * holds a shop name and a list of goods lines, and each line carries its own code, name, image,
 * spec, price, count and astrictNum. The nested classes are plain mutable holders with no logic;
 * every getter hands back the stored reference or value and every setter overwrites it without
 * checks. Lists start as null, so code walking the tree has to guard each level.
 */
package com.calvalia.shopkeeper.bean;

import java.util.List;

public class CartBean {

    /**
     * Null until set; the getter returns this same list object, so edits made through it change
     * the cart.
     */
    private List<ShoppingCarShopListBean> shoppingCarShopList;

    public List<ShoppingCarShopListBean> getShoppingCarShopList() {
        return shoppingCarShopList;
    }

    public void setShoppingCarShopList(List<ShoppingCarShopListBean> shoppingCarShopList) {
        this.shoppingCarShopList = shoppingCarShopList;
    }

    public static class ShoppingCarShopListBean {

        private String shopName;
        /**
         * Goods lines for this shop; null until set and returned by reference, not copied.
         */
        private List<ShoppingCarGoodsListBean> shoppingCarGoodsList;

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public List<ShoppingCarGoodsListBean> getShoppingCarGoodsList() {
            return shoppingCarGoodsList;
        }

        public void setShoppingCarGoodsList(List<ShoppingCarGoodsListBean> shoppingCarGoodsList) {
            this.shoppingCarGoodsList = shoppingCarGoodsList;
        }

        public static class ShoppingCarGoodsListBean {

            /**
             * Boxed Integer, so it stays null until set, whereas price, number and astrictNum
             * below start at 0.
             */
            private Integer id;
            private String goodsCode;
            private String goodsName;
            private String goodsImage;
            private String specName;
            private int price;
            /**
             * No bound is enforced here; setNumber stores zero or negative values exactly as
             * given.
             */
            private int number;
            private int astrictNum;

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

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

            public String getGoodsImage() {
                return goodsImage;
            }

            public void setGoodsImage(String goodsImage) {
                this.goodsImage = goodsImage;
            }

            public String getSpecName() {
                return specName;
            }

            public void setSpecName(String specName) {
                this.specName = specName;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public int getAstrictNum() {
                return astrictNum;
            }

            public void setAstrictNum(int astrictNum) {
                this.astrictNum = astrictNum;
            }
        }
    }
}
