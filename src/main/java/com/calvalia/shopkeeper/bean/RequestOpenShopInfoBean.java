/*
 * Carries a shop application's details as plain mutable fields with getters and setters: a user
 * code, shop name and phone, the location as code and name pairs for province, city and area plus
 * a detail line, a logo string, and review fields for status, time and reason. No method validates
 * or links these fields, so keeping each code in step with its name is up to the caller.
 */
package com.calvalia.shopkeeper.bean;

public class RequestOpenShopInfoBean {

    private String userCode;
    private String shopName;
    private String phone;
    /**
     * Each level of the location is kept twice, as a code and as a name, and setting one of a pair
     * does not update the other.
     */
    private String provinceCode;
    private String provinceName;
    private String cityCode;
    private String cityName;
    private String areaCode;
    private String areaName;
    /**
     * selectCityName is stored apart from the province, city and area names and is not derived
     * from them here.
     */
    private String selectCityName;
    private String addressDetail;
    private String shopLogo;
    /**
     * checkStatus is an Integer rather than an int, so it stays null when no status has been set,
     * and unboxing it into an int while null throws a NullPointerException.
     */
    private Integer checkStatus;
    /**
     * Times are kept as strings and never parsed here, so their format is whatever the setter is
     * given.
     */
    private String checkTime;
    private String checkReson;
    private String createTimeStr;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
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

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getSelectCityName() {
        return selectCityName;
    }

    public void setSelectCityName(String selectCityName) {
        this.selectCityName = selectCityName;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public Integer getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(Integer checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public String getCheckReson() {
        return checkReson;
    }

    public void setCheckReson(String checkReson) {
        this.checkReson = checkReson;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }
}
