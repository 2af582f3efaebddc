/*
 * Shows a photo at full screen width in an ImageView under a dimmed overlay that leaves square
 * windows over detected faces, and lets the user tap faces to pick up to maxFaces of them.
 * setFaces stores the detection results, preselects the widest faces and calls redraw, which
 * repaints a copy of the photo and rebuilds faceRects through drawFace. A touch goes through
 * handleTouch, which maps view coordinates to photo pixels, then through selectFaceAt, which
 * hit-tests faceRects, and then through updateSelection and another redraw. faceData, faceRects
 * and selectedFaces are shared by all these steps, so taps select nothing until a redraw has
 * filled faceRects.
 */
package app.camera.page;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.common.util.AppInfoFacade;
import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;
import java.util.List;

import app.face.effect.config.AgeResult;
import app.face.effect.config.FaceBounds;
import app.stats.bridge.EventReportKt;
import app.camera.ScreenUtils;

import kotlin.Triple;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * 处理多人脸的业务逻辑
 */
public final class FaceSelector {

    public final ImageView imageView;
    public final Paint paint;
    /**
     * Receives the number of selected faces after each tap handled by updateSelection, except a
     * repeat tap on the already selected face in single-select mode.
     */
    public Function1<? super Integer, Unit> onSelectListener;

    public final Bitmap photo;

    public int maxFaces;
    // 当前处理的多人脸信息
    public final ArrayList<AgeResult> faceData = new ArrayList<>();
    // 多人脸的位置信息, 相对于展示的图片信息，会有缩放
    public final ArrayList<Rect> faceRects = new ArrayList<>();
    // 当前选择的多人脸的真实信息
    public final ArrayList<AgeResult> selectedFaces = new ArrayList<>();

    /**
     * Measures the width in the detection result's own coordinates, before any scaling to the
     * photo.
     */
    public final int getFaceWidth(AgeResult data) {
        return Math.abs(data.getBounds().getLeft() - data.getBounds().getRight());
    }

