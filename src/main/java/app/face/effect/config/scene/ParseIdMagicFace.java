/*
 * A singleton parser for requestChangeFace. It returns the response's id string through
 * SceneCardViewHolder.parseId, or an empty string when the id is missing or the response is not an
 * object.
 */
package app.face.effect.config.scene;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ParseIdMagicFace extends Lambda<String> implements Function1<Object, String> {

    public static final ParseIdMagicFace INSTANCE = new ParseIdMagicFace();

    @Override
    public final String invoke(Object it) {
        return SceneCardViewHolder.access$parseId(SceneCardViewHolder.INSTANCE, it);
    }

    public ParseIdMagicFace() {
        super(1);
    }
}
