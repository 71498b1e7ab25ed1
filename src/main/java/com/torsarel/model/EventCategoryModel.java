/*
 * Carries an event's category name and its color. It is Parcelable so EventModel can write it
 * inside its own Parcel, and both strings are written and read in the same order, categoryName
 * first.
 */
package com.torsarel.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An event's category; color is "#RRGGBB".
 */
public class EventCategoryModel implements Parcelable {

    private String categoryName;
    private String color;

    /**
     * Must read in writeToParcel's order. Swapping these two lines would silently swap the name
     * and the color.
     */
    private EventCategoryModel(Parcel in) {
        categoryName = in.readString();
        color = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categoryName);
        dest.writeString(color);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EventCategoryModel> CREATOR = new Creator<EventCategoryModel>() {
        @Override
        public EventCategoryModel createFromParcel(Parcel in) {
            return new EventCategoryModel(in);
        }

        @Override
        public EventCategoryModel[] newArray(int size) {
            return new EventCategoryModel[size];
        }
    };

    public String getCategoryName() {
        return categoryName;
    }

    public String getColor() {
        return color;
    }
}
