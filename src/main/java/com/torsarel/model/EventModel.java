/*
 * Holds one event and turns its date string either into a calendar-day match or into a Turkish
 * display date. Both dateEquals and getDateFormatted go through parseDate, so a bad date reaches
 * callers as a ParseException rather than as a wrong day. For Parcelable, the constructor and
 * writeToParcel keep one field order: the two ids go as ints and the category goes last as a
 * nested Parcelable. The ContentItem methods give the title, the raw date and the image to shared
 * list rows.
 */
package com.torsarel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.torsarel.content.ContentItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * One event. date is "yyyy-MM-dd" and eventHour "HH:mm"; imageGalleryId and videoId are 0 when
 * there is none.
 */
public class EventModel implements ContentItem, Parcelable {

    private String id;
    private String title;
    private String date;
    private String eventHour;
    private String html;
    private String image;
    /**
     * These two are ints, unlike ArticleModel's String ids, so the Parcel code uses readInt and
     * writeInt for them.
     */
    private int imageGalleryId;
    private int videoId;
    private String videoUrl;
    private EventCategoryModel category;

    private EventModel(Parcel in) {
        id = in.readString();
        title = in.readString();
        date = in.readString();
        eventHour = in.readString();
        html = in.readString();
        image = in.readString();
        imageGalleryId = in.readInt();
        videoId = in.readInt();
        videoUrl = in.readString();
        // readParcelable needs a class loader that can load EventCategoryModel. A null category
        // written by writeParcelable reads back as null.
        category = in.readParcelable(EventCategoryModel.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(date);
        dest.writeString(eventHour);
        dest.writeString(html);
        dest.writeString(image);
        dest.writeInt(imageGalleryId);
        dest.writeInt(videoId);
        dest.writeString(videoUrl);
        dest.writeParcelable(category, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EventModel> CREATOR = new Creator<EventModel>() {
        @Override
        public EventModel createFromParcel(Parcel in) {
            return new EventModel(in);
        }

        @Override
        public EventModel[] newArray(int size) {
            return new EventModel[size];
        }
    };

    /**
     * Strict, so a missing or malformed date (or "2026-13-01") throws ParseException.
     */
    private Date parseDate() throws ParseException {
        // A new format is built on each call; SimpleDateFormat instances are not thread-safe, so a
        // shared one would need locking.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setLenient(false);
        // A null date becomes "" here, so the failure is a ParseException rather than a
        // NullPointerException.
        return format.parse(date != null ? date : "");
    }

    /**
     * True when date is the calendar day; CalendarDay counts months from 0 like Calendar.
     */
    public boolean dateEquals(CalendarDay day) throws ParseException {
        // Both this Calendar and the parser use the device's default time zone, so the day fields
        // come back as written. For example, "2026-03-05" gives YEAR 2026, MONTH 2 and
        // DAY_OF_MONTH 5.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parseDate());
        return calendar.get(Calendar.YEAR) == day.getYear()
                && calendar.get(Calendar.MONTH) == day.getMonth()
                && calendar.get(Calendar.DAY_OF_MONTH) == day.getDay();
    }

    /**
     * The date in Turkish, e.g. "5 Ocak 2026".
     */
    public String getDateFormatted() throws ParseException {
        // The "tr" locale supplies the Turkish month names. parseDate runs on every call, so a bad
        // date throws here as well.
        return new SimpleDateFormat("d MMMM yyyy", new Locale("tr")).format(parseDate());
    }

    @Override
    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getEventHour() {
        return eventHour;
    }

    public String getHtml() {
        return html;
    }

    public String getImage() {
        return image;
    }

    public int getImageGalleryId() {
        return imageGalleryId;
    }

    public int getVideoId() {
        return videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public EventCategoryModel getCategory() {
        return category;
    }

    @Override
    public String getContentTitle() {
        return title;
    }

    @Override
    public String getContentDate() {
        // Returns the raw "yyyy-MM-dd" string, not the Turkish text from getDateFormatted.
        return date;
    }

    @Override
    public String getContentImage() {
        return image;
    }
}
