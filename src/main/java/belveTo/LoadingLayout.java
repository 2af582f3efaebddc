/*
 * A vertical, centred overlay built in code. Callers set its progress and text, and a tap hides it
 * only after setCancelable(true), since cancelable starts false.
 */
package belveTo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The loading overlay of the cutout editor: a progress bar and a text. While cancelable, a tap
 * on it dismisses it.
 */
public class LoadingLayout extends LinearLayout {
    public final ProgressBar progressBar;
    public final TextView textView;
    public boolean cancelable;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Being clickable, it takes every tap on its area, so views beneath it get none while it
        // shows.
        setClickable(true);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Progress is a percentage, so setProgress(50) fills half the bar.
        progressBar.setMax(100);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(v -> {
            if (cancelable) {
                dismiss();
            }
        });
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    /**
     * Only hides the view and keeps its progress and text, so making it visible again shows them
     * as they were.
     */
    public void dismiss() {
        setVisibility(View.GONE);
    }
}
