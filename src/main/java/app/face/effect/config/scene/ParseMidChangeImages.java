package app.face.effect.config.scene;

import app.net.http.client.codec.PagedList;

import u930u945u947.u92eu935u92eu948u948u948.u92eu915u945u915u915.u930u935_2;
import u930u945u947.u92eu935u92eu948u948u948.u92eu92eu945u948u92eu92fu92fu92f.u92fu92eu92fu935u948u92eu948_2;

/**
 * Maps the fusion V1 response to mid/url pairs.
 */
public final class ParseMidChangeImages extends u92fu92eu92fu935u948u92eu948_2<PagedList<MidChangeImage>> implements u930u935_2<Object, PagedList<MidChangeImage>> {

    public static final ParseMidChangeImages INSTANCE = new ParseMidChangeImages();

    @Override
    public final PagedList<MidChangeImage> invoke(Object it) {
        return SceneCardViewHolder.access$parseChangeImages(SceneCardViewHolder.INSTANCE, it);
    }

    public ParseMidChangeImages() {
        super(1);
    }
}
