/*
 * Describes one product in detail: identity and shop code, several price fields, reward and limit
 * values, a collect flag, gift goods, a nested text detail, a media list and a list of spec
 * groups, each group holding named spec properties. The nested types are mutable holders with no
 * logic. Lists and nested objects start as null, so readers have to check each one before walking
 * it.
 */
package com.calvalia.shopkeeper.bean;

import java.util.List;

public class GoodsDetailDataBean {

    private int id;
    private String goodsName;
    private String shopCode;
    private int price;
    /**
     * Three separate price ints sit side by side; nothing here derives one from another or picks
     * which one applies.
     */
    private int originalPrice;
    private int activityPrice;
    /**
     * Boxed Integer, null until set, unlike the int fields around it which start at 0; a null here
     * tells apart a product with no activity id from one whose id is 0.
     */
    private Integer activityId;
    private int integral;
    private int sales;
    /**
     * gold, returnGold, returnPrivilege and returnIntegral are independent ints; no sum or ratio
     * between them is computed in this class.
     */
    private int gold;
    private int returnGold;
    private int returnPrivilege;
    private int returnIntegral;
    /**
     * astrictFlag and astrictNum are stored separately; setting one does not change the other, and
     * neither is checked against sales or any count.
     */
    private int astrictFlag;
    private int astrictNum;
    /**
     * Primitive boolean starting false; its getter is isIsCollect and its setter setIsCollect,
     * built from the field name with an extra prefix.
     */
    private boolean isCollect;
    /**
     * Gift goods code and name are plain strings with no link between them enforced; both stay
     * null until set.
     */
    private String giftGoodsCode;
    private String giftGoodsName;
    /**
     * Single nested object, null until set, holding the content text and goodsParams.
     */
    private GoodsDetailBean goodsDetail;
    /**
     * The media list and the spec list are returned by reference, so edits made through the
     * getters change this object.
     */
    private List<GoodsMediaListBean> goodsMediaList;
    private List<GoodsSpecVOSBean> goodsSpecVOS;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    public int getActivityPrice() {
        return activityPrice;
    }

    public void setActivityPrice(int activityPrice) {
        this.activityPrice = activityPrice;
    }

    public Integer getActivityId() {
        return activityId;
    }

    public void setActivityId(Integer activityId) {
        this.activityId = activityId;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getSales() {
        return sales;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public int getReturnGold() {
        return returnGold;
    }

    public void setReturnGold(int returnGold) {
        this.returnGold = returnGold;
    }

    public int getReturnPrivilege() {
        return returnPrivilege;
    }

    public void setReturnPrivilege(int returnPrivilege) {
        this.returnPrivilege = returnPrivilege;
    }

    public int getReturnIntegral() {
        return returnIntegral;
    }

    public void setReturnIntegral(int returnIntegral) {
        this.returnIntegral = returnIntegral;
    }

    public int getAstrictFlag() {
        return astrictFlag;
    }

    public void setAstrictFlag(int astrictFlag) {
        this.astrictFlag = astrictFlag;
    }

    public int getAstrictNum() {
        return astrictNum;
    }

    public void setAstrictNum(int astrictNum) {
        this.astrictNum = astrictNum;
    }

    public boolean isIsCollect() {
        return isCollect;
    }

    public void setIsCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }

    public String getGiftGoodsCode() {
        return giftGoodsCode;
    }

    public void setGiftGoodsCode(String giftGoodsCode) {
        this.giftGoodsCode = giftGoodsCode;
    }

    public String getGiftGoodsName() {
        return giftGoodsName;
    }

    public void setGiftGoodsName(String giftGoodsName) {
        this.giftGoodsName = giftGoodsName;
    }

    public GoodsDetailBean getGoodsDetail() {
        return goodsDetail;
    }

    public void setGoodsDetail(GoodsDetailBean goodsDetail) {
        this.goodsDetail = goodsDetail;
    }

    public List<GoodsMediaListBean> getGoodsMediaList() {
        return goodsMediaList;
    }

    public void setGoodsMediaList(List<GoodsMediaListBean> goodsMediaList) {
        this.goodsMediaList = goodsMediaList;
    }

    public List<GoodsSpecVOSBean> getGoodsSpecVOS() {
        return goodsSpecVOS;
    }

    public void setGoodsSpecVOS(List<GoodsSpecVOSBean> goodsSpecVOS) {
        this.goodsSpecVOS = goodsSpecVOS;
    }

    /**
     * Holds two strings only, with no parsing of content or goodsParams.
     */
    public static class GoodsDetailBean {

        private String content;
        private String goodsParams;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getGoodsParams() {
            return goodsParams;
        }

        public void setGoodsParams(String goodsParams) {
            this.goodsParams = goodsParams;
        }
    }

    /**
     * Wraps one thumbnail URL string per media entry; there is no type or ordering field.
     */
    public static class GoodsMediaListBean {

        private String thumbnailUrl;

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public void setThumbnailUrl(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
        }
    }

    /**
     * Groups spec properties under a title; specProperties is null until set, and each property
     * carries its own id and name.
     */
    public static class GoodsSpecVOSBean {

        private String title;
        private List<SpecPropertiesBean> specProperties;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<SpecPropertiesBean> getSpecProperties() {
            return specProperties;
        }

        public void setSpecProperties(List<SpecPropertiesBean> specProperties) {
            this.specProperties = specProperties;
        }

        /**
         * Each property pairs an int id, 0 when unset, with a name string.
         */
        public static class SpecPropertiesBean {

            private int id;
            private String propertyName;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getPropertyName() {
                return propertyName;
            }

            public void setPropertyName(String propertyName) {
                this.propertyName = propertyName;
            }
        }
    }

    /**
     * Standalone holder for per-spec pricing: code, groupName, price, imgUrl and four gold or
     * integral ints. It holds no reference to GoodsSpecVOSBean or SpecPropertiesBean, so nothing
     * in this class maps a spec choice to its price row.
     */
    public static class SpecPriceListBean {

        /**
         * The code string gets no format check, and nothing here keeps codes unique across rows.
         */
        private String code;
        private String groupName;
        private int price;
        private String imgUrl;
        /**
         * deductGold, returnGold, returnGoldPrivilege and returnIntegral are plain ints with no
         * rule tying them to price.
         */
        private int deductGold;
        private int returnGold;
        private int returnGoldPrivilege;
        private int returnIntegral;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getDeductGold() {
            return deductGold;
        }

        public void setDeductGold(int deductGold) {
            this.deductGold = deductGold;
        }

        public int getReturnGold() {
            return returnGold;
        }

        public void setReturnGold(int returnGold) {
            this.returnGold = returnGold;
        }

        public int getReturnGoldPrivilege() {
            return returnGoldPrivilege;
        }

        public void setReturnGoldPrivilege(int returnGoldPrivilege) {
            this.returnGoldPrivilege = returnGoldPrivilege;
        }

        public int getReturnIntegral() {
            return returnIntegral;
        }

        public void setReturnIntegral(int returnIntegral) {
            this.returnIntegral = returnIntegral;
        }
    }
}
