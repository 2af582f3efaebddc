package app.face.effect.config.scene;

import u930u945u947.u92eu935u92eu948u948u948.u92eu915u945u915u915.u930u935_2;
import u930u945u947.u92eu935u92eu948u948u948.u92eu92eu945u948u92eu92fu92fu92f.u92fu92eu92fu935u948u92eu948_2;

/**
 * Reads only the "id" field of the change face response.
 */
public final class ParseIdMagicFace extends u92fu92eu92fu935u948u92eu948_2<String> implements u930u935_2<Object, String> {

    public static final ParseIdMagicFace INSTANCE = new ParseIdMagicFace();

    @Override
    public final String invoke(Object it) {
        return SceneCardViewHolder.access$parseId(SceneCardViewHolder.INSTANCE, it);
    }

    public ParseIdMagicFace() {
        super(1);
    }
}
