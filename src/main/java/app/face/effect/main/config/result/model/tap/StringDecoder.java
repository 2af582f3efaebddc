/*
 * Factory that maps a function-type string to a concrete BaseResultView. Only the fusion type gets
 * the list view, and only the age type gets the age view with its type and gender arguments. Every
 * other value, including null, gets the picture view.
 */
package app.face.effect.main.config.result.model.tap;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class StringDecoder {
    // Picks the result view for a function type; anything else gets the picture view
    public static final BaseResultView create(Context context, String func, String type, String gender) {
        Intrinsics.checkNotNullParameter(context, "context");
        String value = func;
        // A switch on a null String throws, so null is handled before the switch.
        if (value != null) {
            switch (value) {
                case "magic_face_value":
                    // This case and the "magic_face" case break out of the switch and fall through
                    // to the picture view below.
                    break;
                case "magic_fusion":
                    return new ResultListView(context, func);
                case "magic_gender":
                    return new PictureResultView(context, func);
                case "magic_face":
                    break;
                case "magic_age":
                    return new AgeResultView(context, func, type, gender);
                default:
                    return new PictureResultView(context, func);
            }
            return new PictureResultView(context, func);
        }
        return new PictureResultView(context, func);
    }
}
