/*
 * A no-argument function object whose shared INSTANCE returns a new LinearLayout.LayoutParams on
 * each invoke, filling the parent in width and height.
 */
package app.lazyload.fragment.overlay;

import android.widget.LinearLayout;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TemplateFeedLoadCoroutine extends Lambda<LinearLayout.LayoutParams>
        implements Function0<LinearLayout.LayoutParams> {
    public static final TemplateFeedLoadCoroutine INSTANCE = new TemplateFeedLoadCoroutine();

    public TemplateFeedLoadCoroutine() {
        // Arity 0 matches the no-argument invoke of Function0.
        super(0);
    }

    @Override
    public final LinearLayout.LayoutParams invoke() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }
}
