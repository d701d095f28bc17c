/*
 * Checks MainActivity's calendar screen under Robolectric against rows written straight into
 * event_table. saveEvent inserts rows through its own MySQLiteDBHandler on the application
 * context, so they land in the same database file the activity reads. today() formats the current
 * date in the form the stored dates use, and AddEventActivityTest reuses it. Each test seeds rows,
 * opens the activity visible, then checks the list rows, the empty text or the toast. The
 * date-pick test swaps the activity's database helper for one whose cursors are recorded, so it
 * can check afterwards that each one was closed.
 */
package org.renrerix.eventscheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.CalendarView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.renrerix.eventscheduler.database.MySQLiteDBHandler;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * d/M/yyyy gives no leading zeros, for example 5/3/2026, matching the date strings the tests
     * store and expect on screen.
     */
    static String today() {
        return new SimpleDateFormat("d/M/yyyy").format(new Date());
    }

    private static void saveEvent(String name, String date) {
        ContentValues values = new ContentValues();
        values.put("EVENT_NAME", name);
        values.put("DESCRIPTION", "Deskripsi " + name);
        values.put("DATE", date);
        // Every seeded row gets the time 9:05, which the date-pick test reads back from the list.
        values.put("TIME", "9:05");
        new MySQLiteDBHandler(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .insert("event_table", null, values);
    }

    private static MainActivity open() {
        // visible() attaches the window so the RecyclerView lays out its rows and rowText can find
        // their view holders.
        return Robolectric.buildActivity(MainActivity.class).setup().visible().get();
    }

    private static String rowText(RecyclerView list, int position, int id) {
        // The holder is null for a row that has not been laid out; the callers only read position
        // 0.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void openWithNoEventTodayShowsEmptyText() {
        MainActivity activity = open();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.calender_view).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_event).getVisibility());
        // When no row matches today, a toast reading 0 is expected on open.
        assertEquals("0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openListsTodaysEvents() {
        saveEvent("Rapat", today());
        // This row's date is long past, so only today's Rapat should be listed.
        saveEvent("Kuliah", "1/1/2000");

        MainActivity activity = open();

        assertEquals(View.GONE, activity.findViewById(R.id.tv_no_event).getVisibility());
        RecyclerView list = activity.findViewById(R.id.rv_event);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Rapat", rowText(list, 0, R.id.tv_event_name));
    }

    @Test
    public void pickingADateListsThatDatesEvents() {
        saveEvent("Rapat", "25/12/2026");
        saveEvent("Kuliah", "25/12/2026");
        saveEvent("Libur", "26/12/2026");
        MainActivity activity = open();
        CalendarView calendar = activity.findViewById(R.id.calender_view);
        // Reads the listener the activity registered from CalendarView's private fields by name,
        // so the test can call it directly with a chosen date.
        Object delegate = ReflectionHelpers.getField(calendar, "mDelegate");
        CalendarView.OnDateChangeListener listener = ReflectionHelpers.getField(delegate, "mOnDateChangeListener");
        List<Cursor> cursors = new ArrayList<>();
        // Opens the same file read-only with a cursor factory that records every cursor it makes,
        // so the test can later check that the activity closed them.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("event_scheduler.db").getPath(),
                (database, driver, table, query) -> { Cursor c = new SQLiteCursor(driver, table, query); cursors.add(c); return c; },
                SQLiteDatabase.OPEN_READONLY);
        // Replacing the private dbHandler field sends the activity's later reads through the
        // recording database. It is done after open(), so the startup query is not counted.
        ReflectionHelpers.setField(activity, "dbHandler", new MySQLiteDBHandler(activity) {
            @Override
            public SQLiteDatabase getReadableDatabase() {
                return db;
            }
        });

        // Month 11 is December, so this selects 25/12/2026: both rows on that date appear, and the
        // one on the 26th does not.
        listener.onSelectedDayChange(calendar, 2026, 11, 25);
        shadowOf(activity.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.rv_event);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_no_event).getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("25", rowText(list, 0, R.id.tv_event_date));
        // The stored date is split into the day, 25, and a short month name shown as Des.
        assertEquals("Des", rowText(list, 0, R.id.tv_event_month));
        assertEquals("9:05", rowText(list, 0, R.id.tv_event_start_time));
        assertEquals("Rapat", rowText(list, 0, R.id.tv_event_name));
        assertEquals("Deskripsi Rapat", rowText(list, 0, R.id.tv_event_detail));

        // Month 0 is January, and 1/1/2026 has no rows, so the list empties and the empty text
        // shows again; these checks run without idling the looper.
        listener.onSelectedDayChange(calendar, 2026, 0, 1);

        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_event).getVisibility());
        // Two date picks mean two queries, and the activity must have closed both cursors.
        assertEquals(2, cursors.size());
        for (Cursor cursor : cursors) {
            assertTrue(cursor.isClosed());
        }
        // Closes the test's own read-only connection to the database file.
        db.close();
    }

    @Test
    public void plusButtonOpensAddEventForm() {
        MainActivity activity = open();

        activity.findViewById(R.id.btn_add_event).performClick();

        // Robolectric records the intent the plus button starts, without launching it, so the test
        // reads its target class.
        assertEquals(AddEventActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
