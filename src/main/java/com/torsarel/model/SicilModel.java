/*
 * Holds a registry owner's name and the registry number, as found by the sicil query. It is
 * Parcelable so results can travel in an Intent or a Bundle.
 */
package com.torsarel.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One registry found by the sicil query.
 */
public class SicilModel implements Parcelable {

    private String adisoyadi;
    private String sicilno;

    /**
     * Reads adisoyadi and then sicilno, the order writeToParcel writes them. Both are Strings, so
     * a swap would not fail; it would only mix up the values.
     */
    private SicilModel(Parcel in) {
        adisoyadi = in.readString();
        sicilno = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(adisoyadi);
        dest.writeString(sicilno);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SicilModel> CREATOR = new Creator<SicilModel>() {
        @Override
        public SicilModel createFromParcel(Parcel in) {
            return new SicilModel(in);
        }

        @Override
        public SicilModel[] newArray(int size) {
            return new SicilModel[size];
        }
    };

    public String getAdisoyadi() {
        return adisoyadi;
    }

    public String getSicilno() {
        return sicilno;
    }
}
