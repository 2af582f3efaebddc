/*
 * Supplies the gender-change choices and runs the gender request for a chosen value. buildOptions
 * fills the inherited item list once from AgeConfig.getChangeGenderValues and inserts a "now" item
 * with key "0" at position 1, between the first value and the rest. selectCard picks index 0 or 2
 * from the checked state of the faces and reads that item from the list, so buildOptions has to
 * run first. execute parses the chosen key and sends it, with the first face's value, to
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
 * Option set for the gender change. Its items are built lazily from the values in
 * AgeConfig.getChangeGenderValues.
 */
public final class StringDecoder extends BaseAttribute {

    @Override
    public String execute(RequestParams param) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(param, "param");
        // Integer.parseInt throws NumberFormatException on a non-numeric value; writing it back
        // normalizes the text, so "+1" or "01" becomes "1".
        int n = Integer.parseInt(param.getValue());
        param.setValue(String.valueOf(n));
        // Only the first face is used, so an empty face list throws here. The mask 4 marks the
        // third argument, passed as null, to take its Kotlin default value; the age type uses the
        // same "change_gender" key the constructor passes up.
        return SceneCardViewHolder.requestGender$default(SceneCardViewHolder.INSTANCE, kotlin.collections.CollectionsKt.listOf(n), param.getFaces().get(0).getValue(), null, RouteBuilder.INSTANCE.getAgeType("change_gender"), false, 4, null);
    }

    @Override
    public FusionOption selectCard(List<AgeResult> faces) {
        boolean allChecked;
        // A null face list skips the checks and selects index 2 directly.
        if (faces != null) {
            ArrayList arrayList = new ArrayList();
            for (Object obj : faces) {
                if (((AgeResult) obj).isChecked()) {
                    arrayList.add(obj);
                }
            }
            // Every face counts as checked only when the filtered list is as long as the input. An
            // empty list does not pass this test.
            if (!faces.isEmpty() && faces.size() == arrayList.size()) {
                allChecked = faces.get(0).isChecked();
            } else {
                allChecked = false;
            }
            // With two configured values m and w the built list is m, now, w, so index 2 picks w
            // when all faces are checked and index 0 picks m otherwise.
            setSelectedIndex(allChecked ? 2 : 0);
        } else {
            setSelectedIndex(2);
        }
        FusionOption item = (FusionOption) getItems().get(mCropSubMenu());
        String str = getKey();
        applyItem(item, str);
        return item;
    }

    public StringDecoder() {
        super("change_gender");
    }

    @Override
    public int getCount() {
        return getItemCount();
    }

    @Override
    public int getResultCode() {
        return ResultCode.getGenderCode();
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
        Iterable<Integer> genders = AgeConfig.getChangeGenderValues();
        int counter = 0;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(genders, "genders");
        for (Object element : genders) {
            int index = counter++;
            // The counter is checked for wrap-around, so an index that overflows to a negative
            // number throws instead of being used.
            if (index < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
            }
            Integer v = (Integer) element;
            ArrayList items = getItems();
            FusionOption it = new FusionOption();
            it.setKey(String.valueOf(v));
            // Only index 0 gets the man icon and label; every later value, however many there are,
            // gets the woman icon and label.
            if (index == 0) {
                it.setIcon(BaseDialogFragment.icon_change_gender_man);
                String string = AppInfoFacade.getContext().getString(BackHandler.sex_man);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "getContext().getString(R.string.sex_man)");
                it.setLabel(string);
            } else {
                it.setIcon(BaseDialogFragment.icon_change_gender_woman);
                String string2 = AppInfoFacade.getContext().getString(BackHandler.sex_woman);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string2, "getContext().getString(R.string.sex_woman)");
                it.setLabel(string2);
            }
            Unit unit = Unit.INSTANCE;
            items.add(it);
        }
        ArrayList arrayList = getItems();
        FusionOption adCache = new FusionOption();
        adCache.setKey("0");
        // The "now" item reuses the grow-old "now" icon and label.
        adCache.setIcon(BaseDialogFragment.icon_grow_old_now);
        String string3 = AppInfoFacade.getContext().getString(BackHandler.now);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string3, "getContext().getString(R.string.now)");
        adCache.setLabel(string3);
        Unit unit2 = Unit.INSTANCE;
        // Adding at position 1 needs at least one configured value; with none the list is empty
        // and ArrayList.add throws IndexOutOfBoundsException. Two values m and w end up as m, now,
        // w.
        arrayList.add(1, adCache);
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
        // This name differs from the "change_gender" key given to the constructor and used for the
        // age type in execute.
        return "gender";
    }

    @Override
    public boolean isRequired() {
        return true;
    }

    @Override
    public boolean supportsRetry() {
        return false;
    }
}
