package app.face.effect.config.scene;

import app.net.http.client.codec.PagedList;
import app.face.effect.config.AlbumBucketCallback;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Maps the fusion V1 response to mid/url pairs.
 */
public final class ParseMidChangeImages extends Lambda<PagedList<AlbumBucketCallback>> implements Function1<Object, PagedList<AlbumBucketCallback>> {

    public static final ParseMidChangeImages INSTANCE = new ParseMidChangeImages();

    @Override
    public final PagedList<AlbumBucketCallback> invoke(Object it) {
        return SceneCardViewHolder.access$parseChangeImages(SceneCardViewHolder.INSTANCE, it);
    }

    public ParseMidChangeImages() {
        super(1);
    }
}
