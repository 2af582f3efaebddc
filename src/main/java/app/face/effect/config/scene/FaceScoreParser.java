package app.face.effect.config.scene;

import android.graphics.BitmapFactory;

import app.net.http.client.codec.PagedList;

import u930u945u947.u92eu935u92eu948u948u948.u92eu915u945u915u915.u930u935_2;
import u930u945u947.u92eu935u92eu948u948u948.u92eu92eu945u948u92eu92fu92fu92f.u92fu92eu92fu935u948u92eu948_2;

/**
 * Holds the Options from a bounds-only decode. outWidth and outHeight are read when the response
 * arrives, as the fallback image size.
 */
public final class FaceScoreParser extends u92fu92eu92fu935u948u92eu948_2<PagedList<FaceBean>> implements u930u935_2<Object, PagedList<FaceBean>> {
    public final BitmapFactory.Options options;

    @Override
    public final PagedList<FaceBean> invoke(Object it) {
        SceneCardViewHolder holder = SceneCardViewHolder.INSTANCE;
        int width = this.options.outWidth;
        int height = this.options.outHeight;
        return SceneCardViewHolder.access$parseFaceScores(holder, it, width, height);
    }

    public FaceScoreParser(BitmapFactory.Options options) {
        super(1);
        this.options = options;
    }
}
