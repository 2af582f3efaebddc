/*
 * Toolbar with a home button, a title and an optional row of menu buttons, configured from
 * ToolbarWidget attributes. The constructor inflates the toolbar layout, binds the child views and
 * applies the color and icon at once. It stores the title text, style, alignment and menu resource
 * in fields. onFinishInflate then applies those stored values and inflates the menu. Home and menu
 * clicks all end in onClick, which checks ClickGuard and then calls the host activity's
 * onBackPressed.
 */
package app.share;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.camera.ClickGuard;
import com.lanvorio.mmcameracts.R;

public class ToolbarLayout extends RelativeLayout implements View.OnClickListener {

    public ImageView homeButton;
    public TextView titleView;
    /**
     * These three strings are read in init and applied in onFinishInflate; each stays null when
     * its attribute is absent.
     */
    public String titleText;
    public String titleStyle = null;
    public String titleAlign = null;
    public LinearLayout menuItems;
    /**
     * Layout resource for the menu buttons; 0 means no menu.
     */
    public int menuItemsRes = 0;

    public ToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        // These setters need titleView, which bindViews already set during the constructor.
        setTitleText(titleText);
        setTextStyle(titleStyle);
        setTextAlign(titleAlign);
        inflateMenuItems();
    }


    public void setTextAlign(String align) {
        RelativeLayout.LayoutParams titleParams =
                (LayoutParams) titleView.getLayoutParams();
        // A null or "left" value places the title to the right of the home button, "center"
        // centers it in the toolbar, and any other value adds no rule.
        if (align == null || "left".equals(align)) {
            titleParams.addRule(RelativeLayout.RIGHT_OF, R.id.toolbar_home);
        } else if ("center".equals(align)) {
            titleParams.addRule(CENTER_IN_PARENT);
        }
        titleView.setLayoutParams(titleParams);
    }

    public void setTextStyle(String style) {
        // Only the exact string "bold" gives a bold title; null or anything else gives a normal
        // one.
        if (style == null || !"bold".equals(style)) {
            titleView.setTypeface(null, Typeface.NORMAL);
            return;
        }
        titleView.setTypeface(null, Typeface.BOLD);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public final void bindViews() {
        homeButton = findViewById(R.id.toolbar_home);
        titleView = findViewById(R.id.toolbar_text);
        menuItems = findViewById(R.id.toolbar_menu_items);
        // Home clicks take the same route as menu clicks, through onHomeClick into onClick.
        homeButton.setOnClickListener(v -> ToolbarLayout.this.onHomeClick());
    }

    public void onHomeClick() {
        onClick(homeButton);
    }

    public final void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.toolbar, this);
        bindViews();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ToolbarWidget);
        int color = a.getColor(R.styleable.ToolbarWidget_title_text_color, 0);
        // A value of 0 is read as unset, leaving the text color from the toolbar layout.
        if (color != 0) {
            titleView.setTextColor(color);
        }
        Drawable drawable = a.getDrawable(R.styleable.ToolbarWidget_nav_icon);
        if (drawable != null) {
            homeButton.setImageDrawable(drawable);
        }
        // getIndexCount covers only attributes actually given, so the fields for absent ones keep
        // their defaults.
        for (int i = 0, len = a.getIndexCount(); i < len; i++) {
            int index = a.getIndex(i);
            if (index == R.styleable.ToolbarWidget_title_text) {
                titleText = a.getString(index);
            } else if (index == R.styleable.ToolbarWidget_menu_items) {
                menuItemsRes = a.getResourceId(index, 0);
            } else if (index == R.styleable.ToolbarWidget_title_text_style) {
                titleStyle = a.getString(index);
            } else if (index == R.styleable.ToolbarWidget_title_text_align) {
                titleAlign = a.getString(index);
            }
        }
        a.recycle();
    }

    public final void inflateMenuItems() {
        // Clearing first keeps repeated calls from stacking duplicate menus.
        menuItems.removeAllViews();
        if (menuItemsRes != 0) {
            // With attachToRoot set to true, inflate returns the parent, so view is menuItems and
            // the loop reaches each inflated button.
            ViewGroup view = (ViewGroup) LayoutInflater.from(getContext())
                    .inflate(menuItemsRes, menuItems, true);
            for (int i = 0; i < view.getChildCount(); i++) {
                view.getChildAt(i).setOnClickListener(this);
            }
        }
    }

    @Override public void onClick(View v) {
        // Every click, from home or any menu button, lands here and, if ClickGuard allows it,
        // calls onBackPressed; the view's context must be an Activity or the cast throws.
        if (!ClickGuard.isClickAllowed()) {
            return;
        }
        ((Activity) getContext()).onBackPressed();
    }
}
