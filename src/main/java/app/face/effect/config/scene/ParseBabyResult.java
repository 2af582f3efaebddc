package app.face.effect.config.scene;

import app.net.http.client.codec.PagedList;

import u930u945u947.u92eu935u92eu948u948u948.u92eu915u945u915u915.u930u935_2;
import u930u945u947.u92eu935u92eu948u948u948.u92eu92eu945u948u92eu92fu92fu92f.u92fu92eu92fu935u948u92eu948_2;

/**
 * Uses the shared coefficient parser for the baby response.
 */
public final class ParseBabyResult extends u92fu92eu92fu935u948u92eu948_2<PagedList<CoeffChangeImage>> implements u930u935_2<Object, PagedList<CoeffChangeImage>> {

    public static final ParseBabyResult INSTANCE = new ParseBabyResult();

    @Override
    public final PagedList<CoeffChangeImage> invoke(Object it) {
        return SceneCardViewHolder.access$parseCoeffImages(SceneCardViewHolder.INSTANCE, it);
    }

    public ParseBabyResult() {
        super(1);
    }
}
