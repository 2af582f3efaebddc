/*
 * A singleton parser for requestFusionV2. It returns the id string from the response through
 * parseId, or an empty string when the response is not a JSONObject or has no id.
 */
package app.face.effect.config.scene;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ParseIdFusionV2 extends Lambda<String> implements Function1<Object, String> {

    public static final ParseIdFusionV2 INSTANCE = new ParseIdFusionV2();

    @Override
    public final String invoke(Object it) {
        return SceneCardViewHolder.access$parseId(SceneCardViewHolder.INSTANCE, it);
    }

    public ParseIdFusionV2() {
        super(1);
    }
}
