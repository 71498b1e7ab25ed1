/*
 * Holds an announcement's id, title and date. It is Parcelable so a list of notices can be placed
 * in fragment arguments, as the notification list does.
 */
package com.torsarel.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An announcement. toString gives the title, which is what simple lists show.
 */
public class NoticeModel implements Parcelable {

    /**
     * id and date are parcelled but have no getter; only the title leaves the object, through
     * toString.
     */
    private String id;
    private String title;
    private String date;

    /**
     * Must read id, title and date in the order writeToParcel writes them.
     */
    private NoticeModel(Parcel in) {
        id = in.readString();
        title = in.readString();
        date = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(date);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NoticeModel> CREATOR = new Creator<NoticeModel>() {
        @Override
        public NoticeModel createFromParcel(Parcel in) {
            return new NoticeModel(in);
        }

        @Override
        public NoticeModel[] newArray(int size) {
            return new NoticeModel[size];
        }
    };

    @Override
    public String toString() {
        return title;
    }
}
