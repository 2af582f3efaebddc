/*
 * A singleton parser used by requestAgeFusionV2. It extracts the id field through
 * SceneCardViewHolder.parseId and gives an empty string for a missing id or a non-object response.
 */
package app.face.effect.config.scene;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ParseIdAgeFusionV2 extends Lambda<String> implements Function1<Object, String> {

    public static final ParseIdAgeFusionV2 INSTANCE = new ParseIdAgeFusionV2();

    @Override
    public final String invoke(Object it) {
        return SceneCardViewHolder.access$parseId(SceneCardViewHolder.INSTANCE, it);
    }

    public ParseIdAgeFusionV2() {
        super(1);
    }
}
