/*
 * Maps a function type string to its AdapterMap configuration. The three cartoon types share
 * Layer, and any unlisted type falls through to AdSettings built with that same string.
 */
package app.face.main.effect.config.function;

import kotlin.jvm.internal.Intrinsics;

public final class ToastUtil {
  public static final AdapterMap create(String functionType) {
    Intrinsics.checkNotNullParameter(functionType, "functionType");
    switch (functionType) {
      case "cartoon_face_3d":
      case "cartoon_face":
      case "cartoon_face_two_dimensional":
        return new Layer(functionType);
      case "age_set":
        return new SeekBarAdjuster(functionType);
      case "grow_old":
        return new ExecutorHolder();
      case "change_gender":
        return new StringDecoder();
      case "younger":
        return new FilterGroup();
      default:
    }

    return new AdSettings(functionType);
  }
}
