/*
 * Shows a calendar and a list of the events stored for the selected day. On start the selection is
 * today. Each tap on a day rebuilds the date string, empties the shared list and calls
 * readEventNow. readEventNow queries event_table for rows whose DATE text equals that string and
 * appends them to mListEvent. The list goes to EventAdapter, textEmptyView is shown when a query
 * finds no rows, and the floating button opens AddEventActivity.
 */
package org.renrerix.eventscheduler;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CalendarView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.renrerix.eventscheduler.adapter.EventAdapter;
import org.renrerix.eventscheduler.database.MySQLiteDBHandler;
import org.renrerix.eventscheduler.model.Event;

public class MainActivity extends AppCompatActivity {

    private CalendarView calendarView;
    private RecyclerView recyclerViewEvent;
    private TextView textEmptyView;
    private List<Event> mListEvent;
    private EventAdapter eventAdapter;

    private int mDay, mMonth, mYear;
    private String selectedDate;
    private Calendar mCalendar;

    private MySQLiteDBHandler dbHandler;
    private SQLiteDatabase sqLiteDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        dbHandler = new MySQLiteDBHandler(this);
        // The list must exist before initiateAllViews, which reads today's events into it.
        mListEvent = new ArrayList<>();
        initiateAllViews();

        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                // Built as day/month/year without zero padding to match the text AddEventActivity
                // saves. The query compares strings exactly, so any other format would match no
                // rows.
                selectedDate = Integer.toString(dayOfMonth) + "/" + Integer.toString(month + 1) + "/" + Integer.toString(year);
                // readEventNow only appends, so the previous day's events are cleared first.
                mListEvent.clear();

                textEmptyView.setVisibility(View.GONE);
                // An adapter over the now-empty list is installed before querying, so the old
                // day's items vanish even when the new day has no events.
                eventAdapter = new EventAdapter(MainActivity.this, mListEvent);
                eventAdapter.notifyDataSetChanged();
                recyclerViewEvent.setAdapter(eventAdapter);
                recyclerViewEvent.setLayoutManager(new LinearLayoutManager(MainActivity.this));
                readEventNow();

                if (mListEvent.size() > 0) {
                    textEmptyView.setVisibility(View.GONE);
                    eventAdapter = new EventAdapter(MainActivity.this, mListEvent);
                    eventAdapter.notifyDataSetChanged();
                    recyclerViewEvent.setAdapter(eventAdapter);
                    recyclerViewEvent.setLayoutManager(new LinearLayoutManager(MainActivity.this));
                }
            }
        });
    }

    public void initiateAllViews() {
        recyclerViewEvent = findViewById(R.id.rv_event);
        calendarView = findViewById(R.id.calender_view);
        textEmptyView = findViewById(R.id.tv_no_event);

        mCalendar = Calendar.getInstance();
        mYear = mCalendar.get(Calendar.YEAR);
        mMonth = mCalendar.get(Calendar.MONTH) + 1;
        mDay = mCalendar.get(Calendar.DAY_OF_MONTH);
        // The month is shifted from zero-based Calendar.MONTH so the string matches stored dates.
        selectedDate = mDay + "/" + mMonth + "/" + mYear;

        readEventNow();

        // When today has no events, no adapter is attached; readEventNow has already made the
        // empty-state text visible.
        if (mListEvent.size() > 0) {
            textEmptyView.setVisibility(View.GONE);
            eventAdapter = new EventAdapter(MainActivity.this, mListEvent);
            eventAdapter.notifyDataSetChanged();
            recyclerViewEvent.setAdapter(eventAdapter);
            recyclerViewEvent.setLayoutManager(new LinearLayoutManager(MainActivity.this));
        }
    }

    public void floatingButtonOnClick(View view) {
        startActivity(new Intent(this, AddEventActivity.class));
    }

    public void readEventNow() {
        sqLiteDatabase = dbHandler.getReadableDatabase();
        String query = "SELECT * FROM event_table WHERE DATE = " + "'" + selectedDate.trim() + "'";

        try (Cursor cursor = sqLiteDatabase.rawQuery(query, null)) {
            // A zero count shows the empty-state text and a toast of the count, which is 0 here.
            if (cursor.getCount() == 0) {
                textEmptyView.setVisibility(View.VISIBLE);
                Toast.makeText(this, String.valueOf(cursor.getCount()), Toast.LENGTH_SHORT).show();
            } else {
                while (cursor.moveToNext()) {
                    // Columns are read by position 1 to 4, so the table must hold name,
                    // description, date and time in that order after its first column.
                    String EVENT_NAME = cursor.getString(1);
                    String EVENT_DETAIL = cursor.getString(2);
                    String EVENT_DATE = cursor.getString(3);
                    String EVENT_TIME= cursor.getString(4);
                    mListEvent.add(new Event(EVENT_NAME, EVENT_DETAIL, EVENT_DATE, EVENT_TIME));
                }
            }
        } catch (Exception e) {
            // Any failure is logged and treated like an empty day, showing the empty-state text.
            Log.e("Read Database Event : ", "Error " + e.toString());
            textEmptyView.setVisibility(View.VISIBLE);
        }
    }
}
