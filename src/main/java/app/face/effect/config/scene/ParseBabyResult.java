/*
 * Parses the baby face response with the same parseCoeffImages routine as the age fusion and
 * record result parsers, producing a PagedList of CoeffChangeImage. requestBabyFace uses the
 * shared INSTANCE.
 */
package app.face.effect.config.scene;

import app.net.http.client.codec.PagedList;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ParseBabyResult extends Lambda<PagedList<CoeffChangeImage>> implements Function1<Object, PagedList<CoeffChangeImage>> {

    public static final ParseBabyResult INSTANCE = new ParseBabyResult();

    @Override
    public final PagedList<CoeffChangeImage> invoke(Object it) {
        return SceneCardViewHolder.access$parseCoeffImages(SceneCardViewHolder.INSTANCE, it);
    }

    public ParseBabyResult() {
        super(1);
    }
}
