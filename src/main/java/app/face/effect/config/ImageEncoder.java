/*
 * Declares image helpers for the effect screens: a bitmap check, filter creation by name,
 * face-camera launch, bitmap saving to a String, raw resource ids, random face picking, editor
 * launch and link text.
 */
package app.face.effect.config;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.TextView;

import app.data.model.entity.notice.NoticeParams;

public interface ImageEncoder {
    boolean check(Bitmap bitmap);

    ResponseReader createFilter(String name);

    void openFaceCamera(Activity activity, int startPage, boolean crop);

    String saveBitmap(Context context, Bitmap bitmap, boolean user);

    int getBackRawRes();

    int getFrontRawRes();

    String pickRandomFace(boolean face);

    void launchEditor(Context context, String path, String moduleType, NoticeParams params, String title);

    void applyLinkText(Context context, TextView textView);
}
