/*
 * Opens a bare viewer for one picture file. start packs the path, name and type into the intent,
 * and onCreate reads the path and name back to decode the file into a full-screen ImageView titled
 * with the name.
 */
package com.bramerel.edit.free.edit;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The quick editor that PayNavigator opens on a picture: shows the picture at the given path,
 * under the given name, for the given edit type.
 */
public class SnapEditActivity extends AppCompatActivity {
    /**
     * Intent extra keys that start writes and onCreate reads; both sides must use these same
     * constants.
     */
    public static final String EXTRA_PATH = "path";
    public static final String EXTRA_NAME = "thumb_name";
    public static final String EXTRA_TYPE = "type";

    public static void start(Context context, String path, String thumbName, int type) {
        Intent intent = new Intent(context, SnapEditActivity.class);
        intent.putExtra(EXTRA_PATH, path);
        intent.putExtra(EXTRA_NAME, thumbName);
        intent.putExtra(EXTRA_TYPE, type);
        // Starting an activity from a context that is not an activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK because there is no calling task to join.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        String path = getIntent().getStringExtra(EXTRA_PATH);
        // With no path the view stays empty; decodeFile returns null for a file it cannot decode,
        // which also leaves it blank.
        if (path != null) {
            image.setImageBitmap(BitmapFactory.decodeFile(path));
        }
        setTitle(getIntent().getStringExtra(EXTRA_NAME));
        setContentView(image);
    }
}
