/*
 * Parser handed to the appearance-score upload: it carries the bounds decoded from the uploaded
 * file and, on each call, passes the reply object with options.outWidth and outHeight to
 * parseFaceScores, which uses them when the reply gives no usable originSize.
 */
package app.face.effect.config.scene;

import app.face.effect.config.AgeResult;

import android.graphics.BitmapFactory;

import app.net.http.client.codec.PagedList;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FaceScoreParser extends Lambda<PagedList<AgeResult>> implements Function1<Object, PagedList<AgeResult>> {
    public final BitmapFactory.Options options;

    @Override
    public final PagedList<AgeResult> invoke(Object it) {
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
