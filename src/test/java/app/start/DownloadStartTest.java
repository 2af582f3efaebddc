package app.start;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.net.codec2.DownloadStatus;
import app.net.codec2.AppDownloadManager;

/** Privacy consent: the Application's agreed init starts the download manager, which leaves its service off when no download waits. */
@RunWith(RobolectricTestRunner.class)
public class DownloadStartTest {

    /** A download table with one row of the given status. */
    public static class OneRowProvider extends ContentProvider {
        static int status;

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{AppDownloadManager.STATUS_COLUMN});
            cursor.addRow(new Object[]{status});
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private static Intent startWith(int status) {
        Application app = RuntimeEnvironment.getApplication();
        OneRowProvider.status = status;
        Robolectric.setupContentProvider(OneRowProvider.class, DownloadStatus.getDownloadUri(app).getAuthority());
        AppDownloadManager.instance = null;
        AppDownloadManager.getInstance(app).onCreate(app);
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void finishedOrFailedDownloadStartsNothing() {
        assertNull(startWith(200));
        assertNull(startWith(404));
    }
}
