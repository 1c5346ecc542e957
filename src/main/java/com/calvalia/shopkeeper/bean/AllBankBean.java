/*
 * Holds one bank's id, name and code, and lets Android pass it between components as a Parcelable
 * by writing and reading the three fields in a fixed order.
 */
package com.calvalia.shopkeeper.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AllBankBean implements Parcelable {
    private int id;
    private String bankName;
    private String bankCode;

    public AllBankBean() {
    }

    /**
     * Reads id, bankName and bankCode in exactly the order writeToParcel writes them; changing one
     * order without the other puts values into the wrong fields.
     */
    protected AllBankBean(Parcel in) {
        id = in.readInt();
        bankName = in.readString();
        bankCode = in.readString();
    }

    /**
     * Android's Parcelable machinery uses this to rebuild single instances and typed arrays.
     */
    public static final Creator<AllBankBean> CREATOR = new Creator<AllBankBean>() {
        @Override
        public AllBankBean createFromParcel(Parcel in) {
            return new AllBankBean(in);
        }

        @Override
        public AllBankBean[] newArray(int size) {
            return new AllBankBean[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(bankName);
        parcel.writeString(bankCode);
    }

    @Override
    public String toString() {
        return bankName;
    }
}
