/*
 * Stateless singleton used by requestBabyFace; invoke hands the reply object to parseCoeffImages,
 * the same routine used for age-fusion and record results, so all three produce identical
 * StyleItem lists from "changeImages".
 */
package app.face.effect.config.scene;

import app.net.http.client.codec.PagedList;
import app.face.effect.config.StyleItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ParseBabyResult extends Lambda<PagedList<StyleItem>> implements Function1<Object, PagedList<StyleItem>> {

    public static final ParseBabyResult INSTANCE = new ParseBabyResult();

    @Override
    public final PagedList<StyleItem> invoke(Object it) {
        return SceneCardViewHolder.access$parseCoeffImages(SceneCardViewHolder.INSTANCE, it);
    }

    public ParseBabyResult() {
        super(1);
    }
}
