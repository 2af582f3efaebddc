/*
 * A singleton parser for requestAge. It returns the response's id string through parseId, or an
 * empty string when the response is not a JSONObject.
 */
package app.face.effect.config.scene;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ParseIdAge extends Lambda<String> implements Function1<Object, String> {

    public static final ParseIdAge INSTANCE = new ParseIdAge();

    @Override
    public final String invoke(Object it) {
        return SceneCardViewHolder.access$parseId(SceneCardViewHolder.INSTANCE, it);
    }

    public ParseIdAge() {
        super(1);
    }
}
