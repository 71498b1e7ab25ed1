package com.torsarel.common;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Service addresses and the card expiry choices. The addresses are read at each call, so tests can
 * point them at a local server.
 */
public class Config {

    public static String SERVICE_URL = "http://services.municipality.example/servisler/servis.php";
    public static String MOBIL_SAHA_URL = "http://203.0.113.20:8080/MobilSahaWS/";

    /**
     * "01" to "12".
     */
    public static ArrayList<String> getMonths() {
        ArrayList<String> months = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            months.add(String.format(Locale.US, "%02d", i));
        }
        return months;
    }

    /**
     * This year and the next 10, e.g. "2026" to "2036".
     */
    public static ArrayList<String> getYears() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        ArrayList<String> years = new ArrayList<>();
        for (int i = 0; i <= 10; i++) {
            years.add(String.valueOf(year + i));
        }
        return years;
    }
}
