/*
 * Turns each screen's request into a full address string, reading Config.SERVICE_URL or
 * Config.MOBIL_SAHA_URL at call time, so a value changed at runtime, as the tests do, takes effect
 * on the next build. Addresses on SERVICE_URL share one query parameter, servis, whose value is
 * the service name with any further parameters appended after an ampersand. Addresses on
 * MOBIL_SAHA_URL are a path and optional query appended to that base. Only values passed through
 * enc are encoded; names and paths go in as written.
 */
package com.torsarel.serviceutils;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.torsarel.common.Config;

/**
 * Builds every service address from the current Config values. Parameters are URL-encoded, and a
 * null parameter is sent empty.
 */
public class ServiceUrlHelper {

    /**
     * Example: service("etkinlik_detay&id=7") gives SERVICE_URL followed by
     * ?servis=etkinlik_detay&id=7, so id becomes its own query parameter beside servis.
     */
    private static String service(String name) {
        return Config.SERVICE_URL + "?servis=" + name;
    }

    /**
     * Plain concatenation with no separator, so the base must end in a slash for paths such as
     * borcService/getBorcTC to join correctly, as DebtTest's expected addresses assume.
     */
    private static String saha(String path) {
        return Config.MOBIL_SAHA_URL + path;
    }

    /**
     * Encoding keeps reserved characters in a value from splitting the query: a&b becomes a%26b
     * and a space becomes %20; null and empty both yield an empty value.
     */
    private static String enc(String value) {
        return Uri.encode(value != null ? value : "");
    }

    public static String getHomepageService(Context context) {
        return service("anasayfa");
    }

    public static String getArticleListService(Context context, String category) {
        return service("haber_listesi&kategori=" + enc(category));
    }

    public static String getArticleService(Context context, String id) {
        return service("haber_detay&id=" + enc(id));
    }

    public static String getEventListService(Context context) {
        return service("etkinlik_listesi");
    }

    public static String getEventService(Context context, String id) {
        return service("etkinlik_detay&id=" + enc(id));
    }

    public static String getImageGalleryListService(Context context) {
        return service("galeri_listesi");
    }

    public static String getImageGalleryService(Context context, String id) {
        return service("galeri_detay&id=" + enc(id));
    }

    public static String getVideoListService(Context context) {
        return service("video_listesi");
    }

    public static String getNoticeListService(Context context) {
        return service("duyuru_listesi");
    }

    public static String search(Context context, String keyword) {
        return service("arama&kelime=" + enc(keyword));
    }

    public static String getInformationDetailService(Context context, String id) {
        return service("bilgi_detay&id=" + enc(id));
    }

    public static String getMefendiLibraryService(Context context) {
        return saha("mEfendiLibraryService/getMEfendiLibrary/");
    }

    public static String getSeyyidnizamLibraryService(Context context) {
        return saha("mEfendiLibraryService/getSeyyidnizamLibrary/");
    }

    public static String getPopupService(Context context) {
        return service("popup_getir");
    }

    /**
     * tcNo is sent as given; no length or digit check happens here.
     */
    public static String getBorcTC(Context context, String tcNo) {
        return saha("borcService/getBorcTC?tcNo=" + enc(tcNo));
    }

    public static String getBorcVergi(Context context, String vergiNo) {
        return saha("borcService/getBorcVergi?vergiNo=" + enc(vergiNo));
    }

    public static String getBorcSicil(Context context, String sicilNo) {
        return saha("borcService/getBorcSicil?sicilNo=" + enc(sicilNo));
    }

    public static String getBorcDetaySicilService(Context context, String sicilNo) {
        return saha("borcService/getBorcDetaySicil?sicilNo=" + enc(sicilNo));
    }

    /**
     * Takes the payment form as a POST.
     */
    public static String getBorcTahsilat(Context context) {
        return saha("borcService/borcTahsilat");
    }

    /**
     * The payment's result address, without its durum parameter.
     */
    public static String getBorcTahsilatSonuc(Context context) {
        return saha("borcService/tahsilatSonuc");
    }

    public static String getRayicParameter(Context context) {
        return saha("rayicService/getRayicParameter/");
    }

    public static String getRayic(Context context, String year, String district) {
        // Both parameters are encoded; a null year or district gives yil= or mahalle= with nothing
        // after it.
        return saha("rayicService/getRayic?yil=" + enc(year) + "&mahalle=" + enc(district));
    }

    /**
     * Reads the keys adi, soyadi, babaadi, vergino and tcno; a missing key is sent empty.
     */
    public static String getSicil(Context context, Bundle data) {
        // Bundle.getString returns null for an absent key, which enc turns into an empty value, so
        // all five parameters are always present and in this order.
        return saha("sicilService/getSicil?adi=" + enc(data.getString("adi"))
                + "&soyadi=" + enc(data.getString("soyadi"))
                + "&babaadi=" + enc(data.getString("babaadi"))
                + "&vergino=" + enc(data.getString("vergino"))
                + "&tcno=" + enc(data.getString("tcno")));
    }
}
