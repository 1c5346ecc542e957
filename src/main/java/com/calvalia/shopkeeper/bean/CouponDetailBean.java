/*
 * Carries a flat record of string and int fields, each behind a plain getter and setter, with no
 * logic joining them. Numbers read 0 and strings read null until their setter runs, and nothing
 * here validates, converts or cross-checks any value.
 */
package com.calvalia.shopkeeper.bean;

public class CouponDetailBean {

    private String description;
    /**
     * All time fields are kept as raw strings; nothing here parses or checks them, so comparing a
     * start time with an end time is left to callers.
     */
    private String useEndTime;
    /**
     * Flags such as isOpen, deleted, isAppointGoods and isAppointZone are ints, not booleans, so
     * any int can be stored and a flag that was never set reads as 0.
     */
    private int isOpen;
    /**
     * Stored as an int, so it carries no fractional part; the same holds for shopPrice and
     * platformPrice.
     */
    private int actValue;
    private String actImg;
    private int id;
    private String actCode;
    private String useStartTime;
    private int receive;
    private String createTime;
    private int deleted;
    private String actName;
    private int actStatus;
    private int preset;
    private int platformPrice;
    private String goodsLink;
    private int useType;
    private String startTime;
    private int isAppointGoods;
    private String endTime;
    private int isAppointZone;
    /**
     * Held as an ordinary String, with no masking or encoding in this class.
     */
    private String couponPwd;
    /**
     * count and receive are independent; no code here checks one against the other.
     */
    private int count;
    private int shopPrice;
    /**
     * actType, useType and actStatus are raw ints, and this class defines no set of allowed values
     * for them.
     */
    private int actType;
    private int sharerAward;
    /**
     * Both award values read 0 when they are absent.
     */
    private int receiverAward;

    public int getId() {
        return id;
    }

    /**
     * Setters store values as given with no range checks, so negatives and 0 are accepted.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getActName() {
        return actName;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public String getActImg() {
        return actImg;
    }

    public void setActImg(String actImg) {
        this.actImg = actImg;
    }

    public int getActStatus() {
        return actStatus;
    }

    public void setActStatus(int actStatus) {
        this.actStatus = actStatus;
    }

    public String getActCode() {
        return actCode;
    }

    public void setActCode(String actCode) {
        this.actCode = actCode;
    }

    public int getUseType() {
        return useType;
    }

    public void setUseType(int useType) {
        this.useType = useType;
    }

    public int getActType() {
        return actType;
    }

    public void setActType(int actType) {
        this.actType = actType;
    }


    public int getPreset() {
        return preset;
    }

    public void setPreset(int preset) {
        this.preset = preset;
    }

    public int getActValue() {
        return actValue;
    }

    public void setActValue(int actValue) {
        this.actValue = actValue;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }


    public int getReceive() {
        return receive;
    }

    public void setReceive(int receive) {
        this.receive = receive;
    }

    public int getShopPrice() {
        return shopPrice;
    }

    public void setShopPrice(int shopPrice) {
        this.shopPrice = shopPrice;
    }

    public int getPlatformPrice() {
        return platformPrice;
    }

    public void setPlatformPrice(int platformPrice) {
        this.platformPrice = platformPrice;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }


    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getUseStartTime() {
        return useStartTime;
    }

    public void setUseStartTime(String useStartTime) {
        this.useStartTime = useStartTime;
    }

    public String getUseEndTime() {
        return useEndTime;
    }

    public void setUseEndTime(String useEndTime) {
        this.useEndTime = useEndTime;
    }

    public int getIsAppointGoods() {
        return isAppointGoods;
    }

    public void setIsAppointGoods(int isAppointGoods) {
        this.isAppointGoods = isAppointGoods;
    }

    public int getIsAppointZone() {
        return isAppointZone;
    }

    public void setIsAppointZone(int isAppointZone) {
        this.isAppointZone = isAppointZone;
    }

    public int getDeleted() {
        return deleted;
    }

    /**
     * Only records the value; nothing in this class acts on it.
     */
    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }


    public String getCouponPwd() {
        return couponPwd;
    }

    public void setCouponPwd(String couponPwd) {
        this.couponPwd = couponPwd;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    public String getGoodsLink() {
        return goodsLink;
    }

    /**
     * Stores the string as given; nothing here checks its form.
     */
    public void setGoodsLink(String goodsLink) {
        this.goodsLink = goodsLink;
    }

    public int getSharerAward() {
        return sharerAward;
    }

    public void setSharerAward(int sharerAward) {
        this.sharerAward = sharerAward;
    }

    public int getReceiverAward() {
        return receiverAward;
    }

    public void setReceiverAward(int receiverAward) {
        this.receiverAward = receiverAward;
    }
}
