/*
 * Stateless singleton parser for requestFusionV1: invoke forwards the reply object to
 * parseChangeImages, which yields FusionResultImage entries holding each change image's mid and
 * url plus the reply id; super(1) marks it as a one-argument Kotlin lambda.
 */
package app.face.effect.config.scene;

import app.net.http.client.codec.PagedList;
import app.face.effect.config.FusionResultImage;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ParseMidChangeImages extends Lambda<PagedList<FusionResultImage>> implements Function1<Object, PagedList<FusionResultImage>> {

    public static final ParseMidChangeImages INSTANCE = new ParseMidChangeImages();

    @Override
    public final PagedList<FusionResultImage> invoke(Object it) {
        return SceneCardViewHolder.access$parseChangeImages(SceneCardViewHolder.INSTANCE, it);
    }

    public ParseMidChangeImages() {
        super(1);
    }
}
