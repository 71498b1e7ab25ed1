/*
 * Carries one wedding's name, date and place as plain strings. It is Parcelable so it can be put
 * into a Bundle or an Intent.
 */
package com.torsarel.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One wedding: who, when and where.
 */
public class NikahModel implements Parcelable {

    private String name;
    private String date;
    private String place;

    /**
     * Reads name, date and place in writeToParcel's order. A change to one of the two methods must
     * be matched in the other, or values land in the wrong field.
     */
    private NikahModel(Parcel in) {
        name = in.readString();
        date = in.readString();
        place = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(date);
        dest.writeString(place);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NikahModel> CREATOR = new Creator<NikahModel>() {
        @Override
        public NikahModel createFromParcel(Parcel in) {
            return new NikahModel(in);
        }

        @Override
        public NikahModel[] newArray(int size) {
            return new NikahModel[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getPlace() {
        return place;
    }
}
