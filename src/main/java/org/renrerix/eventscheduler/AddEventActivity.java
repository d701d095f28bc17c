/*
 * Lets the user pick a date and time, enter a name and description, then insert one row into
 * event_table. onCreate fills the date and time labels with the current moment. The picker
 * callbacks overwrite the labels and the m* fields. saveDataEvent stores the label text, not the
 * fields, so whatever the labels show is what gets saved. After a successful insert it starts
 * MainActivity.
 */
package org.renrerix.eventscheduler;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;

import org.renrerix.eventscheduler.database.MySQLiteDBHandler;

public class AddEventActivity extends AppCompatActivity implements TimePickerDialog.OnTimeSetListener, DatePickerDialog.OnDateSetListener {

    private Calendar mCalendar;
    /**
     * mEventDate is day/month/year with no zero padding and mEventTime is hour:minute in 24-hour
     * form. These strings are what the two labels display.
     */
    private String mEventName, mDescEvent, mEventDate, mEventTime;
    private int mHour, mMinute, mDay, mMonth, mYear;
    private EditText eventName, descriptionEvent;
    private TextView tvSetDateValue, tvSetTimeValue;
    /**
     * Lengths in milliseconds; a month is taken as a flat 30 days.
     */
    private static final long milWeek = 7 * 24 * 60 * 60 * 1000L;
    private static final long milDay = 24 * 60 * 60 * 1000L;
    private static final long milHour = 60 * 60 * 1000L;
    private static final long milMinute = 60 * 1000L;
    private static final long milMonth = 30 * 24 * 60 * 60 * 1000L;

    private MySQLiteDBHandler dbHandler;
    private SQLiteDatabase sqLiteDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_event);

        // The handler lives as long as the activity; saveDataEvent asks it for a writable database
        // only when it inserts.
        dbHandler = new MySQLiteDBHandler(this);

        // Views must be looked up first, because initiateDefaultValue writes into the two labels.
        initiateAllViews();
        initiateDefaultValue();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        mDay = dayOfMonth;
        // The picker's month is zero-based, so it is shifted to 1-12. For example, month 2 and day
        // 5 give the text 5/3/ followed by the year, the same form MainActivity builds when it
        // queries.
        mMonth = month + 1;
        mYear = year;
        mEventDate = dayOfMonth + "/" + (month + 1) + "/" + year;
        tvSetDateValue.setText(mEventDate);
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        mHour = hourOfDay;
        mMinute = minute;
        String hour = String.valueOf(mHour);
        // Minutes below 10 get a leading zero, so 9:05 is not shown as 9:5. Hours are left
        // unpadded, so the text reads 9:05 rather than 09:05.
        if (mMinute < 10) {
            String min = "0" + String.valueOf(mMinute);
            mEventTime = hour + ":" + min;
        } else {
            String min = String.valueOf(mMinute);
            mEventTime = hour + ":" + min;
        }
        tvSetTimeValue.setText(mEventTime);
    }

    public void initiateAllViews() {
        eventName = findViewById(R.id.edit_reminder_title);
        descriptionEvent = findViewById(R.id.edit_description);
        tvSetDateValue = findViewById(R.id.tv_set_date);
        tvSetTimeValue = findViewById(R.id.tv_set_time);
    }

    public void initiateDefaultValue() {
        mCalendar = Calendar.getInstance();

        mHour = mCalendar.get(Calendar.HOUR_OF_DAY);
        mMinute = mCalendar.get(Calendar.MINUTE);
        mYear = mCalendar.get(Calendar.YEAR);
        mMonth = mCalendar.get(Calendar.MONTH) + 1;
        mDay = mCalendar.get(Calendar.DAY_OF_MONTH);

        mEventDate = mDay + "/" + mMonth + "/" + mYear;
        // Applies the same minute padding as onTimeSet, so default and picked times look alike.
        mEventTime = mHour + ":" + (mMinute < 10 ? "0" : "") + mMinute;

        tvSetDateValue.setText(mEventDate);
        tvSetTimeValue.setText(mEventTime);
    }

    public void setTime(View view) {
        Calendar calendar = Calendar.getInstance();
        // false asks for a 12-hour dial, but onTimeSet still receives a 0-23 hour and stores it
        // that way. The dialog opens at the current time, not at the time picked before.
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
        timePickerDialog.show();
    }

    public void setDate(View view) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is passed unshifted because the dialog also counts months from zero.
        DatePickerDialog  datePickerDialog = new DatePickerDialog(this, this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    public void backToHome(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Both empty checks run first so each field can show its own error. The insert happens only
     * when both fields are non-empty.
     */
    public void saveDataEvent(View view) {

        if (eventName.getText().toString().length() == 0) {
            eventName.setError("Nama kegiatan tidak boleh kosong!");
        }

        // If the description is filled but the name is empty, this branch is skipped and nothing
        // is saved.
        if (descriptionEvent.getText().toString().length() == 0) {
            descriptionEvent.setError("Deskripsi kegiatan tidak boleh kosong");
        } else if (eventName.getText().toString().length() != 0) {
            sqLiteDatabase = dbHandler.getWritableDatabase();

            ContentValues contentValues = new ContentValues();

            contentValues.put("EVENT_NAME", eventName.getText().toString());
            contentValues.put("DESCRIPTION", descriptionEvent.getText().toString());
            // Date and time come from the label text, which the defaults and both pickers keep in
            // step with the m* fields.
            contentValues.put("DATE", tvSetDateValue.getText().toString().trim());
            contentValues.put("TIME", tvSetTimeValue.getText().toString().trim());

            // insert returns -1 when the row could not be added, otherwise the new row id.
            long result = sqLiteDatabase.insert("event_table", null, contentValues);
            if (result == -1) {
                Toast.makeText(this, "Gagal menambahkan data!", Toast.LENGTH_SHORT).show();
            } else {
                // A fresh MainActivity is started, so its onCreate rereads today's events from the
                // table.
                startActivity(new Intent(this, MainActivity.class));
                Toast.makeText(this, "Berhasil menambahkan data", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
