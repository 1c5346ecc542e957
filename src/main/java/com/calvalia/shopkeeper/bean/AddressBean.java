/*
 * Address record that can travel between screens as a Parcelable. The Parcel constructor reads the
 * fields in exactly the order writeToParcel writes them: id, the ten strings, then isDefault.
 */
package com.calvalia.shopkeeper.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressBean implements Parcelable {

    /**
     * Numeric record id, parcelled with writeInt.
     */
    private int id;
    private String userCode;
    private String receiver;
    private String phone;
    /**
     * Each region has a code and a name held separately. Setting one does not update the other, so
     * callers must keep each pair consistent.
     */
    private String provinceCode;
    private String provinceName;
    private String cityCode;
    private String cityName;
    private String districtCode;
    private String districtName;
    private String detail;
    /**
     * Default flag kept as an int rather than a boolean, and parcelled as an int.
     */
    private int isDefault;

    /**
     * Empty constructor for callers that fill the fields through the setters.
     */
    public AddressBean() {
    }

    /**
     * The read order must match writeToParcel. Swapping two readString calls would silently put
     * one string into the other's field, for example a phone number into receiver.
     */
    protected AddressBean(Parcel in) {
        id = in.readInt();
        userCode = in.readString();
        receiver = in.readString();
        phone = in.readString();
        provinceCode = in.readString();
        provinceName = in.readString();
        cityCode = in.readString();
        cityName = in.readString();
        districtCode = in.readString();
        districtName = in.readString();
        detail = in.readString();
        isDefault = in.readInt();
    }

    /**
     * Parcelable requires this static field named CREATOR to rebuild instances and arrays.
     */
    public static final Creator<AddressBean> CREATOR = new Creator<AddressBean>() {
        @Override
        public AddressBean createFromParcel(Parcel in) {
            return new AddressBean(in);
        }

        @Override
        public AddressBean[] newArray(int size) {
            // The returned array's slots start as null.
            return new AddressBean[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Order must stay in step with the Parcel constructor; any new field has to be added at
        // the same position in both.
        parcel.writeInt(id);
        parcel.writeString(userCode);
        parcel.writeString(receiver);
        parcel.writeString(phone);
        parcel.writeString(provinceCode);
        parcel.writeString(provinceName);
        parcel.writeString(cityCode);
        parcel.writeString(cityName);
        parcel.writeString(districtCode);
        parcel.writeString(districtName);
        parcel.writeString(detail);
        parcel.writeInt(isDefault);
    }
}
