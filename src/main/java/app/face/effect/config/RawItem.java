package app.face.effect.config;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import java.io.File;

import app.common.effect.base.widget.SeekBarAdjuster;

/**
 * Operations on an effect item held in FaceEffectConfig while the cartoon screen is open;
 * releaseResources clears it.
 */
public interface RawItem {

    void execInBackground(Context context, String key, String bkgColor, SeekBarAdjuster listener, String avatarPath);

    String saveBitmap(Context context, Bitmap bitmap, boolean refresh);

    void showPrompt(Context activity, String msg);

    /**
     * Returns a boolean result; the meaning of true is decided by the implementation.
     */
    boolean showConfirm(final Activity context, FragmentManager fm, boolean isBackVideo, boolean cityStyleItem, final Runnable runnable, View.OnClickListener listener);

    void bindView(Context context, TextView tv);

    boolean isReady(Bitmap bitmap);

    void setLevel(int level);

    void saveImage(Context context, File f, int width, int height, int extractGender);

    int getCount();

    void setEnabled(boolean isRandom);
}
