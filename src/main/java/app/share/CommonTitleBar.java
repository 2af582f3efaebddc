/*
 * Inflates a title bar layout and sets it up from XML attributes: background color, title text,
 * optional title centering, back-button visibility and a menu icon. All setup runs from the
 * constructor through initView, which stores the three child views in public fields that the
 * setters later use. After the first layout pass, a one-shot listener widens the back button's
 * touch area through a TouchDelegate on its parent.
 */
package app.share;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import app.ad.util.DisplayUtils;
import com.lanvorio.mmcameracts.R;

public class CommonTitleBar extends FrameLayout  {
    public TextView titleView;
    public ImageView menuView;
    public View backView;
    /**
     * Pixels added to each side of the back button's hit rect, 12dp (for example 36 px at density
     * 3). It is read only when the first layout happens, so a change made before then still takes
     * effect.
     */
    public int touchExpandPx;

    public CommonTitleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public final void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.common_title_bar, this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBar, 0, 0);
        boolean isBack = typedArray.getBoolean(R.styleable.CommonTitleBar_backVisible, true);
        int menuIc = typedArray.getResourceId(R.styleable.CommonTitleBar_menuIcon, -1);
        int backgroundColor = typedArray.getColor(R.styleable.CommonTitleBar_backgroundColor, Color.WHITE);
        String title = typedArray.getString(R.styleable.CommonTitleBar_title);
        boolean isTitleCenter = typedArray.getBoolean(R.styleable.CommonTitleBar_isTitleCenter, false);
        // Every attribute is copied into a local first, because the TypedArray must not be read
        // after recycle.
        typedArray.recycle();
        setBackgroundColor(backgroundColor);
        touchExpandPx = DisplayUtils.dp2px(context, 12.0f);

        titleView = findViewById(R.id.title_bar_title);
        if (isTitleCenter) {
            ViewGroup.LayoutParams titleLayoutParams = titleView.getLayoutParams();
            // Only FrameLayout params are adjusted; with any other params the title keeps the
            // position the layout file gives it.
            if (titleLayoutParams instanceof LayoutParams) {
                LayoutParams layoutParams = (LayoutParams) titleLayoutParams;
                layoutParams.setMarginStart(0);
                layoutParams.setMarginEnd(0);
                layoutParams.topMargin = 0;
                layoutParams.bottomMargin = 0;
                layoutParams.gravity = Gravity.CENTER;
            }
        }
        // A null or empty title hides the view; setTitle or setTitleRes make it visible again.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(GONE);
        } else {
            titleView.setText(title);
        }
        backView = findViewById(R.id.title_bar_back);
        menuView = findViewById(R.id.title_bar_menu);

        backView.setVisibility(isBack ? VISIBLE : GONE);
        // The default of -1 means the attribute was absent, so the menu keeps whatever image the
        // layout gives it.
        if (menuIc > 0) {
            menuView.setImageDrawable(context.getResources().getDrawable(menuIc));
        }

        // Once laid out, the back button's hit rect is known and can be enlarged.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first so the enlargement runs only once; before layout
                // the hit rect would still be empty.
                CommonTitleBar.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                expandTouchArea(backView);
            }
        });
    }

    public void setBackClickListener(OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    public void setMenuClickListener(OnClickListener listener) {
        menuView.setOnClickListener(listener);
    }

    /**
     * Takes a Drawable despite the name; passing null hides the menu rather than clearing its
     * image.
     */
    public void setMenuIconRes(@Nullable Drawable resId) {
        if (resId != null) {
            menuView.setImageDrawable(resId);
            menuView.setVisibility(VISIBLE);
        } else {
            menuView.setVisibility(GONE);
        }
    }

    public void setTitle(String title) {
        titleView.setVisibility(VISIBLE);
        titleView.setText(title);
    }

    public void setTitleRes(@StringRes int title) {
        titleView.setVisibility(VISIBLE);
        titleView.setText(title);
    }

    /**
     * The hit rect is in the parent's coordinates, so a 48x48 px button with 12 px padding becomes
     * a 72x72 area, and touches there are forwarded to bound. A parent holds a single
     * TouchDelegate, so calling this for another child of the same parent replaces the earlier
     * one.
     */
    public final void expandTouchArea(final View bound) {
        Rect rect = new Rect();
        bound.getHitRect(rect);
        int size = touchExpandPx;
        rect.top -= size;
        rect.left -= size;
        rect.right += size;
        rect.bottom += size;
        ((ViewGroup) bound.getParent()).setTouchDelegate(new TouchDelegate(rect, bound));
    }
}
