/*
 * Read-only coupon record. Its fields have getters and no setters, so they are set only by Gson
 * through the no-arg constructor or by unparceling. writeToParcel and the private Parcel
 * constructor carry all eleven fields in one fixed order, ten strings and then minusAmount as a
 * double. CREATOR gives Android access to that constructor when a list arrives in
 * CouponListActivity.
 */
package com.beltaro.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A coupon of the user, as the order answer lists it. Parcelable, so a list of them travels to
 * CouponListActivity in an Intent.
 */
public class Reward implements Parcelable {

    private String id;
    private String title;
    private String typeName;
    private String promotionName;
    private String describe;
    /**
     * A CouponType name, e.g. CASH_COUPON.
     */
    private String activityType;
    /**
     * A CouponStatus name, e.g. USED.
     */
    private String couponStatus;
    /**
     * "yyyy-MM-dd..."; empty when the coupon never expires.
     */
    private String couponEndTime;
    /**
     * The face value as shown, with its unit beside it.
     */
    private String amount;
    private String unit;
    /**
     * What the coupon takes off the amount to pay.
     */
    private double minusAmount;

    /**
     * For Gson, which fills the fields from the order answer.
     */
    public Reward() {
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public String getDescribe() {
        return describe;
    }

    public String getActivityType() {
        return activityType;
    }

    public String getCouponStatus() {
        return couponStatus;
    }

    public String getCouponEndTime() {
        return couponEndTime;
    }

    public String getAmount() {
        return amount;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * Returned as the binary double received. Arithmetic on money with it, such as amount to pay
     * minus this value, gets floating-point results, not exact decimals.
     */
    public double getMinusAmount() {
        return minusAmount;
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Read back in the same order by Reward(Parcel).
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(typeName);
        dest.writeString(promotionName);
        dest.writeString(describe);
        dest.writeString(activityType);
        dest.writeString(couponStatus);
        dest.writeString(couponEndTime);
        dest.writeString(amount);
        dest.writeString(unit);
        // Written last and with a different type. readDouble must stay last in Reward(Parcel), or
        // the strings before it and the amount after it no longer line up.
        dest.writeDouble(minusAmount);
    }

    /**
     * Private, so unparceling goes only through CREATOR. Each read must match the write in
     * writeToParcel by both type and position; for example, couponEndTime is the eighth string
     * both ways.
     */
    private Reward(Parcel in) {
        id = in.readString();
        title = in.readString();
        typeName = in.readString();
        promotionName = in.readString();
        describe = in.readString();
        activityType = in.readString();
        couponStatus = in.readString();
        couponEndTime = in.readString();
        amount = in.readString();
        unit = in.readString();
        minusAmount = in.readDouble();
    }

    /**
     * Android looks up this public static final field by name when a Reward list is read back from
     * an Intent. Renaming it breaks unparceling.
     */
    public static final Parcelable.Creator<Reward> CREATOR = new Parcelable.Creator<Reward>() {
        @Override
        public Reward createFromParcel(Parcel source) {
            return new Reward(source);
        }

        @Override
        public Reward[] newArray(int size) {
            return new Reward[size];
        }
    };
}
