/*
 * Configures an item type that opts out of every feature: no upload, no auto-play, not visible,
 * not single-select, an empty request string, one column with span one, a five-item limit and
 * default index zero, while createResult and createItem return fresh empty objects.
 */
package app.face.main.effect.config.function;

import app.agefusion.function.FortuneResult;

import java.util.List;

import app.face.effect.config.AgeResult;
import kotlin.jvm.internal.Intrinsics;

public final class AdSettings extends AdapterMap {
  public AdSettings(String functionType) {
    super(functionType);
    // The null check runs only after the superclass constructor has already received functionType.
    Intrinsics.checkNotNullParameter(functionType, "functionType");
  }

  // 不需要提交
  @Override
  public boolean isNeedUpload() {
    return false;
  }

  @Override
  public boolean isAutoPlay() {
    return false;
  }

  @Override
  public String getRequestParam(FunctionParam viewHolder) {
    Intrinsics.checkNotNullParameter(viewHolder, "param");
    // No request is built for this type, so callers get an empty string whatever the param holds.
    return "";
  }

  @Override
  public int getSpanSize() {
    return 1;
  }

  @Override
  public int getColumnCount() {
    return 1;
  }

  @Override
  public boolean isSingleSelect() {
    return false;
  }

  @Override
  public FortuneResult createResult() {
    return new FortuneResult();
  }

  @Override
  public String getTypeName() {
    return "default";
  }

  @Override
  public int getMaxCount() {
    return 5;
  }

  @Override
  public int getDefaultIndex() {
    return 0;
  }


  @Override
  public boolean isVisible() {
    return false;
  }

  @Override
  public AdCache createItem(List<AgeResult> results) {
    // The results list is ignored; each call returns a new, unconfigured item.
    return new AdCache();
  }
}
