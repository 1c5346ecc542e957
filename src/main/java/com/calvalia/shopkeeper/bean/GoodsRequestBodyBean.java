/*
 * Carries the parameters of a goods request (id, goods code, count, price code, shop code, spec
 * detail, activity id and user code) and can be passed between Android components as a Parcelable.
 * writeToParcel writes the eight fields in a fixed order and the Parcel constructor reads them
 * back in that same order, so adding or moving a field means changing both in step.
 */
package com.calvalia.shopkeeper.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsRequestBodyBean implements Parcelable {

    private int id;
    private String goodsCode;
    private int num;
    private String priceCode;
    private String shopCode;
    private String specDetail;
    private Integer activityId;
    private String userCode;

    public GoodsRequestBodyBean() {
    }

    /**
     * Reads in the exact order writeToParcel writes; a mismatch shifts every later value and
     * corrupts the rebuilt object.
     */
    protected GoodsRequestBodyBean(Parcel in) {
        id = in.readInt();
        goodsCode = in.readString();
        num = in.readInt();
        priceCode = in.readString();
        shopCode = in.readString();
        specDetail = in.readString();
        // readValue restores either null or a boxed Integer, matching writeValue, so an unset
        // activityId comes back as null rather than 0.
        activityId = (Integer) in.readValue(Integer.class.getClassLoader());
        userCode = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel; newArray
     * sizes arrays for bulk reads.
     */
    public static final Creator<GoodsRequestBodyBean> CREATOR = new Creator<GoodsRequestBodyBean>() {
        @Override
        public GoodsRequestBodyBean createFromParcel(Parcel in) {
            return new GoodsRequestBodyBean(in);
        }

        @Override
        public GoodsRequestBodyBean[] newArray(int size) {
            return new GoodsRequestBodyBean[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getPriceCode() {
        return priceCode;
    }

    public void setPriceCode(String priceCode) {
        this.priceCode = priceCode;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getSpecDetail() {
        return specDetail;
    }

    public void setSpecDetail(String specDetail) {
        this.specDetail = specDetail;
    }

    public Integer getActivityId() {
        return activityId;
    }

    public void setActivityId(Integer activityId) {
        this.activityId = activityId;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(goodsCode);
        parcel.writeInt(num);
        parcel.writeString(priceCode);
        parcel.writeString(shopCode);
        parcel.writeString(specDetail);
        parcel.writeValue(activityId);
        parcel.writeString(userCode);
    }
}
