package app.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.account.JsBridgeTest;
import app.share.WebPageActivity;

/** Calendar reminder: a web page, through its bridge, books a reminder; it lands in the device calendar with an alarm row. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CalendarReminderTest {

    /** The host's calendar provider: calendars, events and reminders in memory. */
    public static class FakeCalendar extends ContentProvider {
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)");
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, dtstart TEXT, dtend TEXT,"
                    + " hasAlarm INTEGER, title TEXT, description TEXT, calendar_id INTEGER, eventTimezone TEXT)");
            db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER,"
                    + " minutes INTEGER, method INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            return db.query(uri.getLastPathSegment(), p, s, a, null, null, o);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, db.insert(uri.getLastPathSegment(), null, values));
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    private FakeCalendar calendar;

    @Before
    public void setUp() {
        calendar = Robolectric.setupContentProvider(FakeCalendar.class, CalendarContract.AUTHORITY);
    }

    @Test
    public void aPagesReminderCallBooksTheEventOnceGranted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR");
        calendar.db.execSQL("INSERT INTO calendars (name) VALUES ('me')");
        WebPageActivity page = JsBridgeTest.openPage();

        JsBridgeTest.callAction(page, "addReminder", new JSONObject().put("title", "Sale").put("content", "New filters")
                .put("startTime", "1000").put("endTime", "2000").put("key", "sale"), 4);

        Cursor c = calendar.db.rawQuery("SELECT title, description, dtstart, dtend, hasAlarm FROM events", null);
        assertTrue(c.moveToFirst());
        assertEquals("Sale", c.getString(0));
        assertEquals("New filters", c.getString(1));
        assertEquals("1000", c.getString(2));
        assertEquals("2000", c.getString(3));
        assertEquals(1, c.getInt(4));
        Cursor r = calendar.db.rawQuery("SELECT event_id FROM reminders", null);
        assertTrue(r.moveToFirst());
        assertEquals(1, r.getInt(0));
    }

    @Test
    public void withoutACalendarThePageHearsItFailed() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR");
        WebPageActivity page = JsBridgeTest.openPage();

        JsBridgeTest.callAction(page, "addReminder", new JSONObject().put("title", "Sale").put("startTime", "1")
                .put("endTime", "2"), 5);

        Cursor c = calendar.db.rawQuery("SELECT count(*) FROM events", null);
        c.moveToFirst();
        assertEquals(0, c.getInt(0));
        assertTrue(JsBridgeTest.lastScript(page), JsBridgeTest.lastScript(page).startsWith("javascript:JS_BRIDGE.callbackFromNative(\"5\",false,"));
    }
}
