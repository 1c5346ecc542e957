/*
 * Bank card record that can travel between screens as a Parcelable, holding the card number and
 * holder name. The Parcel constructor reads the fields in exactly the order writeToParcel writes
 * them: id, then the four strings.
 */
package com.calvalia.shopkeeper.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BankBean implements Parcelable {

    private int id;
    private String userCode;
    private String bankName;
    /**
     * Kept as a String, so leading zeros and any formatting survive unchanged.
     */
    private String cardNumber;
    private String cardholder;

    /**
     * Empty constructor for callers that fill the fields through the setters.
     */
    public BankBean() {
    }

    /**
     * The read order must match writeToParcel. Swapping bankName and cardNumber here, for example,
     * would quietly exchange their values after a round trip.
     */
    protected BankBean(Parcel in) {
        id = in.readInt();
        userCode = in.readString();
        bankName = in.readString();
        cardNumber = in.readString();
        cardholder = in.readString();
    }

    /**
     * Parcelable requires this static field named CREATOR to rebuild instances and arrays.
     */
    public static final Creator<BankBean> CREATOR = new Creator<BankBean>() {
        @Override
        public BankBean createFromParcel(Parcel in) {
            return new BankBean(in);
        }

        @Override
        public BankBean[] newArray(int size) {
            // The returned array's slots start as null.
            return new BankBean[size];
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

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCardholder() {
        return cardholder;
    }

    public void setCardholder(String cardholder) {
        this.cardholder = cardholder;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Order must stay in step with the Parcel constructor; a field added in one place but not
        // the other shifts every later value.
        parcel.writeInt(id);
        parcel.writeString(userCode);
        parcel.writeString(bankName);
        parcel.writeString(cardNumber);
        parcel.writeString(cardholder);
    }
}
