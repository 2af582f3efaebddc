package app.face.effect.config.preview.magic.function.options;

import java.util.List;

import app.face.effect.util.resource.StringDecoder;
import com.lanvorio.mmcameracts.R;
import app.face.effect.config.NetworkChecker;
import app.tricks.model.TricksItem;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;

/**
 * Gender option group. Populates {@code items} with the female↔male swap entries
 * and selects the male→female one when {@link #getCropSubMenu()} (set via
 * {@link #mCropSubMenu}) is "male_to_female", otherwise the first item.
 */
public final class MagicGenderFunction extends MagicOptionGroup {

    @Override
    public String getTitleText() {
        String str = StringDecoder.getString(R.string.preview_select_gender_title);
        return str == null ? "" : str;
    }

    @Override
    public String getTipsText() {
        String str = StringDecoder.getString(R.string.preview_select_gender_tips);
        return str == null ? "" : str;
    }

    @Override
    public int getDisplayType() {
        return 3;
    }

    @Override
    public Object loadItems(Continuation<? super List<TricksItem>> continuation) {
        // Items are filled once; a second call returns the cached pair unchanged.
        if (!getItems().isEmpty()) {
            return getItems();
        }
        // Order matters: selectItem reads index 0 as female_to_male and index 1 as male_to_female.
        getItems().add(new TricksItem("6", StringDecoder.getString(R.string.preview_select_female_to_male), NetworkChecker.INSTANCE.getGenderTransfer("female_to_male"), "female_to_male", null, null, null, NetworkChecker.INSTANCE.getGenderTransfer("original_female_to_male"), 112, null));
        getItems().add(new TricksItem("-6", StringDecoder.getString(R.string.preview_select_male_to_female), NetworkChecker.INSTANCE.getGenderTransfer("male_to_female"), "male_to_female", null, null, null, NetworkChecker.INSTANCE.getGenderTransfer("original_male_to_female"), 112, null));
        return getItems();
    }

    @Override
    public Object selectItem(Continuation<? super TricksItem> continuation) {
        // Only the exact value "male_to_female" picks index 1; any other crop submenu value,
        // including empty, picks index 0.
        return Intrinsics.areEqual(getCropSubMenu(), "male_to_female") ? (TricksItem) CollectionsKt.getOrNull(getItems(), 1) : (TricksItem) CollectionsKt.getOrNull(getItems(), 0);
    }
}
