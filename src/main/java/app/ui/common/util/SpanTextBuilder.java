package app.ui.common.util;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

/**
 * Builds a TextView's text from segments: setText starts a segment, the style setters that follow
 * style that segment, and apply puts the whole text into the view.
 */
public final class SpanTextBuilder {
    private final TextView view;
    private final SpannableStringBuilder text = new SpannableStringBuilder();
    private int start;

    private SpanTextBuilder(TextView view) {
        this.view = view;
    }

    public static SpanTextBuilder of(TextView view) {
        return new SpanTextBuilder(view);
    }

    public SpanTextBuilder setText(CharSequence segment) {
        start = text.length();
        text.append(segment);
        return this;
    }

    public SpanTextBuilder setTextColor(int color) {
        return span(new ForegroundColorSpan(color));
    }

    public SpanTextBuilder setTextSize(int size, boolean dp) {
        return span(new AbsoluteSizeSpan(size, dp));
    }

    public SpanTextBuilder setBold() {
        return span(new StyleSpan(Typeface.BOLD));
    }

    public void apply() {
        view.setText(text);
    }

    private SpanTextBuilder span(Object span) {
        text.setSpan(span, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
}
