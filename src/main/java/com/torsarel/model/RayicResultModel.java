/*
 * Holds one row of the rayic query result: a street name and its value as already formatted text.
 * It is Parcelable, with sokak written before rayic.
 */
package com.torsarel.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One street and its rayic value, in Turkish number format ("1.234,56").
 */
public class RayicResultModel implements Parcelable {

    private String sokak;
    /**
     * Kept as text, so summing or sorting by value would first need parsing in the Turkish format,
     * where "." groups thousands and "," marks decimals.
     */
    private String rayic;

    private RayicResultModel(Parcel in) {
        sokak = in.readString();
        rayic = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sokak);
        dest.writeString(rayic);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RayicResultModel> CREATOR = new Creator<RayicResultModel>() {
        @Override
        public RayicResultModel createFromParcel(Parcel in) {
            return new RayicResultModel(in);
        }

        @Override
        public RayicResultModel[] newArray(int size) {
            return new RayicResultModel[size];
        }
    };

    public String getSokak() {
        return sokak;
    }

    public String getRayic() {
        return rayic;
    }
}
