/*
 * A singleton parser for requestMagicFace. It extracts the id string through
 * SceneCardViewHolder.parseId and returns an empty string for a missing id or a non-object
 * response.
 */
package app.face.effect.config.scene;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ParseIdMagicFaceUrl extends Lambda<String> implements Function1<Object, String> {

    public static final ParseIdMagicFaceUrl INSTANCE = new ParseIdMagicFaceUrl();

    @Override
    public final String invoke(Object it) {
        return SceneCardViewHolder.access$parseId(SceneCardViewHolder.INSTANCE, it);
    }

    public ParseIdMagicFaceUrl() {
        super(1);
    }
}
