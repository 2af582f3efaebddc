/*
 * Holds one cached app entry as plain public fields, filled either from an AppRecordValues object
 * when a record is first made or from a database row when it is read back. Both constructors set
 * the same data fields and differ only in where timestamp comes from.
 */
package app.cache6;

import android.database.Cursor;

public final class AppRecord {
    public String pkg;
    public String versionName;
    public int versionCode;
    public String downloadUrl;
    public String downloadMd5;
    public int downloadSize;
    public String metaData;
    public String title1;
    public String title2;
    public String iconUrl;
    public String banner;
    public String label;
    public String state;
    public String nextIconUrl;
    public String nextTitle1;
    public String nextTitle2;
    public String actionLink;
    public String actionIcon;
    public int flags;
    /**
     * Wall-clock milliseconds: the creation time for new records, or the stored value for rows
     * read back.
     */
    public long timestamp;

    /**
     * Copies each value straight from the getters; nothing is validated or defaulted here.
     */
    public AppRecord(AppRecordValues input) {
        this.pkg = input.getPkg();
        this.versionCode = input.getVersionCode();
        this.versionName = input.getVersionName();
        this.downloadUrl = input.getDownloadUrl();
        this.downloadMd5 = input.getDownloadMd5();
        this.downloadSize = input.getDownloadSize();
        this.metaData = input.getMetaData();
        this.title1 = input.getTitle1();
        this.title2 = input.getTitle2();
        this.iconUrl = input.getIconUrl();
        this.banner = input.getBanner();
        this.label = input.getLabel();
        this.state = input.getState();
        this.nextIconUrl = input.getNextIconUrl();
        this.nextTitle1 = input.getNextTitle1();
        this.nextTitle2 = input.getNextTitle2();
        this.actionLink = input.getActionLink();
        this.actionIcon = input.getActionIcon();
        this.flags = input.getFlags();
        // Taken from the clock rather than from input, so the record is stamped at the moment it
        // is built.
        this.timestamp = System.currentTimeMillis();
    }

    /**
     * The cursor must already sit on a row holding every column named below; this reads only that
     * row and never moves the cursor. Columns are looked up by name, so their order in the query
     * does not matter.
     */
    public AppRecord(Cursor cursor) {
        this.pkg = cursor.getString(cursor.getColumnIndex("p"));
        this.versionName = cursor.getString(cursor.getColumnIndex("vn"));
        this.versionCode = cursor.getInt(cursor.getColumnIndex("vc"));
        this.downloadUrl = cursor.getString(cursor.getColumnIndex("d_u"));
        this.downloadMd5 = cursor.getString(cursor.getColumnIndex("d_m"));
        this.downloadSize = cursor.getInt(cursor.getColumnIndex("d_s"));
        this.metaData = cursor.getString(cursor.getColumnIndex("m_d"));
        this.title1 = cursor.getString(cursor.getColumnIndex("t1"));
        this.title2 = cursor.getString(cursor.getColumnIndex("t2"));
        this.iconUrl = cursor.getString(cursor.getColumnIndex("i_u"));
        this.banner = cursor.getString(cursor.getColumnIndex("b"));
        // The label is read from column "a", not from a column named after it.
        this.label = cursor.getString(cursor.getColumnIndex("a"));
        this.state = cursor.getString(cursor.getColumnIndex("s"));
        this.nextIconUrl = cursor.getString(cursor.getColumnIndex("n_i_u"));
        this.nextTitle1 = cursor.getString(cursor.getColumnIndex("n_t1"));
        this.nextTitle2 = cursor.getString(cursor.getColumnIndex("n_t2"));
        this.actionLink = cursor.getString(cursor.getColumnIndex("a_l"));
        this.actionIcon = cursor.getString(cursor.getColumnIndex("a_i"));
        this.flags = cursor.getInt(cursor.getColumnIndex("f"));
        // Restores the saved time instead of taking the current one, so a record read back keeps
        // its original age.
        this.timestamp = cursor.getLong(cursor.getColumnIndex("ts"));
    }
}
