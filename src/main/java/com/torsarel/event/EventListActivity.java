/*
 * Shows a month calendar of events and lists the events of the chosen day. onCreate styles the
 * calendar, requests the full event list and selects today. onSuccess stores the parsed list in
 * events and adds one decorator per event to mark its day. onDateSelected rebuilds the row list
 * from events for the picked day. Each row carries its EventModel as its tag, so onClick can open
 * the detail screen with that event's id. Rows are built only in onDateSelected, not when the list
 * arrives.
 */
package com.torsarel.event;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsarel.R;
import com.torsarel.common.BaseActivity;
import com.torsarel.model.EventModel;
import com.torsarel.serviceutils.HttpServiceFactory;
import com.torsarel.serviceutils.HttpServiceListener;
import com.torsarel.serviceutils.ServiceUrlHelper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class EventListActivity extends BaseActivity implements HttpServiceListener,
    OnDateSelectedListener {

  private MaterialCalendarView calendarView;
  private LinearLayout eventLayout;
  /**
   * Null until onSuccess runs, and onDateSelected checks for that.
   */
  private ArrayList<EventModel> events;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    addContentLayout(R.layout.layout_event_list);
    eventLayout = findViewById(R.id.event_layout);
    calendarView = findViewById(R.id.calendarView);
    calendarView.setTileSizeDp(40);
    // Weeks start on Monday, and the state edit takes effect only when commit() is called.
    calendarView.state().edit().setFirstDayOfWeek(Calendar.MONDAY).commit();
    calendarView.setWeekDayTextAppearance(R.style.CalendarWeekDayText);
    calendarView.setHeaderTextAppearance(R.style.CalendarHeaderText);
    calendarView.setDateTextAppearance(R.style.CalendarDateText);
    // The same month_labels array is read by setSelectedDateText, so the calendar header and the
    // date label show matching month names.
    calendarView.setTitleMonths(R.array.month_labels);
    calendarView.setWeekDayLabels(R.array.day_labels);
    callEventsService();
    CalendarDay selectedDate = CalendarDay.from(new Date());
    // Today is selected and labelled before the listener is attached below.
    setSelectedDateText(selectedDate);
    calendarView.setSelectedDate(selectedDate);
    calendarView.setOnDateChangedListener(this);
  }

  private void callEventsService() {
    String url = ServiceUrlHelper.getEventListService(this);

    HttpServiceFactory.with(this)
        .addListener(this)
        .callGetService(url);
  }

  @Override
  public void onSuccess(String url, JsonElement returnObj) {
    Gson gson = new Gson();
    events = gson.fromJson(returnObj, new TypeToken<ArrayList<EventModel>>() {}.getType());

    for (EventModel event : events) {
      // There is one decorator per event, and each day matching that event's date gets the event
      // background as its selection drawable.
      calendarView.addDecorator(new DayViewDecorator() {

        @Override
        public boolean shouldDecorate(CalendarDay day) {
          try {
            return event.dateEquals(day);
          } catch (ParseException e) {
            e.printStackTrace();
          }
          // A date that fails to parse is left undecorated.
          return false;
        }

        @Override
        public void decorate(DayViewFacade view) {
          view.setSelectionDrawable(getResources().getDrawable(R.drawable.calendar_event_bg));
        }
      });
    }
  }

  @Override
  public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
    setSelectedDateText(date);
    // Old rows are cleared first so that a new selection never shows another day's events.
    eventLayout.removeAllViews();
    // events are not loaded yet
    if (events == null) {
      return;
    }
    for (EventModel event : events) {
      try {
        if (event.dateEquals(date)) {
          View row = LayoutInflater.from(this).inflate(R.layout.calendar_event_row, eventLayout, false);
          TextView eventHour = row.findViewById(R.id.eventHour);
          TextView eventTitle = row.findViewById(R.id.eventTitle);
          eventTitle.setText(event.getTitle());
          eventHour.setText(event.getEventHour());
          // The tag lets onClick tell event rows apart from other clicked views and find the event
          // to open.
          row.setTag(event);
          row.setOnClickListener(this);
          eventLayout.addView(row);
        }
      } catch (ParseException e) {
        e.printStackTrace();
      }

    }
  }

  private void setSelectedDateText(CalendarDay date) {
    String months[] = getResources().getStringArray(R.array.month_labels);
    ((TextView)findViewById(R.id.dateText)).setText("Tarih: " + date.getDay() + " " + months[date.getMonth()] + " " + date.getYear());
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    // super.onClick runs for every view, and only views tagged with an EventModel open the detail
    // screen.
    if (v.getTag() instanceof EventModel) {
      EventModel event = (EventModel) v.getTag();
      Intent intent = new Intent(this, EventDetailActivity.class);
      intent.putExtra(EventDetailActivity.EVENT_ID, event.getId());
      startActivity(intent);
    }
  }
}
