package app.settings2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/** Keeps the update records of the last server check, and the update broadcasts. */
public class BroadcastHelper {
    /** The broadcast that asks for the offered updates to be downloaded. */
    public static final String EXTRA_STATE = "app.settings2.action.UPDATE_STATE";
    /** Sent when an offered update of a package was found installed. */
    public static final String ACTION_INSTALLED = "app.settings2.action.UPDATE_INSTALLED";

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("update_records", Context.MODE_PRIVATE);
    }

    public static void saveRecords(Context context, JSONArray records) {
        prefs(context).edit().putString("records", records.toString()).commit();
    }

    public static List<RecordView> getRecords(Context context) {
        List<RecordView> records = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(prefs(context).getString("records", "[]"));
            for (int i = 0; i < array.length(); i++) {
                records.add(new RecordView(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            // a damaged list is no list
        }
        return records;
    }

    public static void notifyInstalled(Context context, String packageName) {
        Intent intent = new Intent(ACTION_INSTALLED);
        intent.putExtra("package", packageName);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
