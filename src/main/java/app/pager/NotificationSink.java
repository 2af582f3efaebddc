package app.pager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

/**
 * What the notification module asks the app: the activity to show its dialog on, the icon of its
 * notifications, and the saving of a picture it delivers as a wallpaper.
 */
public interface NotificationSink {
    Activity getActivity();

    int getIcon();

    void onSave(Context ctx, String path, Bitmap bitmap, String title, Boolean isVideo, String imagePath);
}
