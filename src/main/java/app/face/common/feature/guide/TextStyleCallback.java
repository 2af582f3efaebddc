/*
 * Two-argument callback that casts its arguments to a Context and a TextView and, when
 * RouteBuilder provides a cartoon helper, lets it style the text as a title.
 */
package app.face.common.feature.guide;

import android.content.Context;
import android.widget.TextView;

import app.face.effect.config.RawItem;
import app.face.effect.config.RouteBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class TextStyleCallback extends Lambda implements Function2 {
    /**
     * Shared instance passed to dialogs as their text style action.
     */
    public static final TextStyleCallback INSTANCE = new TextStyleCallback();

    @Override
    public Object invoke(Object context, Object textView) {
        apply((Context) context, (TextView) textView);
        return Unit.INSTANCE;
    }

    public final void apply(Context context, TextView textView) {
        RawItem cartoonHelper = RouteBuilder.INSTANCE.getCartoonActionHelper();
        if (cartoonHelper != null) {
            cartoonHelper.applyTitle(context, textView);
        }
    }

    public TextStyleCallback() {
        // Arity 2 matches the two arguments that invoke casts.
        super(2);
    }
}
