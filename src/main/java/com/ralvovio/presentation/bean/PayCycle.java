/*
 * Bean used three ways: fastjson fills it, Parcelable carries it between screens, and Serializable
 * lets it go where a Serializable is taken. price_value is mapped through JSONField, and the other
 * keys go by property name. The Parcel constructor reads name, price, priceValue and value in the
 * order writeToParcel writes them.
 */
package com.ralvovio.presentation.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * One way to pay for a plan: its name, the price as shown, the price in cents and the period key
 * the order is created with (V2Board's month_price, quarter_price, ...).
 */
public class PayCycle implements Parcelable, Serializable {
    private String name;
    /**
     * price is display text and priceValue is the number in cents; nothing here keeps the two in
     * agreement.
     */
    private String price;
    private int priceValue;
    private String value;

    public PayCycle() {
    }

    protected PayCycle(Parcel in) {
        name = in.readString();
        price = in.readString();
        priceValue = in.readInt();
        value = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(price);
        dest.writeInt(priceValue);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks this CREATOR field up by name to rebuild instances, including those inside
     * Plan's typed cycle list.
     */
    public static final Creator<PayCycle> CREATOR = new Creator<PayCycle>() {
        @Override
        public PayCycle createFromParcel(Parcel in) {
            return new PayCycle(in);
        }

        @Override
        public PayCycle[] newArray(int size) {
            return new PayCycle[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    @JSONField(name = "price_value")
    public int getPriceValue() {
        return priceValue;
    }

    @JSONField(name = "price_value")
    public void setPriceValue(int priceValue) {
        this.priceValue = priceValue;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
