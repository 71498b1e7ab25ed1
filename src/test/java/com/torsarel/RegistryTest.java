/*
 * Tests the e-government query screens: the property value form and its results, the registry
 * search by surname, and the marriage list. Forms are driven through their views. The intent a
 * form starts is awaited with awaitNext and passed to the result screen, and result screens can
 * also be started from JSON built with list. assertRows then binds every row of the result list
 * and compares the row texts.
 */
package com.torsarel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.*;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torsarel.common.MainApplication;
import com.torsarel.egov.*;
import com.torsarel.model.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.*;

public class RegistryTest extends AppTestBase {

    /** Property values: district and year lists, query for the chosen pair, its street and value in lira. */
    @Test
    public void rayicForChosenDistrictAndYear() {
        RayicActivity form = start(RayicActivity.class);
        Spinner district = form.findViewById(R.id.mahalleSelect), year = form.findViewById(R.id.yilSelect);
        // The year spinner getting an adapter is taken as both lists having loaded.
        waitFor(() -> year.getAdapter() != null);
        StringJoiner shown = new StringJoiner("|");
        for (Spinner spinner : new Spinner[] {district, year}) {
            for (int i = 0; i < spinner.getCount(); i++) {
                shown.add(spinner.getItemAtPosition(i).toString());
            }
        }
        // Districts come first, then the years, each in spinner order.
        assertEquals("Merkez Mahallesi|Çarşı Mahallesi|2026|2025", shown.toString());
        // Index 1 picks Çarşı Mahallesi and 2025, the pair whose result lists Pazar Sokak.
        district.setSelection(1);
        year.setSelection(1);
        form.findViewById(R.id.queryRayic).performClick();
        // The expected value goes through the app's currency formatter, so it follows that
        // formatter's locale rather than a fixed text.
        assertRows(start(RayicResultActivity.class, awaitNext(form)),
                "Pazar Sokak|" + MainApplication.getCurrencyFormatter().format(1875.0));
    }

    /** RayicAdapter: a value that is no Turkish number leaves the row's value empty, also in a recycled row. */
    @Test
    public void rayicValueUnparsedStaysEmpty() {
        RayicResultActivity a = start(RayicResultActivity.class, new Intent().putParcelableArrayListExtra(RayicResultActivity.EXTRA_DATA,
                list("[{sokak:'Gül Sokak',rayic:'1.250,50'},{sokak:'Lale Sokak',rayic:'belirsiz'}]", RayicResultModel.class)));
        RecyclerView recycler = a.findViewById(R.id.recycler);
        RecyclerView.ViewHolder holder = recycler.getAdapter().onCreateViewHolder(recycler, 0);
        TextView rayic = holder.itemView.findViewById(R.id.rayic);
        // Both positions are bound into one holder, so binding row 1 must clear the value that row
        // 0 left, as a recycled view would.
        recycler.getAdapter().onBindViewHolder(holder, 0);
        assertEquals(MainApplication.getCurrencyFormatter().format(1250.5), rayic.getText().toString());
        recycler.getAdapter().onBindViewHolder(holder, 1);
        assertEquals("", rayic.getText().toString());
    }

    /** Registry search: an empty form sends nothing; a shared surname lists exactly its records. */
    @Test
    public void sicilBySurname() {
        SicilActivity form = start(SicilActivity.class);
        form.findViewById(R.id.querySicilButton).performClick();
        // Waiting 300 ms of real time gives a late toast or intent the chance to appear before the
        // checks.
        long until = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > until);
        assertEquals("İlgili alanları doldurunuz.", ShadowToast.getTextOfLatestToast());
        assertNull(next(form));
        ((EditText) form.findViewById(R.id.soyadiText)).setText("Yılmaz");
        form.findViewById(R.id.querySicilButton).performClick();
        // Both records with the surname are listed, with name and number, in this order.
        assertRows(start(SicilResultActivity.class, awaitNext(form)), "Ayşe Yılmaz|100200", "İbrahim Yılmaz|100500");
    }

    /** Marriage list: each passed entry shows its name, date and place. */
    @Test
    public void nikahList() {
        // The result screen is started directly from JSON, with no form or request; each row shows
        // name, date and place.
        assertRows(start(NikahResultActivity.class, new Intent().putParcelableArrayListExtra(NikahResultActivity.EXTRA_DATA,
                list("[{name:'Elif - Can',date:'12.12.2026',place:'Salon A'},"
                        + "{name:'Ece - Ali',date:'13.12.2026',place:'Salon B'}]", NikahModel.class))),
                "Elif - Can|12.12.2026|Salon A", "Ece - Ali|13.12.2026|Salon B");
    }

    /** Binds every row of the screen's list and compares its texts, '|'-joined in layout order. */
    private static void assertRows(Activity screen, String... expected) {
        RecyclerView recycler = screen.findViewById(R.id.recycler);
        RecyclerView.Adapter adapter = recycler.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(recycler, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            // Every child of the row is cast to TextView, so a row must hold only text views, read
            // in child order.
            ViewGroup row = (ViewGroup) holder.itemView;
            StringJoiner texts = new StringJoiner("|");
            for (int j = 0; j < row.getChildCount(); j++) {
                texts.add(((TextView) row.getChildAt(j)).getText());
            }
            rows.add(texts.toString());
        }
        // List.of keeps the expected order, so both the rows and their order must match.
        assertEquals(List.of(expected), rows);
    }

    private static <T> ArrayList<T> list(String json, Class<T> type) {
        // getParameterized gives Gson the full ArrayList-of-T type, so the elements come out as T,
        // ready for the Parcelable extras.
        return new Gson().fromJson(json, TypeToken.getParameterized(ArrayList.class, type).getType());
    }

    private static Intent awaitNext(Activity a) {
        // peekNextStartedActivity leaves the intent in place and next then takes it; the wait
        // covers a form that starts its result screen later.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return next(a);
    }
}
