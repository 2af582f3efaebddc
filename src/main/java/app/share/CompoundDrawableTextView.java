/*
 * Extends the compat text view so XML can give each compound drawable a fixed pixel size and one
 * shared tint. The constructor reads the sizes and tint from the EnhancedTextView attributes into
 * fields. It then re-submits the drawables already set by the base class through the overridden
 * setCompoundDrawables, which applies the bounds and a color filter. Any later
 * setCompoundDrawables call gets the same sizes and tint.
 */
package app.share;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.lanvorio.mmcameracts.R;

public class CompoundDrawableTextView extends AppCompatTextView {

    /**
     * Style indices for each side, ordered left, top, right, bottom to match getCompoundDrawables,
     * with each pair listed as width then height.
     */
    public static final int[][] drawableAttrIds = new int[][]{
            {R.styleable.EnhancedTextView_drawableLeftWidth, R.styleable.EnhancedTextView_drawableLeftHeight},
            {R.styleable.EnhancedTextView_drawableTopWidth, R.styleable.EnhancedTextView_drawableTopHeight},
            {R.styleable.EnhancedTextView_drawableRightWidth, R.styleable.EnhancedTextView_drawableRightHeight},
            {R.styleable.EnhancedTextView_drawableBottomWidth, R.styleable.EnhancedTextView_drawableBottomHeight}
    };
    /**
     * Pixel sizes read in init, in the same side order; a zero entry means the drawable keeps its
     * own bounds.
     */
    public final int[][] drawableSizes = new int[][]{{0,0}, {0,0}, {0,0}, {0,0}};
    /**
     * Tint read in init; Color.TRANSPARENT means no tint is applied.
     */
    public int tintColor;

    public CompoundDrawableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompoundDrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public final void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Without attributes the sizes stay zero and the tint stays transparent, so drawables pass
        // through untouched.
        if (attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EnhancedTextView,
                defStyleAttr, 0);
        tintColor = a.getColor(R.styleable.EnhancedTextView_drawableTint, Color.TRANSPARENT);
        Drawable[] drawables = getCompoundDrawables();
        boolean isDrawableSet = false;
        // getCompoundDrawables returns four entries, so each loop index lines up with a row of
        // drawableAttrIds.
        int len = drawables == null ? 0 : drawables.length;
        for (int i = 0; i < len; i++) {
            int width = a.getDimensionPixelSize(drawableAttrIds[i][0], 0);
            int height = a.getDimensionPixelSize(drawableAttrIds[i][1], 0);
            drawableSizes[i][0] = width;
            drawableSizes[i][1] = height;
            // A side counts when a drawable is present and either both dimensions are positive or a
            // tint is set; a width alone is ignored.
            if (drawables[i] != null && ((width > 0 && height > 0) || tintColor != Color.TRANSPARENT)) {
                isDrawableSet = true;
            }
        }
        // Re-submitting routes the drawables set by the base constructor through the override
        // below; this is skipped when no side would change.
        if (isDrawableSet) {
            setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
        }
        // The TypedArray goes back to the pool once read and must not be used after this.
        a.recycle();
    }

    @Override
    public boolean hasOverlappingRendering() {
        // Reporting no overlapping rendering lets the framework skip an offscreen layer when the
        // view has alpha.
        return false;
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // The super constructor calls this before the fields are initialized
        if (drawableSizes == null) {
            super.setCompoundDrawables(left, top, right, bottom);
            return;
        }
        Drawable[] drawables = new Drawable[]{left, top, right, bottom};
        for (int i = 0; i < 4; i++) {
            Drawable drawable = drawables[i];
            if (drawable == null) {
                continue;
            }
            int width = drawableSizes[i][0];
            int height = drawableSizes[i][1];
            // Only a positive width and height replace the bounds. For example, 24 by 24 px gives
            // bounds (0,0,24,24), while 24 by 0 keeps whatever bounds the drawable already had,
            // and setCompoundDrawables draws with those.
            if (width > 0 && height > 0) {
                drawable.setBounds(0, 0, width, height);
            }
            // Apply the tint color to a mutated copy of the drawable
            if (tintColor != Color.TRANSPARENT) {
                Drawable temp = drawable.mutate();
                // SRC_ATOP paints the tint over the drawable's opaque pixels and leaves
                // transparent ones clear.
                temp.setColorFilter(new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP));
                drawables[i] = temp;
            }
        }
        super.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

}
