/*
 * Supplies the grow-old choices and runs the grow-old request for a chosen value. buildOptions
 * fills the inherited item list once from AgeConfig.getGrowOldValues and puts a "now" item with
 * key "0" at the front; later calls only wrap that same list. selectCard picks index 1 and reads
 * an item from that list, so buildOptions has to run first or the read fails on an empty list.
 * execute turns the chosen key into an int and sends it, with the first face's value, to
 * SceneCardViewHolder.
 */
package photo.face.effect.module.config.agefusion;

import java.util.ArrayList;
import java.util.List;

import app.common.util.AppInfoFacade;

import photo.face.effect.module.config.BackHandler;
import photo.face.effect.module.config.BaseDialogFragment;
import app.face.effect.config.AgeResult;
import app.face.effect.config.scene.SceneCardViewHolder;
import app.face.effect.config.ResultCode;
import app.face.effect.config.AgeConfig;
import app.face.effect.config.RouteBuilder;

import kotlin.Unit;

/**
 * Option set for the grow-old change. Its items are built lazily from the values in
 * AgeConfig.getGrowOldValues.
 */
public final class ExecutorHolder extends BaseAttribute {

    @Override
    public String execute(RequestParams param) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(param, "param");
        // Integer.parseInt throws NumberFormatException on a non-numeric value; writing the number
        // back normalizes the text, so "+30" or "030" becomes "30".
        int n = Integer.parseInt(param.getValue());
        param.setValue(String.valueOf(n));
        // Only the first face is used, so an empty face list throws here. The mask 4 marks the
        // third argument, passed as null, to take its Kotlin default value; the age type is looked
        // up with the same "grow_old" key the constructor passes up.
        return SceneCardViewHolder.requestAge$default(SceneCardViewHolder.INSTANCE, kotlin.collections.CollectionsKt.listOf(n), param.getFaces().get(0).getValue(), null, RouteBuilder.INSTANCE.getAgeType("grow_old"), false, 4, null);
    }

    @Override
    public FusionOption selectCard(List<AgeResult> faces) {
        // The index is fixed at 1 whatever faces holds; after buildOptions that slot is the first
        // configured grow-old value, because "now" sits at 0.
        setSelectedIndex(1);
        FusionOption item = (FusionOption) getItems().get(mCropSubMenu());
        String str = getKey();
        applyItem(item, str);
        return item;
    }

    @Override
    public int getCount() {
        return getItemCount();
    }

    @Override
    public int getResultCode() {
        return ResultCode.getOldCode();
    }

    @Override
    public OptionList buildOptions() {
        // Once the inherited list holds items they are wrapped again instead of rebuilt, so the
        // config values are read only on a call that finds the list empty.
        if (!getItems().isEmpty()) {
            OptionList optionList = new OptionList();
            optionList.setItems(getItems());
            return optionList;
        }
        Iterable<Integer> oldValues = AgeConfig.getGrowOldValues();
        int counter = 0;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(oldValues, "old");
        for (Object element : oldValues) {
            // The counter is checked for wrap-around, so an index that overflows to a negative
            // number throws instead of being used.
            int index = counter++;
            if (index < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
            }
            Integer v = (Integer) element;
            ArrayList items = getItems();
            FusionOption it = new FusionOption();
            it.setKey(String.valueOf(v));
            // Only the first three values get an icon and label (twenty, thirty and forty years
            // later); a fourth or later value is added with just its key.
            if (index != 0) {
                if (index != 1) {
                    if (index == 2) {
                        it.setIcon(BaseDialogFragment.icon_grow_old_3);
                        String string = AppInfoFacade.getContext().getString(BackHandler.forty_years_later);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "getContext().getString(R.string.forty_years_later)");
                        it.setLabel(string);
                    }
                } else {
                    it.setIcon(BaseDialogFragment.icon_grow_old_2);
                    String string2 = AppInfoFacade.getContext().getString(BackHandler.thirty_years_later);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string2, "getContext().getString(R.string.thirty_years_later)");
                    it.setLabel(string2);
                }
            } else {
                it.setIcon(BaseDialogFragment.icon_grow_old_1);
                String string3 = AppInfoFacade.getContext().getString(BackHandler.twenty_years_later);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string3, "getContext().getString(R.string.twenty_years_later)");
                it.setLabel(string3);
            }
            Unit unit = Unit.INSTANCE;
            items.add(it);
        }
        ArrayList arrayList = getItems();
        FusionOption adCache = new FusionOption();
        adCache.setKey("0");
        adCache.setIcon(BaseDialogFragment.icon_grow_old_now);
        String string4 = AppInfoFacade.getContext().getString(BackHandler.now);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string4, "getContext().getString(R.string.now)");
        adCache.setLabel(string4);
        Unit unit2 = Unit.INSTANCE;
        // Inserted at 0 after the loop, so three values a, b, c end up as now, a, b, c; with no
        // configured values the list holds only "now".
        arrayList.add(0, adCache);
        OptionList result = new OptionList();
        result.setItems(getItems());
        return result;
    }

    @Override
    public int getMenuIndex() {
        return mCropSubMenu();
    }

    @Override
    public int getStep() {
        return 1;
    }

    @Override
    public boolean isSingleSelect() {
        return true;
    }

    @Override
    public boolean hasPreview() {
        return true;
    }

    @Override
    public String getAttributeName() {
        return "old";
    }

    @Override
    public boolean isRequired() {
        return true;
    }

    public ExecutorHolder() {
        super("grow_old");
    }

    @Override
    public boolean supportsRetry() {
        return false;
    }
}
