/*
 * Shows a blurred overlay of a source bitmap through BrightnessMaskView and lets the user place
 * the blur region with BlurTouchLayout. setOriginBitmap stores the bitmap and its size.
 * setOnMaskReady sends the bitmap to ImageSegmenter; on success a red alpha mask is built in the
 * background, then handed to the mask view and reported through the callback on the UI thread.
 * Each focus move, or resetDefaults, runs onFocusMoved, which renders a whole-image, radial or
 * linear blur by blurType and applies it after a delay. showMask relies on setOriginBitmap having
 * set the mask size, and detaching recycles the stored bitmaps.
 */
package app.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import bolts.Task;

import app.share.AdjustBean;
import app.camera.menu.ImageEffects;
import app.crop2.ImageSegmenter;

import com.lanvorio.mmcameracts.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class MaskBlurView extends FrameLayout {
    public Bitmap originBitmap;
    /**
     * Selects the render path in onFocusMoved: 0 clears the overlay, 1 blurs the whole image, 101
     * is radial and 102 is linear; any other value makes onFocusMoved return without rendering.
     */
    public int blurType;
    /**
     * Copied from the origin bitmap in setOriginBitmap; they size the pixel array and the output
     * bitmaps in setRegMask and give the touch layout its aspect ratio.
     */
    public int maskWidth;
    public int maskHeight;
    /**
     * Becomes true when any segmented pixel has alpha above 200, or when updateMask runs; its
     * value is what onMaskReady receives.
     */
    public boolean hasPickPixel;
    public BrightnessMaskView brightnessMaskView;
    public BlurTouchLayout blurTouchLayout;
    public Function1<? super Boolean, Unit> onMaskReady;
    public View touchView;
    /**
     * Last mask built by setRegMask, kept so onDetachedFromWindow can recycle it.
     */
    public Bitmap maskBitmap;
    public AdjustBean adjustBean;
    /**
     * Starts true and is cleared only when setOriginBitmap receives the bitmap it already holds.
     */
    public boolean needRecut = true;
    public int blurRadius = 10;

    public final int getBlurType() {
        return blurType;
    }

    public final int getBlurRadius() {
        return blurRadius;
    }

    /**
     * Creates a bean with brightness 50 on first use, and again after reset() nulls the field, so
     * this getter never returns null.
     */
    public final AdjustBean getAdjustBean() {
        AdjustBean adjustBean = this.adjustBean;
        if (adjustBean == null) {
            adjustBean = new AdjustBean();
            adjustBean.brightness = 50F;
            this.adjustBean = adjustBean;
        }
        return adjustBean;
    }

    public final boolean getNeedRecut() {
        return needRecut;
    }

    public MaskBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        recycleBitmaps();
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initView() {
        FrameLayout.inflate(this.getContext(), R.layout.xj, this);
        this.brightnessMaskView = (BrightnessMaskView) findViewById(R.id.vq);
        View touchArea = findViewById(R.id.b6t);
        // Down starts the press and up or cancel ends it; returning true consumes the gesture so
        // the later up event still reaches this listener.
        touchArea.setOnTouchListener((view, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (brightnessMaskView != null)
                        brightnessMaskView.onPressEnd();
                    break;
                case MotionEvent.ACTION_DOWN:
                    if (brightnessMaskView != null)
                        brightnessMaskView.onPressStart();
                    break;
            }
            return true;
        });
        Unit unit = Unit.INSTANCE;
        this.touchView = touchArea;
        BlurTouchLayout blurLayout = (BlurTouchLayout) findViewById(R.id.em);
        // Every move of the focus area re-renders the blur with the current type and radius.
        blurLayout.setOnMoveListener(() -> {
            onFocusMoved();
        });
        unit = Unit.INSTANCE;
        this.blurTouchLayout = blurLayout;
    }

    public final void setHasPickPixel(boolean hasPickPixel) {
        this.hasPickPixel = hasPickPixel;
    }

    public final void setBlurRadius(int blurRadius) {
        this.blurRadius = blurRadius;
    }

    public final void setNeedRecut(boolean needRecut) {
        this.needRecut = needRecut;
    }

    public final void setBlurType(int blurType) {
        this.blurType = blurType;
    }

    /**
     * The mask view receives the bitmap even when it is unchanged; only a new reference updates
     * the stored size, while the same reference just clears needRecut.
     */
    public final void setOriginBitmap(Bitmap bitmap) {
        if (this.brightnessMaskView != null)
            this.brightnessMaskView.setBitmap(bitmap);
        if (Intrinsics.areEqual(this.originBitmap, bitmap)) {
            this.needRecut = false;
        } else {
            this.originBitmap = bitmap;
            this.maskWidth = bitmap.getWidth();
            this.maskHeight = bitmap.getHeight();
        }
    }

    public final void resetDefaults() {
        // Returns early when brightness 50, strength 1, type 1 and radius 13 are already set,
        // which avoids a fresh blur; getAdjustBean never returns null, so the null branches are
        // not taken.
        if (Intrinsics.areEqual(this.getAdjustBean() != null ? this.getAdjustBean().brightness : null, 50.0F) && Intrinsics.areEqual(this.getAdjustBean() != null ? this.getAdjustBean().strength : null, 1.0F) && this.blurType == 1 && this.blurRadius == 13) {
            return;
        }
        AdjustBean bean = this.getAdjustBean();
        if (bean != null) {
            bean.strength = 1.0F;
            bean.brightness = 50.0F;
        }
        this.blurType = 1;
        this.blurRadius = 13;
        this.onFocusMoved();
    }

    public final void reset() {
        // Nulling the bean makes the next getAdjustBean start again from brightness 50.
        this.adjustBean = null;
        if (this.brightnessMaskView != null)
            this.brightnessMaskView.reset();
        if (this.blurTouchLayout != null)
            this.blurTouchLayout.clear();
        this.setVisibility(GONE);
    }

    /**
     * Nothing is rendered until the touch layout has a work rect and an origin bitmap exists; the
     * heavy blur work runs on the calling thread, and only applying the result is delayed.
     */
    public final void onFocusMoved() {
        if (this.blurTouchLayout == null)
            return;
        BlurTouchLayout touchLayout = this.blurTouchLayout;
        touchLayout.setBlurType(this.getBlurType());
        Rect workRect;
        if ((workRect = touchLayout.getWorkRect()) == null)
            return;
        if (this.originBitmap == null)
            return;
        Bitmap bitmap = this.originBitmap;
        // Converts view coordinates into bitmap pixels. For example, a 1080-wide bitmap shown in a
        // 540-wide work rect gives 2, so a center 300 px right of workRect.left maps to x 600.
        float ratio = bitmap.getWidth() * 1.0F / (workRect.right - workRect.left);
        // A mutable holder lets the delayed lambda read whichever bitmap the switch produced.
        final Ref.ObjectRef<Bitmap> finalBitmap = new Ref.ObjectRef<>();
        switch (this.getBlurType()) {
            case 0:
                if (this.brightnessMaskView != null) {
                    // No blur: clear the overlay, keeping the default brightness and blur type
                    BrightnessMaskView.setOverlay$default(brightnessMaskView, null, 0, 0, 6, null);
                }
                break;
            case 1:
                finalBitmap.element = ImageEffects.blurBitmap(touchLayout.getContext(), bitmap, this.getBlurRadius());
                break;
            case 101: {
                float centerX = (touchLayout.getCenterX() - (float) workRect.left) * ratio;
                float centerY = (touchLayout.getCenterY() - (float) workRect.top) * ratio;
                float radius = touchLayout.getRadius() * ratio;
                Bitmap blurBitmap = ImageEffects.blurBitmap(touchLayout.getContext(), bitmap, this.getBlurRadius());
                Context context = touchLayout.getContext();
                finalBitmap.element = ImageEffects.radialBlur(context, bitmap, blurBitmap, radius, centerX, centerY);
                // The intermediate full blur is recycled once radialBlur has returned its own
                // combined bitmap; the linear case does the same.
                blurBitmap.recycle();
            }
            break;
            case 102: {
                float x = (touchLayout.getCenterX() - (float) workRect.left) * ratio;
                float y = (touchLayout.getCenterY() - (float) workRect.top) * ratio;
                float size = touchLayout.getLineHeight() * ratio;
                Bitmap blurBitmap = ImageEffects.blurBitmap(touchLayout.getContext(), bitmap, this.getBlurRadius());
                Context context = touchLayout.getContext();
                finalBitmap.element = ImageEffects.linearBlur(context, bitmap, blurBitmap, size, touchLayout.getAngle(), x, y);
                blurBitmap.recycle();
            }
            break;
            default:
                return;
        }
        // Case 0 leaves the holder empty, so the lambda returns before hiding anything. Otherwise,
        // after 500 ms it hides the touch layout, applies the overlay with the brightness
        // truncated to an int, and schedules the touch layout to reappear.
        touchLayout.postDelayed(() -> {
            Bitmap result = finalBitmap.element;
            if (result == null) {
                return;
            }
            this.hideBlurLayout();
            if (this.brightnessMaskView != null) {
                AdjustBean adjustBean = this.getAdjustBean();
                Float brightness = adjustBean != null ? adjustBean.brightness : null;
                this.brightnessMaskView.setOverlay(result, brightness != null ? (int) brightness.floatValue() : 0, this.getBlurType());
            }
            this.showFocusView();
        }, 500L);
    }

    public final Bitmap getResultBitmap() {
        return this.brightnessMaskView != null ? this.brightnessMaskView.getResultBitmap() : null;
    }

    public final void showFocusView() {
        // Brings the touch layout back 500 ms after the overlay or brightness change that hid it.
        this.postDelayed(() -> {
            if (this.blurTouchLayout != null)
                this.blurTouchLayout.setVisibility(VISIBLE);
        }, 500L);
    }

    public final void showMask() {
        this.setVisibility(VISIBLE);
        // Posting defers the work until after the view is laid out. The ratio is height over
        // width, so an 800x1200 bitmap gives 1.5.
        this.post(() -> {
            if (this.blurTouchLayout != null)
                this.blurTouchLayout.setAspectRatio((float) this.maskHeight * 1.0F / this.maskWidth);
            resetDefaults();
        });
    }

    public final void hideBlurLayout() {
        if (this.blurTouchLayout != null)
            this.blurTouchLayout.setVisibility(GONE);
    }

    public final void recycleBitmaps() {
        // The comparison with false holds only for a non-null bitmap that is not yet recycled, so
        // a bitmap is never recycled twice.
        if (Intrinsics.areEqual(this.originBitmap != null ? this.originBitmap.isRecycled() : null, false)) {
            if (this.originBitmap != null)
                this.originBitmap.recycle();
            this.originBitmap = null;
        }

        if (Intrinsics.areEqual(this.maskBitmap != null ? this.maskBitmap.isRecycled() : null, false)) {
            if (this.maskBitmap != null)
                this.maskBitmap.recycle();
            this.maskBitmap = null;
        }

    }

    public final boolean hasPickPixel() {
        return this.hasPickPixel;
    }

    /**
     * Uses the origin bitmap itself as the mask and marks a pixel as picked, without running
     * segmentation.
     */
    public final void updateMask() {
        if (this.originBitmap == null)
            return;
        this.hasPickPixel = true;
        if (this.brightnessMaskView != null)
            this.brightnessMaskView.setMaskBitmap(this.originBitmap);
    }

    public final void setOnMaskReady(Function1<? super Boolean, Unit> onMaskReady) {
        // The callback is stored even when no bitmap is set, but it is invoked only after a
        // segmentation run finishes.
        this.onMaskReady = onMaskReady;
        if (this.originBitmap == null)
            return;
        // On failure the callback gets the current hasPickPixel value directly, with no mask
        // built.
        ImageSegmenter.INSTANCE.segment(this.originBitmap, (success, bytes, image) -> {
            if (success) {
                setRegMask(image);
            } else if (this.onMaskReady != null) {
                this.onMaskReady.invoke(hasPickPixel());
            }
            return Unit.INSTANCE;
        });
    }

    private void setRegMask(Bitmap image) {
        Task.callInBackground(() -> {
            // A null image leaves every entry 0, giving a fully transparent mask and leaving
            // hasPickPixel unchanged.
            int[] pixels = new int[maskWidth * maskHeight];
            if (image != null)
                image.getPixels(pixels, 0, image.getWidth(), 0, 0,
                        image.getWidth(), image.getHeight());
            // Turn the segmentation result into a red mask; nearly transparent pixels are cleared
            int i = 0;
            // j is the last index, so the loop visits 0 through j exactly once each; when either
            // dimension is 0, j is -1 and the loop is skipped.
            int j = (maskWidth * maskHeight) - 1;
            if (j >= 0) {
                while (true) {
                    int k = i + 1;
                    int alphaValue = Color.alpha(pixels[i]);
                    // For example, alpha 230 keeps its alpha as red and sets the flag, alpha 100
                    // becomes red without setting it, and alpha 15 becomes fully transparent.
                    if (alphaValue > 200)
                        setHasPickPixel(true);
                    if (alphaValue > 20)
                        pixels[i] = Color.argb(alphaValue, 255, 0, 0);
                    else
                        pixels[i] = Color.argb(0, 255, 0, 0);
                    if (k <= j) {
                        i = k;
                    } else {
                        break;
                    }
                }
            }
            Bitmap resultBitmap = Bitmap.createBitmap(pixels, maskWidth, maskHeight, Bitmap.Config.ARGB_8888);
            // Clip the mask to the transparent areas of the original bitmap
            if (originBitmap != null && Intrinsics.areEqual(originBitmap != null ? originBitmap.hasAlpha() : null, true)) {
                // DST_IN keeps the origin's colors drawn first and multiplies its alpha by the red
                // mask's alpha, so the output carries origin pixels shaped by the mask.
                Bitmap mBitmap = Bitmap.createBitmap(maskWidth, maskHeight, Bitmap.Config.ARGB_8888);
                if (mBitmap != null) {
                    Paint p = new Paint();
                    Canvas c = new Canvas(mBitmap);
                    Bitmap source = originBitmap;
                    float offset = 0;
                    c.drawBitmap(source, offset, offset, p);
                    p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                    c.drawBitmap(resultBitmap, offset, offset, p);
                    resultBitmap.recycle();
                    resultBitmap = mBitmap;
                }
            }

            return resultBitmap;
        }).continueWith(it -> {
            maskBitmap = (Bitmap) it.getResult();
            BrightnessMaskView maskView = this.brightnessMaskView;
            if (maskView != null) {
                Object result = it.getResult();
                maskView.setMaskBitmap((Bitmap) result);
            }
            Function1<? super Boolean, Unit> callback = this.onMaskReady;
            if (callback != null) {
                callback.invoke(this.hasPickPixel());
            }
            return Unit.INSTANCE;
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * The bean must be non-null because its brightness is read. The touch layout is hidden while
     * brightness is applied and shown again 500 ms later.
     */
    public final void setAdjustBean(AdjustBean bean) {
        adjustBean = bean;
        this.hideBlurLayout();
        if (this.brightnessMaskView != null)
            this.brightnessMaskView.setBrightness((int) bean.brightness);
        this.showFocusView();
    }
}
