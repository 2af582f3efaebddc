package app.wallpaper.callback;

import android.graphics.Rect;

public interface RectProvider {

    Rect getStartRect();

    Rect getEndRect();

    Rect getRect();

    Rect getBounds();
}
