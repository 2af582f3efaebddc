/*
 * Checks that CalendarReminder writes an event, and a reminder row tied to it, through the
 * calendar content provider. FakeCalendar stands in for that provider under
 * CalendarContract.AUTHORITY and keeps calendars, events and reminders in an in-memory SQLite
 * database. setUp installs a fresh provider and a plain activity before each test. The tests seed
 * and read the tables straight through the provider's db field. Queries and inserts pick their
 * table from the URI's last path segment.
 */
package app.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.camera.CalendarReminder;

/** Job 59: a web page books a reminder; it lands in the device calendar with an alarm row. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CalendarReminderTest {

    /** The host's calendar provider: calendars, events and reminders in memory. */
    public static class FakeCalendar extends ContentProvider {
        /**
         * Package-visible so tests can seed rows and check results directly, bypassing the content
         * resolver.
         */
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database, so every provider built in setUp starts
            // with empty tables.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)");
            // Column names match the CalendarContract event columns. An insert that names a column
            // missing here makes SQLiteDatabase.insert return -1 instead of a row id.
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, dtstart TEXT, dtend TEXT,"
                    + " hasAlarm INTEGER, title TEXT, description TEXT, calendar_id INTEGER, eventTimezone TEXT)");
            db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER,"
                    + " minutes INTEGER, method INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // The table is the URI's last segment, so a URI ending in "events" reads the events
            // table; grouping and having are not used.
            return db.query(uri.getLastPathSegment(), p, s, a, null, null, o);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new row id is appended to the request URI; the first event inserted into an
            // empty table gets id 1, which the reminder row must then carry.
            return ContentUris.withAppendedId(uri, db.insert(uri.getLastPathSegment(), null, values));
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            // Updates change nothing and report zero rows.
            return 0;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            // Deletes change nothing and report zero rows.
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    private FakeCalendar calendar;
    private Activity activity;

    @Before
    public void setUp() {
        // Registering under the calendar authority makes resolver calls on CalendarContract URIs
        // reach this FakeCalendar instead of a real provider.
        calendar = Robolectric.setupContentProvider(FakeCalendar.class, CalendarContract.AUTHORITY);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void booksEventWithAlarmOnceGranted() {
        // -1 and 0 match PackageManager's denied and granted values: denied before the grant,
        // granted once both calendar permissions are given.
        assertEquals(-1, CalendarReminder.INSTANCE.getPermissionState());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR");
        assertEquals(0, CalendarReminder.INSTANCE.getPermissionState());
        // A calendar row must exist for the event to be booked; with AUTOINCREMENT on an empty
        // table it gets _id 1.
        calendar.db.execSQL("INSERT INTO calendars (name) VALUES ('me')");

        // Times and minutes go in as strings; dtstart and dtend are TEXT columns, so "1000" and
        // "2000" read back unchanged.
        assertTrue(CalendarReminder.INSTANCE.addReminder(activity, "Sale", "New filters", "1000", "2000", "10"));

        Cursor c = calendar.db.rawQuery("SELECT title, description, dtstart, dtend, hasAlarm FROM events", null);
        assertTrue(c.moveToFirst());
        assertEquals("Sale", c.getString(0));
        assertEquals("New filters", c.getString(1));
        assertEquals("1000", c.getString(2));
        assertEquals("2000", c.getString(3));
        // hasAlarm 1 marks the event as having a reminder.
        assertEquals(1, c.getInt(4));
        Cursor r = calendar.db.rawQuery("SELECT event_id, minutes FROM reminders", null);
        assertTrue(r.moveToFirst());
        // event_id 1 ties the reminder to the single event row inserted above.
        assertEquals(1, r.getInt(0));
    }

    @Test
    public void noCalendarBooksNothing() {
        // No calendar row is seeded here, so no calendar id is found and -1 comes back.
        assertEquals(-1, CalendarReminder.INSTANCE.getCalendarId());
        assertFalse(CalendarReminder.INSTANCE.addReminder(activity, "Sale", "x", "1", "2", "0"));
        // A zero count shows that a refused booking leaves no partial event behind.
        Cursor c = calendar.db.rawQuery("SELECT count(*) FROM events", null);
        c.moveToFirst();
        assertEquals(0, c.getInt(0));
    }
}
