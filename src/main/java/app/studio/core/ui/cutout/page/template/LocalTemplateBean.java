/*
 * Holds a local template's file path, title and date text, and orders templates by parsing that
 * text into epoch milliseconds, so a sorted list runs newest first with null dates ahead.
 */
package app.studio.core.ui.cutout.page.template;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 本地模板数据类
 */
public class LocalTemplateBean implements Comparable<LocalTemplateBean> {
    public String filePath;
    public String title;
    public String date;

    @Override
    public String toString() {
        return "LocalTemplateBean{" +
                "date='" + date + '\'' +
                '}';
    }

    /**
     * Parses month-day time text, which carries no year, in the default locale; any parse failure
     * prints the stack trace and yields 0, so two unparsable dates compare equal.
     */
    public final long parseDate(String date) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault());
            Date date1 = simpleDateFormat.parse(date);
            return date1 != null ? date1.getTime() : 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public String getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Newer dates sort first. A null date sorts before a non-null one; equal dates return 0 and
     * older dates return 1.
     */
    @Override
    public int compareTo(LocalTemplateBean o) {
        if (this.date == null) {
            return o.date == null ? 0 : -1;
        }
        if (o.date == null) {
            return 1;
        }
        // Example: "03-05 10:00:00" parses larger than "03-04 10:00:00", so this object returns -1
        // and sorts ahead; each comparison reparses both strings.
        long l1 = this.parseDate(this.date);
        long l2 = this.parseDate(o.date);
        return l1 > l2 ? -1 : (l1 == l2 ? 0 : 1);
    }

    public String getFilePath() {
        return filePath;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
