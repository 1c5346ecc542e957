/*
 * Holds a user's token, identity and profile strings, several int counters and a nested shop code,
 * and makes them Parcelable so they can travel in an Android Parcel such as Intent extras.
 * writeToParcel writes the fields in a fixed order and the Parcel constructor reads them back in
 * that same order. The nested ShopBean is written with writeParcelable and rebuilt through its own
 * CREATOR.
 */
package com.calvalia.shopkeeper.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfoBean implements Parcelable {

    private String token;
    private String userCode;
    private int userType;
    private String name;
    private String headImgUrl;
    private int sex;
    private String phone;
    private int partner;
    private int accountBalance;
    private int gold;
    private int goldPrivilege;
    private int integral;
    private ShopBean shop;

    public UserInfoBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; Parcel data carries no field
     * names, so adding, removing or reordering a field on one side only shifts every later read
     * and yields wrong values.
     */
    protected UserInfoBean(Parcel in) {
        token = in.readString();
        userCode = in.readString();
        userType = in.readInt();
        name = in.readString();
        headImgUrl = in.readString();
        sex = in.readInt();
        phone = in.readString();
        partner = in.readInt();
        accountBalance = in.readInt();
        gold = in.readInt();
        goldPrivilege = in.readInt();
        integral = in.readInt();
        // readParcelable needs a class loader that can see the nested ShopBean, and it gives null
        // back when a null shop was written.
        shop = in.readParcelable(ShopBean.class.getClassLoader());
    }

    /**
     * The Android framework looks up this public static CREATOR field by name to rebuild instances
     * from a Parcel, so renaming it or making it non-static breaks unparcelling.
     */
    public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel in) {
            return new UserInfoBean(in);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            return new UserInfoBean[size];
        }
    };

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getPartner() {
        return partner;
    }

    public void setPartner(int partner) {
        this.partner = partner;
    }

    public int getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(int accountBalance) {
        this.accountBalance = accountBalance;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public int getGoldPrivilege() {
        return goldPrivilege;
    }

    public void setGoldPrivilege(int goldPrivilege) {
        this.goldPrivilege = goldPrivilege;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public ShopBean getShop() {
        return shop;
    }

    public void setShop(ShopBean shop) {
        this.shop = shop;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor, the only flag this value reports.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(token);
        parcel.writeString(userCode);
        parcel.writeInt(userType);
        parcel.writeString(name);
        parcel.writeString(headImgUrl);
        parcel.writeInt(sex);
        parcel.writeString(phone);
        parcel.writeInt(partner);
        parcel.writeInt(accountBalance);
        parcel.writeInt(gold);
        parcel.writeInt(goldPrivilege);
        parcel.writeInt(integral);
        // Written last to match the constructor's order; the flags argument is passed to the
        // nested ShopBean unchanged.
        parcel.writeParcelable(shop, i);
    }

    /**
     * A separate type from the top-level ShopBean in this package: it carries only a shop code and
     * is Parcelable on its own so it can nest inside UserInfoBean's Parcel.
     */
    public static class ShopBean implements Parcelable {

        private String shopCode;

        public ShopBean() {
        }

        /**
         * Reads the one string that writeToParcel below writes; the two must be changed together
         * if fields are added.
         */
        protected ShopBean(Parcel in) {
            shopCode = in.readString();
        }

        public static final Creator<ShopBean> CREATOR = new Creator<ShopBean>() {
            @Override
            public ShopBean createFromParcel(Parcel in) {
                return new ShopBean(in);
            }

            @Override
            public ShopBean[] newArray(int size) {
                return new ShopBean[size];
            }
        };

        public String getShopCode() {
            return shopCode;
        }

        public void setShopCode(String shopCode) {
            this.shopCode = shopCode;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(shopCode);
        }
    }
}
