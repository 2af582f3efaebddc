/*
 * A LinearLayout that holds a left and a right tag view and shows only one of them, picked by
 * leftSide. setData copies the config's comment into both text views, sets leftSide from
 * config.isEnabled(), then reapplies visibility and redraws. View references come from initViews,
 * which runs in the constructor and in onFinishInflate.
 */
package app.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.main.module.tag.R;
import app.slider.model.SliderConfig;

public class TagLayout extends LinearLayout {
    public TextView leftTagText;
    public TextView rightTagText;
    public View leftLayout;
    public View rightLayout;

    /**
     * This decides which of the two tag layouts is shown. It is overwritten by config.isEnabled() in
     * setData.
     */
    public boolean leftSide = true; // 默认在左侧
    /**
     * Holds the config from the last setData call and is what getTag returns, so it stays null
     * until setData runs.
     */
    public SliderConfig tagConfig = null;
    public boolean tagVisible = false;

    public TagLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setData(SliderConfig config) {
        tagConfig = config;
        // Both sides get the same text, so the side that ends up visible always shows the comment.
        leftTagText.setText(config.getComment());
        rightTagText.setText(config.getComment());
        // This overwrites any earlier setIsLeft call, so a side chosen before setData is lost.
        leftSide = config.isEnabled();
        updateTagVisibility(tagVisible);
        invalidate();
    }

    public void setIsLeft(boolean isLeft) {
        // Only the flag changes; call updateTagVisibility afterwards to show the other side.
        leftSide = isLeft;
    }

    public final void updateTagVisibility(boolean visible) {
        if (leftSide) {
            leftLayout.setVisibility(VISIBLE);
            // GONE, unlike INVISIBLE, also frees the hidden side's space in the layout.
            rightLayout.setVisibility(GONE);
        } else {
            leftLayout.setVisibility(GONE);
            rightLayout.setVisibility(VISIBLE);
        }
    }


    public void setListener(TagListener listener) {
    }


    /**
     * These lookups run in the constructor and again in onFinishInflate, once the XML children
     * have been added.
     */
    public void initViews() {
        leftTagText = findViewById(R.id.left_tag_text);
        rightTagText = findViewById(R.id.right_tag_text);
        leftLayout = findViewById(R.id.left_layout);
        rightLayout = findViewById(R.id.right_layout);
    }

    @Override
    public SliderConfig getTag() {
        return tagConfig;
    }

    public interface TagListener {
    }
}