    public FaceSelector(ImageView imageView, Bitmap photo, int maxFaces) {
        this.imageView = imageView;
        this.photo = photo;
        this.maxFaces = maxFaces;
        paint = new Paint();
        paint.setAntiAlias(true);
        if (this.maxFaces < 1) {
            this.maxFaces = 1;
        }

        float screenWidthDp = ScreenUtils.getScreenWidth(imageView.getContext());
        // Keeps the photo's aspect ratio: a 1000x1500 photo on a 1080-wide screen gives a
        // 1080x1620 view, which is what lets handleTouch scale both axes by the width ratio alone.
        float screenHeightDp = photo.getHeight() * screenWidthDp / (float) photo.getWidth();
        final ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = (int) screenWidthDp;
        layoutParams.height = (int) screenHeightDp;
        imageView.setLayoutParams(layoutParams);

        imageView.setOnTouchListener(
                (view, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // 130556：只传入第 1、2、10 个参数，其余使用默认值
                        EventReportKt.reportDetailEventDefault("fun_face_select",
                                "face",
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                String.valueOf(faceData.size()),
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                130556,
                                null);
                        handleTouch(event.getX(), event.getY());
                    }
                    // Consumes every touch event, but only ACTION_DOWN reports and selects, so one
                    // tap acts once.
                    return true;
                });
    }

    public final void updateSelection(List<AgeResult> currentFaceData, AgeResult touchedFace) {
        // In single-select mode a tap on the face already selected returns early without notifying
        // the listener, and a tap on any other face replaces it.
        if (maxFaces <= 1) {
            boolean isSelected = false;
            for (AgeResult selected : selectedFaces) {
                if (Intrinsics.areEqual(selected, touchedFace)) {
                    isSelected = true;
                    break;
                }
            }
            if (isSelected) {
                return;
            }
            if (selectedFaces.size() >= 1) {
                selectedFaces.set(0, touchedFace);
            } else {
                selectedFaces.add(touchedFace);
            }
        } else {
            // existed ends as the position of the matching entry, because index only advances past
            // entries that do not match.
            int existed = -1;
            int index = 0;
            for (AgeResult item : selectedFaces) {
                if (Intrinsics.areEqual(item, touchedFace)) {
                    existed = index;
                } else {
                    index++;
                }
            }

            // Multi-select toggles: a selected face is removed, a new face is added while there is
            // room, and when the list is full the oldest pick is dropped, so with maxFaces 2, [A,
            // B] plus a tap on C gives [B, C].
            if (existed > -1) {
                selectedFaces.remove(existed);
            } else if (selectedFaces.size() < maxFaces && existed == -1) {
                selectedFaces.add(touchedFace);
            } else if (selectedFaces.size() == maxFaces && existed == -1) {
                // 删除第一个，加入新选中的
                selectedFaces.remove(0);
                selectedFaces.add(touchedFace);
            }
        }
        if (onSelectListener != null) {
            onSelectListener.invoke(selectedFaces.size());
        }
    }

    /**
     * x and y are photo pixels. When squares overlap, the first square containing the point wins,
     * edges included, and its index matches faceData because redraw fills faceRects in list order.
     */
    public final void selectFaceAt(int x, int y) {
        int pos = -1;
        if (faceRects.size() > 0) {
            int i = 0;

            while (i < faceRects.size()) {
                int curPos = i++;
                Rect rect = faceRects.get(curPos);
                if (rect.left <= x
                        && rect.right >= x
                        && rect.top <= y
                        && rect.bottom >= y) {
                    pos = curPos;
                    break;
                }
            }
        }
        if (pos >= 0) {
            // 选中
            updateSelection(faceData, faceData.get(pos));
            redraw(faceData);
        }
    }

    /**
     * Maps one face into photo pixels and records its square hit area. Returns the background and
     * status drawables placed on that square, together with the save count of a new layer that
     * redraw restores later.
     */
    public final Triple<Drawable, Integer, Drawable> drawFace(Canvas canvas, AgeResult faceBean, boolean selected) {
        FaceBounds bounds = faceBean.getBounds();
        int l = bounds.getLeft();
        int r = bounds.getRight();
        int t = bounds.getTop();
        int b = bounds.getBottom();

        // Scales all four edges by the ratio of photo width to detection image width, so left 100
        // on a 500-wide detection image becomes 200 on a 1000-wide photo. A zero width skips the
        // scaling to avoid dividing by zero.
        if (photo.getWidth() != faceBean.getImageWidth() && faceBean.getImageWidth() != 0) {
            int w = photo.getWidth();
            l = w * l / faceBean.getImageWidth();
            r = w * r / faceBean.getImageWidth();
            t = w * t / faceBean.getImageWidth();
            b = w * b / faceBean.getImageWidth();
        }

        Rect rect = new Rect(0, 0, r - l, b - t);
        rect.offset(l, t);

        int size;
        // Uses the longer side and centers the square on the face: a 100x60 box centered at (150,
        // 130) becomes the square from (100, 80) to (200, 180).
        if (rect.width() > rect.height()) {
            size = rect.width();
        } else {
            size = rect.height();
        }
        Rect rect2 = new Rect(0, 0, size, size);
        int offsetCenterX = rect.centerX() - size / 2;
        int offsetCenterY = rect.centerY() - size / 2;
        rect2.offset(offsetCenterX, offsetCenterY);

        // 记录下人脸的真实区域
        faceRects.add(rect2);

        // 人脸的背景框
        Drawable faceRectBg = ContextCompat.getDrawable(AppInfoFacade.getContext(), R.drawable.asi);
        if (faceRectBg != null) {
            faceRectBg.setBounds(rect2);
        }
        // 选择状态
        int resId;
        if (selected) {
            resId = R.drawable.asj;
        } else {
            resId = R.drawable.auy;
        }
        Drawable statusDrawable = ContextCompat.getDrawable(AppInfoFacade.getContext(), resId);
        if (statusDrawable != null) {
            statusDrawable.setBounds(rect2);
        }

        int save = canvas.saveLayer(0.0f, 0.0f, (float) canvas.getWidth(), (float) canvas.getHeight(), paint);

        return new Triple<>(faceRectBg, save, statusDrawable);
    }

    // 获取检测到的人脸数量
    public final int getFaceCount() {
        return faceData.size();
    }

    public final List<AgeResult> getSelectedFaces() {
        // Returns the live list, so changes made by the caller alter the selection that redraw
        // uses.
        return selectedFaces;
    }

    public final void handleTouch(float x, float y) {
        // 将触摸坐标换算为图片坐标
        float screenWidthDp = ScreenUtils.getScreenWidth(imageView.getContext());
        float screenHeightDp = photo.getHeight() * screenWidthDp / (float) photo.getWidth();

        // Divides by the view width and multiplies by the photo width on both axes, so on a 1080
        // screen with a 2160-wide photo a touch at (100, 50) lands on photo pixel (200, 100).
        selectFaceAt((int) (x * (float) photo.getWidth() / screenWidthDp), (int) (y * (float) photo.getWidth() / screenWidthDp));
    }

    public final void setSelectionListener(Function1<? super Integer, Unit> listener) {
        onSelectListener = listener;
    }

    public final void redraw(List<AgeResult> list) {
        // Cleared first because drawFace appends one square per face on each call.
        faceRects.clear();

        Bitmap bitmap = photo.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        ArrayList<Triple<Drawable, Integer, Drawable>> drawableList = new ArrayList<>();

        for (AgeResult face : list) {
            drawableList.add(drawFace(canvas, face, selectedFaces.contains(face)));
        }

        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // Alpha 0x4d builds the color string #4d000000, a black about 30% opaque, used as the
        // dimming overlay.
        int alpha = 0x4d;
        String color = "#" + Integer.toHexString(alpha) + "000000";
        canvas.drawColor(Color.parseColor(color));
        Paint paint1 = new Paint();
        paint1.setAntiAlias(true);
        paint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // With DST_OUT, whatever is drawn in this layer erases the overlay beneath it when the
        // layer is restored, so the face background drawables cut windows through the dimming.
        int save = canvas.saveLayer(0.0f, 0.0f, (float) canvas.getWidth(), (float) canvas.getHeight(), paint1);
        // 绘制人脸区域
        for (Triple it : drawableList) {
            Drawable first = (Drawable) it.getFirst();
            if (first != null) {
                first.draw(canvas);
            }
        }

        canvas.save();
        canvas.restoreToCount(save);

        // 绘制人脸边框
        for (Triple it : drawableList) {
            // Restores the layers opened by drawFace, using their recorded save counts, before the
            // status drawables are drawn so those icons end up on top.
            canvas.save();
            canvas.restoreToCount(((Number) it.getSecond()).intValue());
        }
        for (Triple it : drawableList) {
            Drawable third = (Drawable) it.getThird();
            if (third != null) {
                third.draw(canvas);
            }
        }

        imageView.setImageBitmap(bitmap);
    }

    /**
     * Replaces all face data and the whole selection, so earlier picks are lost, and the listener
     * is not told about the preselection made here.
     */
    public final void setFaces(List<AgeResult> faces) {
        faceData.clear();
        selectedFaces.clear();

        faceData.addAll(faces);

        // Sorts ascending by unscaled bounds width, so widths 80, 120 and 50 become 50, 80 and
        // 120, and with maxFaces 2 the loop below picks 120 and then 80.
        List<AgeResult> sortList = CollectionsKt.sortedWith(
                faces,
                (f1, f2) -> getFaceWidth(f1) - getFaceWidth(f2)
        );

        if (maxFaces > 0) {
            for (int i = 0; i < maxFaces && i < sortList.size(); i++) {
                // Takes the widest faces first; a shorter list preselects all available faces.
                selectedFaces.add(sortList.get(sortList.size() - 1 - i));
            }
        }

        redraw(faces);
    }
}
