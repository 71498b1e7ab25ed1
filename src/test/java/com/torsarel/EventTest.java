/*
 * Tests the event screens: the calendar list on EventListActivity, the detail screen, a recreated
 * event list fragment, and EventModel.dateEquals. The helpers select and detail drive a screen and
 * read its views back. Both go through the inherited start and waitFor, because the screens fill
 * their views only after the event data has loaded.
 */
package com.torsarel;

import static java.util.Arrays.asList;
import static com.torsarel.ArticleTest.opened;
import static com.torsarel.ArticleTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.torsarel.event.EventDetailActivity;
import com.torsarel.event.EventListActivity;
import com.torsarel.event.EventVerticalFragment;
import com.torsarel.image.ImageGalleryActivity;
import com.torsarel.model.EventModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class EventTest extends AppTestBase {

    /**
     * Selects a day as a calendar tap would, by calling onDateSelected directly. It then reads the
     * eventTitle of each row the activity put into event_layout, in row order.
     */
    private static List<String> select(EventListActivity a, int y, int m, int d) {
        // CalendarDay months count from zero here, so (2026, 11, 20) is 20 December 2026, matching
        // the Aralık date checked below.
        a.onDateSelected((MaterialCalendarView) a.findViewById(R.id.calendarView), CalendarDay.from(y, m, d), true);
        LinearLayout rows = a.findViewById(R.id.event_layout);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            out.add(((TextView) rows.getChildAt(i).findViewById(R.id.eventTitle)).getText().toString());
        }
        return out;
    }

    /**
     * Starts the detail screen for one event id and returns once the date text is filled, which
     * the tests take as the detail having been shown.
     */
    private static EventDetailActivity detail(String id) {
        EventDetailActivity a = start(EventDetailActivity.class, new Intent().putExtra(EventDetailActivity.EVENT_ID, id));
        waitFor(() -> text(a, R.id.date).length() > 0);
        return a;
    }

    /** Event calendar: a tapped day lists only its own events, and a row opens the event. */
    @Test
    public void calendarListsTheTappedDaysEventsAndOpensOne() {
        EventListActivity a = start(EventListActivity.class);
        // The first select repeats until 20 December lists something, since the list stays empty
        // until the events load; only then are the exact lists compared.
        waitFor(() -> !select(a, 2026, 11, 20).isEmpty());
        assertEquals(asList("Ebru Sergisi"), select(a, 2026, 11, 20));
        // 12 December holds two events, and the rows must appear in this order; selecting the day
        // also rewrites dateText.
        assertEquals(asList("Kış Konseri", "Çocuk Tiyatrosu: Keloğlan"), select(a, 2026, 11, 12));
        assertEquals("Tarih: 12 Aralık 2026", text(a, R.id.dateText));
        ((LinearLayout) a.findViewById(R.id.event_layout)).getChildAt(1).performClick();
        // Row 1 is the second event of 12 December, so its click must start the detail screen with
        // eventId 2.
        assertEquals("2", opened(a, EventDetailActivity.class).getStringExtra("eventId"));
    }

    /** Event detail: date with hour, category, HTML, and the buttons that follow the ids. */
    @Test
    public void detailShowsEventAndItsButtons() {
        EventDetailActivity a = detail("1");
        // The detail date carries the hour, unlike the calendar's dateText, and the title view
        // holds the category rather than the event name.
        assertEquals("12 Aralık 2026 20:00", text(a, R.id.date));
        assertEquals("Konser", text(a, R.id.title));
        assertEquals("<p>Belediye orkestrası kış konseri.</p>",
                shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data);
        // Event 1's photo button opens the gallery with imageId 1; event 2 is opened next to check
        // that both buttons are hidden with GONE.
        a.findViewById(R.id.photoButton).performClick();
        assertEquals("1", opened(a, ImageGalleryActivity.class).getStringExtra("imageId"));
        EventDetailActivity b = detail("2");
        assertEquals(View.GONE, b.findViewById(R.id.photoButton).getVisibility());
        assertEquals(View.GONE, b.findViewById(R.id.videoButton).getVisibility());
    }

    /** Rule: an event list made without a list fetches the events again when it is recreated. */
    @Test
    public void recreatedEventListFetchesAgain() {
        // setup drives the activity to resumed, and the fragment is then added by hand with no
        // list argument. recreate then rebuilds the activity and restores the fragment under its
        // tag.
        ActivityController<EventListActivity> c = Robolectric.buildActivity(EventListActivity.class).setup();
        c.get().getSupportFragmentManager().beginTransaction()
                .add(R.id.contentFrame, EventVerticalFragment.newInstance(), EventVerticalFragment.TAG).commitNow();
        EventVerticalFragment f = (EventVerticalFragment) c.recreate().get().getSupportFragmentManager()
                .findFragmentByTag(EventVerticalFragment.TAG);
        // After recreation the fragment must fetch the events itself, so a non-empty adapter is
        // awaited and its count compared with the events array in DATA.
        waitFor(() -> f.getRecyclerView().getAdapter() != null && f.getRecyclerView().getAdapter().getItemCount() > 0);
        assertEquals(DATA.getAsJsonArray("events").size(), f.getRecyclerView().getAdapter().getItemCount());
    }

    /** Rule: dateEquals matches the calendar day across a month boundary; a bad date throws. */
    @Test
    public void dateEqualsAcrossMonthBoundary() throws Exception {
        // Gson fills only the date field; dateEquals compares it with a zero-based-month
        // CalendarDay, so 2027-01-02 matches (2027, 0, 2).
        EventModel e = new Gson().fromJson("{\"date\":\"2027-01-02\"}", EventModel.class);
        assertTrue(e.dateEquals(CalendarDay.from(2027, 0, 2)));
        // 2 December 2026 and 2 February 2027 share the day number but not the month, so neither
        // matches.
        assertFalse(e.dateEquals(CalendarDay.from(2026, 11, 2)));
        assertFalse(e.dateEquals(CalendarDay.from(2027, 1, 2)));
        // Month 13 must make dateEquals throw ParseException instead of rolling over into the next
        // year.
        EventModel bad = new Gson().fromJson("{\"date\":\"2026-13-01\"}", EventModel.class);
        assertThrows(ParseException.class, () -> bad.dateEquals(CalendarDay.from(2026, 0, 1)));
    }
}
