/*
 * Contract held by PuzzleRegistry. Three methods turn a bitmap into a String, and three start
 * sharing from an Activity or a Context.
 */
package app.collage.ui.fragment.pager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

public interface ShareCallback {

    String encodeBitmap(Bitmap source);

    String compressBitmap(Bitmap source);

    String saveBitmap(Bitmap bitmap);

    void openShare(Activity activity, int imgType);

    void shareWithTitle(Context context, String sharePlatform, int index, String url,String name, String ext);

    void shareLink(Context context, String sharePlatform, int index, String text, String ext);
}
