/*
 * Adds an event with an alarm to the first calendar that the calendar provider lists, through one
 * shared instance. addReminder first asks getCalendarId for a calendar row id and returns false
 * when there is none. It then inserts the event and, if the provider returns the event's uri,
 * inserts a reminder row tied to that event's id. getPermissionState reports whether read and
 * write calendar permissions are both granted, but addReminder does not call it, so a missing
 * permission only shows up as a caught exception and a false result.
 */
package app.camera;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import androidx.core.content.ContextCompat;

import java.util.TimeZone;

import app.common.util.AppInfoFacade;

/**
 * 日历提醒管理器
 * 单例模式，用于添加日历事件与提醒
 */
public final class CalendarReminder {
    public static final CalendarReminder INSTANCE = new CalendarReminder();

    /**
     * Returns the _ID of the first row in the calendars table. It gives -1 when the query returns
     * null, returns no rows, or throws, as it does without READ_CALENDAR. The cursor is closed in
     * finally even when reading the column fails.
     */
    public final int getCalendarId() {
        int calId = -1;
        Cursor cursor;
        try {
            cursor = AppInfoFacade.getApplication().getContentResolver()
                    .query(CalendarContract.Calendars.CONTENT_URI, null, null, null, null);
            if (cursor != null) {
                try {
                    calId = cursor.getCount() > 0 && cursor.moveToFirst()
                            ? cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID)) : -1;
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception ex) {
            calId = -1;
        }
        return calId;
    }

    /**
     * 0 when both calendar permissions are granted, else -1.
     */
    public final int getPermissionState() {
        Context context = AppInfoFacade.getApplication();
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED ? 0 : -1;
    }

    /**
     * startTime and endTime are stored as given in DTSTART and DTEND, so they must hold values the
     * provider accepts there, which are milliseconds since the epoch.
     */
    public final boolean addReminder(Activity activity, String title, String content, String startTime,
                                     String endTime, String reminder) {
        int calId = getCalendarId();
        if (calId < 0) {
            return false;
        }

        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.DTSTART, startTime);
        values.put(CalendarContract.Events.DTEND, endTime);
        values.put(CalendarContract.Events.HAS_ALARM, 1);
        values.put(CalendarContract.Events.TITLE, title);
        values.put(CalendarContract.Events.DESCRIPTION, content);
        values.put(CalendarContract.Events.CALENDAR_ID, calId);
        // The calendar provider rejects event inserts that have no time zone, so the device's
        // default zone id is supplied.
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

        Uri uri;
        try {
            uri = activity.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);
            if (uri != null) {
                // The reminder row links to the new event through the id at the end of the
                // returned uri. Minutes 0 fires the alert at the event start, and method 1 is
                // Reminders.METHOD_ALERT.
                values = new ContentValues();
                values.put("event_id", Long.valueOf(ContentUris.parseId(uri)));
                values.put("minutes", Integer.valueOf(0));
                values.put("method", Integer.valueOf(1));
                activity.getContentResolver()
                        .insert(CalendarContract.Reminders.CONTENT_URI, values);
            }
        } catch (final Exception e) {
            return false;
        }
        // True means only that no exception was thrown; a null uri from the event insert skips the
        // reminder and still reaches here.
        return true;
    }
}
