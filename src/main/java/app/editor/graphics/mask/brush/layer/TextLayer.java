package app.editor.graphics.mask.brush.layer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lanvorio.mmcameracts.R;

import app.camera.core.preview.BackgroundLayerElement;

/**
 * Layer that draws a drawable with a text fitted into its area.
 */
public class TextLayer extends Layer {

    public final Context context;

    public final Rect bounds;

    public final Rect area;

    public float spacingMultiplier = 1;
    public float spacingAdd = 0;

    public StaticLayout layout;

    @Nullable
    public String text;
    public Drawable drawable;
    public final TextPaint paint;
    public float minTextSize;
    public float maxTextSize;
    public Layout.Alignment alignment;


    public final float spToPx(float sp) {
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }

    public TextLayer(@NonNull Context context) {
        this(context, null);
    }

    public TextLayer(@NonNull Context context, @Nullable Drawable drawable) {
        this.context = context;
        this.drawable = drawable;
        if (drawable == null) {
            this.drawable = ContextCompat.getDrawable(context, R.drawable.r3);
        }


        final BackgroundLayerElement bl = new BackgroundLayerElement();

        bl.type = 3;
        setElement(bl);

        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        bounds = new Rect(0, 0, getWidth(), getHeight());
        area = new Rect(0, 0, getWidth(), getHeight());

        minTextSize = spToPx(6);
        maxTextSize = spToPx(32);

        alignment = Layout.Alignment.ALIGN_CENTER;

        paint.setTextSize(maxTextSize);
        paint.setColor(Color.WHITE);
    }

    @Override
    public int getHeight() {
        return drawable != null ? drawable.getIntrinsicHeight() : 0;
    }

    @Override
    public int getWidth() {
        return drawable != null ? drawable.getIntrinsicWidth() : 0;
    }

    @Override
    public void release() {
        super.release();
        if (drawable != null) {
            drawable = null;
        }
    }

    @Override
    public int getType() {
        return 5;
    }

    public int measureTextHeight(@NonNull CharSequence text, int width, float textSize) {
        paint.setTextSize(textSize);
        // width -> maxWidth
        return new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, spacingMultiplier,
                spacingAdd, true).getHeight();
    }

    @Override
    public void draw(@NonNull Canvas c, int blendMode) {
        final Matrix bgm = getMatrix();
        c.save();
        c.concat(bgm);
        if (drawable != null) {
            drawable.setBounds(bounds);
            drawable.draw(c);
        }
        c.restore();
        if (layout == null) {
            return;
        }
        c.save();
        c.concat(bgm);
        if (area.width() == getWidth()) {
            c.translate(0, getHeight() / 2 - layout.getHeight() / 2);
        } else {
            c.translate(area.left, area.top + area.height() / 2 - layout.getHeight() / 2);
        }
        // render
        layout.draw(c);
        c.restore();
    }

    /**
     * Set text
     *
     * @param text text data
     * @return group
     */
    @NonNull
    public TextLayer setText(@Nullable String text) {
        this.text = text;
        return this;
    }

    /**
     * Fit in text layer
     *
     * @return group object
     */
    @NonNull
    public TextLayer fitText() {
        int height = area.height();
        int width = area.width();

        CharSequence text = getText();


        if (text == null || text.length() <= 0 || height <= 0 || width <= 0 || maxTextSize <= 0 ) {
            return this;
        }

        float textSizeMax = maxTextSize;
        float textSizeMin = minTextSize;

        int textSizeY = measureTextHeight(text, width, textSizeMax);

        float step = 2;
        float textSize = textSizeMax;
        while (textSizeY > height && textSize > textSizeMin) {
            textSize = Math.max(textSize - step, textSizeMin);
            textSizeY = measureTextHeight(text, width, textSize);
        }

        //文字高度启示大于widget 高度
        if (textSize == textSizeMin && textSizeY > height) {
            TextPaint textPaint = new TextPaint(paint);
            textPaint.setTextSize(textSize);
            StaticLayout staticLayout = new StaticLayout(text, textPaint, width,
                    Layout.Alignment.ALIGN_NORMAL, spacingMultiplier, spacingAdd, false);
            if (staticLayout.getLineCount() > 0) {
                int lastLine = staticLayout.getLineForVertical(height) - 1;
                if (lastLine >= 0) {
                    int start = staticLayout.getLineStart(lastLine);
                    int end = staticLayout.getLineEnd(lastLine);
                    float lineWidth = staticLayout.getLineWidth(lastLine);
                    float ellipsisWidth = textPaint.measureText("\u2026");
                    int i = end;
                    float f = lineWidth;
                    while (width < f + ellipsisWidth) {
                        i--;
                        f = textPaint.measureText(text.subSequence(start, i + 1).toString());
                    }

                    setText(text.subSequence(0, i) + "\u2026");
                }
            }
        }

        paint.setTextSize(textSize);

        layout = new StaticLayout(this.text, paint, area.width(),
                alignment, spacingMultiplier, spacingAdd, true);

        return this;
    }

    @Nullable
    public String getText() {
        return text;
    }
}
