package app.magic.camera.core.effect.tricks.model.function;

import app.face.effect.config.preview.magic.function.options.MagicOptionGroup;
import app.face.effect.config.preview.magic.function.options.MagicGenderFunction;
import app.face.effect.config.preview.magic.function.options.MagicFusionFunction;

import kotlin.jvm.internal.Intrinsics;

public final class TricksPresenterFactory {
    /**
     * Maps a function type to its proxy; a new object is returned on every call. Unknown types
     * fall back to the same proxy as "magic_fusion", so a misspelled type fails silently.
     */
    public static final MagicOptionGroup create(String functionType) {
        Intrinsics.checkNotNullParameter(functionType, "functionType");
        // A null type is rejected above, so this switch never sees null.
        switch (functionType) {
            case "magic_fusion":
                return new MagicFusionFunction();
            case "magic_gender":
                return new MagicGenderFunction();
            case "magic_age":
                return new MagicAgeFunction();
            case "magic_face":
                return new CartoonStyleItems();
            default:
                return new MagicFusionFunction();
        }
    }
}
