/*
 * Drives AddEventActivity under Robolectric to check the add-event form from start to finish. Each
 * test builds a fresh activity with open(), types into its fields through fill, clicks its buttons
 * and then checks the outcome. The checks cover the text in the date and time fields, the number
 * of rows in event_table counted by savedEvents, the latest toast and the next activity started.
 * The save test also feeds the started intent into MainActivity to show the new row reaches its
 * list. Dialogs and posted work are driven by hand, by fetching the latest dialog and idling the
 * main looper.
 */
package org.renrerix.eventscheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.renrerix.eventscheduler.database.MySQLiteDBHandler;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddEventActivityTest {

    /**
     * setup() takes the activity through create, start and resume, so the form's starting date and
     * time are already filled in when a test reads them.
     */
    private static AddEventActivity open() {
        return Robolectric.buildActivity(AddEventActivity.class).setup().get();
    }

    private static String text(AddEventActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void fill(AddEventActivity activity, String name, String description) {
        ((EditText) activity.findViewById(R.id.edit_reminder_title)).setText(name);
        ((EditText) activity.findViewById(R.id.edit_description)).setText(description);
    }

    /**
     * Counts rows through a new helper on the activity's context, so it reads what actually
     * reached the database file rather than anything held in the activity.
     */
    private static long savedEvents(AddEventActivity activity) {
        return DatabaseUtils.queryNumEntries(new MySQLiteDBHandler(activity).getReadableDatabase(), "event_table");
    }

    @Test
    public void formStartsNowAndPickersSetDateAndTime() {
        // The time is taken before and after opening because the minute can roll over in between,
        // and the shown value must equal one of the two; H:mm gives 9:05, with no leading zero on
        // the hour.
        SimpleDateFormat time = new SimpleDateFormat("H:mm");
        String before = time.format(new Date());
        AddEventActivity activity = open();
        String after = time.format(new Date());

        assertEquals(MainActivityTest.today(), text(activity, R.id.tv_set_date));
        String shown = text(activity, R.id.tv_set_time);
        assertTrue(shown, shown.equals(before) || shown.equals(after));

        activity.findViewById(R.id.tv_set_date).performClick();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at zero, so month 11 is December and the field is expected to
        // read 25/12/2026.
        datePicker.updateDate(2026, 11, 25);
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs any work the dialog's listener posted before the field is read.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("25/12/2026", text(activity, R.id.tv_set_date));

        activity.findViewById(R.id.tv_set_time).performClick();
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Hour 9 and minute 5 are expected as 9:05: the minute is padded to two digits, the hour
        // is not.
        timePicker.updateTime(9, 5);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("9:05", text(activity, R.id.tv_set_time));
    }

    @Test
    public void saveStoresEventAndListsItOnMainScreen() {
        AddEventActivity activity = open();
        fill(activity, "Rapat", "Rapat tim");

        activity.findViewById(R.id.btn_save).performClick();

        assertEquals(1, savedEvents(activity));
        assertEquals("Berhasil menambahkan data", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The form's date was left at today, and MainActivity lists today's events when it opens,
        // so the main screen should show exactly the one saved row.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.rv_event)).getAdapter().getItemCount());
    }

    @Test
    public void emptyNameOrDescriptionSetsErrorAndStoresNothing() {
        AddEventActivity activity = open();
        EditText name = activity.findViewById(R.id.edit_reminder_title);
        EditText description = activity.findViewById(R.id.edit_description);

        // Each empty field is tried in a separate save so that each error message is checked.
        // Afterwards no row may be stored and no activity may have been started.
        fill(activity, "", "Rapat tim");
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("Nama kegiatan tidak boleh kosong!", String.valueOf(name.getError()));

        fill(activity, "Rapat", "");
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("Deskripsi kegiatan tidak boleh kosong", String.valueOf(description.getError()));

        assertEquals(0, savedEvents(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backLeavesTheForm() {
        AddEventActivity activity = open();

        activity.findViewById(R.id.btn_back).performClick();

        // The back button is expected to call finish(), which isFinishing then reports as true.
        assertTrue(activity.isFinishing());
    }
}
