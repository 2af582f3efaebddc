/*
 * Builds the single-select "young" option list for the "grow_old" function and turns the chosen
 * age into a request string. createResult fills the shared list from getTapItems() once: one item
 * per AgeConfig young value, then a "0" now item placed in front. Later calls return a result
 * wrapping that same list. createItem sets the first tap index to 1 and applies the selection to
 * that item, so createResult must have put at least two items in the list first. getDefaultIndex
 * reports the same index.
 */
package app.face.main.effect.config.function;

import app.agefusion.function.FortuneResult;

import java.util.ArrayList;
import java.util.List;

import app.common.util.AppInfoFacade;

import app.face.main.effect.config.BackHandler;
import app.face.main.effect.config.BaseDialogFragment;
import app.face.effect.config.AgeResult;
import app.face.effect.config.scene.SceneCardViewHolder;
import app.face.effect.config.ResultCode;
import app.face.effect.config.AgeConfig;
import app.face.effect.config.RouteBuilder;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.jvm.internal.Intrinsics;

public final class FilterGroup extends AdapterMap {
  public FilterGroup() {
    // The function type is fixed here, and the same "grow_old" key is passed to getAgeType when
    // the request is built.
    super("grow_old");
  }

  @Override
  public boolean isVisible() {
    return false;
  }

  @Override
  public String getTypeName() {
    return "young";
  }

  @Override
  public boolean isNeedUpload() {
    return true;
  }

  @Override
  public boolean isAutoPlay() {
    return true;
  }

  @Override
  public String getRequestParam(FunctionParam param) {
    try {
      Intrinsics.checkNotNullParameter(param, "param");
      String value = param.getInputValue();
      // Non-numeric input throws NumberFormatException, which sneakyThrow passes on. Numeric input
      // is normalised and written back, so "007" becomes "7".
      int age = Integer.parseInt(value);
      param.setInputValue(String.valueOf(age));
      // The age goes in as a one-element list, and the value comes from the first result, so an
      // empty results list throws.
      return SceneCardViewHolder.requestAge$default(SceneCardViewHolder.INSTANCE,
          kotlin.collections.CollectionsKt.listOf(Boxing.boxInt(age)), param.getResults().get(0).getValue(), null, RouteBuilder.INSTANCE.getAgeType("grow_old"), false, 4, null);
    } catch (Throwable thrown) {
      // Rethrows whatever was caught, checked or not, without declaring it.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public AdCache createItem(List<AgeResult> results) {
    // 刷新第一个元素
    setFirstTapIndex(1);
    // Index 1 is the first young value, because createResult inserts the "0" now item at index 0.
    AdCache item = getTapItems().get(getFirstTapIndex());
    Intrinsics.checkNotNullExpressionValue(item, "tapPosition[firstTapIndex]");
    applyTapSelection(item, getSelectionCount());
    return item;
  }

  // 生成结果。
  @Override
  public FortuneResult createResult() {
    ArrayList<AdCache> tapItems = getTapItems();
    // A non-empty list is reused as is, so selection changes made by applyTapSelection carry over
    // to later results.
    if (!tapItems.isEmpty()) {
      FortuneResult result = new FortuneResult();
      result.setItems(tapItems);
      return result;
    } else {
      // 开始制造数据。
      Iterable old = AgeConfig.getYoungValues();
      int index = 0;
      Intrinsics.checkNotNullExpressionValue(old, "old");
      for (Object item : old) {
        // The index can only turn negative after overflowing past Integer.MAX_VALUE items, and in
        // that case the loop stops with an exception.
        if (index < 0) {
          CollectionsKt.throwIndexOverflow();
        }
        Integer age = (Integer) item;
        ArrayList<AdCache> items = tapItems;
        AdCache tapItem_young = new AdCache();
        tapItem_young.setValue(String.valueOf(age));

        // Only the first three values get an icon and title; any further values carry just their
        // numeric value.
        if (index == 0) {
          tapItem_young.setIconRes(BaseDialogFragment.icon_young_1);
          String string = AppInfoFacade.getContext().getString(BackHandler.ten_years_ago);
          Intrinsics.checkNotNullExpressionValue(string, "getContext().getString(R.string.ten_years_ago)");
          tapItem_young.setTitle(string);
        } else if (index == 1) {
          tapItem_young.setIconRes(BaseDialogFragment.icon_young_2);
          String string = AppInfoFacade.getContext().getString(BackHandler.twenty_years_ago);
          Intrinsics.checkNotNullExpressionValue(string, "getContext().getString(R.string.twenty_years_ago)");
          tapItem_young.setTitle(string);
        } else if (index == 2) {
          tapItem_young.setIconRes(BaseDialogFragment.icon_young_3);
          String string = AppInfoFacade.getContext().getString(BackHandler.tongyan);
          Intrinsics.checkNotNullExpressionValue(string, "getContext().getString(R.string.tongyan)");
          tapItem_young.setTitle(string);
        }

        Unit unit = Unit.INSTANCE;
        items.add(tapItem_young);
        index++;
      }

      // 对应现在。
      ArrayList<AdCache> items = tapItems;
      AdCache index_0 = new AdCache();
      index_0.setValue("0");
      index_0.setIconRes(BaseDialogFragment.icon_young_now);
      String string = AppInfoFacade.getContext().getString(BackHandler.now);
      Intrinsics.checkNotNullExpressionValue(string, "getContext().getString(R.string.now)");
      index_0.setTitle(string);
      Unit unit = Unit.INSTANCE;
      // Inserting at the front shifts every young item up by one, so young value 0 ends up at
      // position 1.
      items.add(0, index_0);

      FortuneResult result = new FortuneResult();
      result.setItems(tapItems);
      return result;
    }
  }

  @Override
  public int getDefaultIndex() {
    // This returns whatever createItem last set, which is 1 once it has run.
    return getFirstTapIndex();
  }

  @Override
  public int getSpanSize() {
    return getCount();
  }

  @Override
  public int getColumnCount() {
    return 1;
  }

  @Override
  public boolean isSingleSelect() {
    return true;
  }

  @Override
  public int getMaxCount() {
    return ResultCode.getMaxCount();
  }

  // 不声明地重新抛出异常
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast is unchecked, so the original throwable is thrown unchanged. The RuntimeException
    // return type lets callers write "throw sneakyThrow(...)".
    throw (T) thrown;
  }
}
