/*
 * A singleton parser for requestGender. It returns the response's id string through
 * SceneCardViewHolder.parseId, or an empty string when the id is missing or the response is not an
 * object.
 */
package app.face.effect.config.scene;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ParseIdGender extends Lambda<String> implements Function1<Object, String> {

    public static final ParseIdGender INSTANCE = new ParseIdGender();

    @Override
    public final String invoke(Object it) {
        return SceneCardViewHolder.access$parseId(SceneCardViewHolder.INSTANCE, it);
    }

    public ParseIdGender() {
        super(1);
    }
}
