package app.face.effect.config;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.TextView;

import app.data.model.entity.notice.NoticeParams;

/**
 * Image checking, encoding, response parsing and notice display, each supplied by the
 * implementation.
 */
public interface ImageEncoder {
    boolean checkBitmap(Bitmap bmp);

    ResponseReader readResponse(String response);

    void startPage(Activity activity, int limitKb, boolean saveAlbum);

    String encode(Context ctx, Bitmap bmp, boolean user);

    int getCount();

    int getLimit();

    String describe(boolean user);

    void showNotice(Context activity, String msg, String tag, NoticeParams params, String target);

    void bindView(Context ctx, TextView view);
}
