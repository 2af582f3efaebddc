/*
 * Holds a sticker's outline path, its points, its size and its transform matrix. It also keeps
 * icon sizes as statics shared by all instances. initSizes replaces the defaults of 100, 20 and 80
 * px with sizes based on the screen width once a Context is available.
 */
package app.editor.graphics.mask.brush;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;

import app.common.util.AppInfoFacade;

import app.ad.util.DisplayUtils;

public class StickerShape {
    public static int iconMaxSize = 100;
    public static int iconPadding = 20;
    public static int iconInnerSize = (iconMaxSize - iconPadding);
    public int height;
    public Matrix matrix;
    public Path path = new Path();
    public PathPoints points = new PathPoints();
    public int width;

    public StickerShape(int width, int height, Matrix matrix) {
        this.width = width;
        this.height = height;
        // The matrix is copied, so later changes to the caller's matrix do not move this shape.
        this.matrix = new Matrix(matrix);
    }

    public static int getIconSize() {
        int screenWidth = DisplayUtils.getScreenWidth(AppInfoFacade.getApplication());
        // Takes 19% of the screen width. On a 1080 px screen that is 205, which becomes 150 if
        // 50dp is 150 px.
        int i = (int) (((float) screenWidth) * 0.19f);
        int dp50;
        // On screens wider than 720 px the size is capped at 50dp.
        return (screenWidth <= 720 || i <= (dp50 = DisplayUtils.dp2px(AppInfoFacade.getApplication(), 50.0f))) ? i : dp50;
    }

    public static void initSizes(Context context) {
        float screenWidth = (float) DisplayUtils.getScreenWidth(context);
        iconPadding = (int) (0.025f * screenWidth);
        iconMaxSize = (int) (0.13f * screenWidth);
        // Example: a 1080 px screen gives a padding of 27 and a max of 140. That max is capped to
        // 120 if 40dp is 120 px, so the inner size is 93.
        int maxSize = DisplayUtils.dp2px(context, 40.0f);
        if (iconMaxSize > maxSize) {
            iconMaxSize = maxSize;
        }
        iconInnerSize = iconMaxSize - iconPadding;
    }

    public void copyFrom(StickerShape stickerShape) {
        // Reset comes first so that the source path replaces this one rather than being added to
        // it.
        this.path.reset();
        this.path.addPath(stickerShape.path);
        this.width = stickerShape.width;
        this.height = stickerShape.height;
        this.matrix.set(stickerShape.matrix);
        this.points.set(stickerShape.points);
    }

    public StickerShape copy() {
        StickerShape stickerShape = new StickerShape(this.width, this.height, this.matrix);
        stickerShape.path.addPath(this.path);
        stickerShape.points.set(this.points);
        return stickerShape;
    }
}
