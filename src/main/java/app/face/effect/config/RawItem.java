/*
 * Bundle of callbacks for notices, prompts, exit handling, titles and bitmap checks and saving. An
 * instance reaches the RouteBuilder singleton through CartoonFragmentBuilder.setRawItem via
 * mCropSubMenu, and BaseCartoonFragment.lazyDestroy clears it by passing null.
 */
package app.face.effect.config;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import java.io.File;

import app.data.model.entity.notice.NoticeParams;

public interface RawItem {

    void showNotice(Context context, String path, String originPath, NoticeParams params, String functionType);

    String transformBitmap(Context context, Bitmap bitmap, boolean refresh);

    void showPrompt(Context activity, String msg);

    boolean onExitRequested(final Activity context, FragmentManager fm, boolean isBackVideo, boolean cityStyleItem, final Runnable runnable, View.OnClickListener listener);

    void applyTitle(Context context, TextView tv);

    boolean isBitmapUsable(Bitmap bitmap);

    void setMaxCount(int level);

    void saveImage(Context context, File f, int width, int height, int extractGender);

    int getCutoutInterval();

    void onToggle(boolean isRandom);
}
