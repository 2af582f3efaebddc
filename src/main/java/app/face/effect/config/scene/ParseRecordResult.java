/*
 * Stateless singleton parser for queryRecordResult; invoke passes the JSON reply to
 * parseCoeffImages and returns its StyleItem list, which is empty when the reply is not an object
 * or lacks "changeImages".
 */
package app.face.effect.config.scene;

import app.net.http.client.codec.PagedList;
import app.face.effect.config.StyleItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ParseRecordResult extends Lambda<PagedList<StyleItem>> implements Function1<Object, PagedList<StyleItem>> {

    public static final ParseRecordResult INSTANCE = new ParseRecordResult();

    @Override
    public final PagedList<StyleItem> invoke(Object it) {
        return SceneCardViewHolder.access$parseCoeffImages(SceneCardViewHolder.INSTANCE, it);
    }

    public ParseRecordResult() {
        super(1);
    }
}
