/*
 * Stateless singleton that forwards the age-fusion reply object to
 * SceneCardViewHolder.parseCoeffImages through its access bridge and returns the resulting
 * StyleItem list; super(1) declares it a one-argument Kotlin lambda.
 */
package app.face.effect.config.scene;

import app.net.http.client.codec.PagedList;
import app.face.effect.config.StyleItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ParseAgeFusionResult extends Lambda<PagedList<StyleItem>> implements Function1<Object, PagedList<StyleItem>> {

    public static final ParseAgeFusionResult INSTANCE = new ParseAgeFusionResult();

    @Override
    public final PagedList<StyleItem> invoke(Object it) {
        return SceneCardViewHolder.access$parseCoeffImages(SceneCardViewHolder.INSTANCE, it);
    }

    public ParseAgeFusionResult() {
        super(1);
    }
}
