package app.camerax.graffiti;

import android.content.Context;
import android.graphics.Bitmap;

import app.camera.pen.PenType;
import app.share.DrawView;

/**
 * Thin wrapper that binds a DrawView to a background image; every drawing call goes through its
 * editor.
 */
public class GraffitiEditor {

    public DrawView editor;

    public GraffitiEditor(Context context, DrawView editor, Bitmap bitmap) {
        this.editor = editor;
        this.editor.setBackgroundBitmap(bitmap);
    }

    public Bitmap getBitmap() {
        return editor.getDrawBitmap();
    }

    public void drawPen(PenType type, Bitmap bitmap, int color) {
        editor.setPen(type, bitmap, color);
    }
}
