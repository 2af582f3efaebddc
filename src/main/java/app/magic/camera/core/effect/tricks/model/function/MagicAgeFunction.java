package app.magic.camera.core.effect.tricks.model.function;

import java.util.List;

import com.lanvorio.mmcameracts.R;
import app.face.effect.config.NetworkChecker;
import app.tricks.model.TricksItem;
import app.face.effect.util.resource.StringDecoder;
import app.face.effect.config.preview.magic.function.options.MagicOptionGroup;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

/**
 * Age-change functions: four items in a two-column grid, keyed by gender and direction.
 */
public final class MagicAgeFunction extends MagicOptionGroup {
    @Override
    public Object loadItems(Continuation<? super List<TricksItem>> continuation) {
        // Builds the list only once; later calls return the same filled list. The order here fixes
        // the indexes getItem uses.
        if (getItems().isEmpty()) {
            // Fields go to the TricksItem constructor positionally; 96 is its default-argument
            // mask, so keep it in step with the null slots.
            getItems().add(new TricksItem("1", StringDecoder.getString(R.string.preview_select_women_to_younger), NetworkChecker.INSTANCE.getOldToYoungImg("female_young"), "young", "female", null, null, NetworkChecker.INSTANCE.getOldToYoungImg("original_female_young"), 96, null));
            getItems().add(new TricksItem("2", StringDecoder.getString(R.string.preview_select_women_to_old), NetworkChecker.INSTANCE.getOldToYoungImg("female_old"), "old", "female", null, null, NetworkChecker.INSTANCE.getOldToYoungImg("original_female_old"), 96, null));
            getItems().add(new TricksItem("3", StringDecoder.getString(R.string.preview_select_men_to_younger), NetworkChecker.INSTANCE.getOldToYoungImg("male_young"), "young", "male", null, null, NetworkChecker.INSTANCE.getOldToYoungImg("original_male_young"), 96, null));
            getItems().add(new TricksItem("4", StringDecoder.getString(R.string.preview_select_men_to_old), NetworkChecker.INSTANCE.getOldToYoungImg("male_old"), "old", "male", null, null, NetworkChecker.INSTANCE.getOldToYoungImg("original_male_old"), 96, null));
        }
        return getItems();
    }

    @Override
    public Object selectItem(Continuation<? super TricksItem> continuation) {
        // Key is subtitle then type, for example subtitle "male" and type "old" give "male_old"
        // and select index 3.
        String str = getComboDataHolder() + "_" + getCropSubMenu();
        switch (str) {
            case "female_young":
                // getOrNull returns null rather than throwing if getItems has not filled the list
                // yet.
                return (TricksItem) CollectionsKt.getOrNull(getItems(), 0);
            case "female_old":
                return (TricksItem) CollectionsKt.getOrNull(getItems(), 1);
            case "male_young":
                return (TricksItem) CollectionsKt.getOrNull(getItems(), 2);
            case "male_old":
                return (TricksItem) CollectionsKt.getOrNull(getItems(), 3);
            default:
                // Any unmatched key falls back to the first item, the young female one.
                return (TricksItem) CollectionsKt.getOrNull(getItems(), 0);
        }
    }

    @Override
    public int getDisplayType() {
        return 2;
    }

    @Override
    public String getTipsText() {
        String str = StringDecoder.getString(R.string.preview_select_old_to_young_tips);
        // A missing string becomes empty, so callers never receive null.
        return str == null ? "" : str;
    }

    @Override
    public String getTitleText() {
        String str = StringDecoder.getString(R.string.preview_select_title_old_to_young);
        return str == null ? "" : str;
    }
}
