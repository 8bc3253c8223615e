/*
 * Holds the id, name and province of a city. Only id and name have getters, but province is still
 * carried through parceling. writeToParcel and the private Parcel constructor must keep the same
 * field order.
 */
package com.beltaro.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A city of a province. Parcelable, so the picked city travels back in an Intent.
 */
public class City implements Parcelable {

    private String id;
    private String name;
    private String province;

    /**
     * Empty constructor for code that fills the fields through the setters; every field starts
     * null.
     */
    public City() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Read back in the same order by City(Parcel).
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(province);
    }

    /**
     * Private, so that unparceling goes only through CREATOR. A field added to the class must be
     * written and read at the same position, or every later value shifts.
     */
    private City(Parcel in) {
        id = in.readString();
        name = in.readString();
        province = in.readString();
    }

    /**
     * Android looks up this public static final field by name when it rebuilds City objects from a
     * Parcel, such as the picked city in an Intent.
     */
    public static final Parcelable.Creator<City> CREATOR = new Parcelable.Creator<City>() {
        @Override
        public City createFromParcel(Parcel source) {
            return new City(source);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };
}
