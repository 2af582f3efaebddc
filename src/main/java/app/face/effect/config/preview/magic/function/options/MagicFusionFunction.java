package app.face.effect.config.preview.magic.function.options;

import java.util.ArrayList;
import java.util.List;

import app.face.effect.util.resource.StringDecoder;
import com.lanvorio.mmcameracts.R;
import app.face.effect.config.Encoders;
import app.face.effect.config.ResponseReader;
import app.face.effect.config.ImageEncoder;
import app.tricks.model.TricksItem;
import app.face.effect.module.config.fusion.tricks.model2.MagicFusionConfig;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;

/**
 * Fusion option group. Fills {@code items} from the current encoder's filter for
 * {@link #getTitle()}, given the fusion config (magic_fusion.json), and selects the item whose
 * key matches {@link #getSearchKey()}, falling back to the first item.
 */
public final class MagicFusionFunction extends MagicOptionGroup {

    @Override
    public String getTitleText() {
        String str = StringDecoder.getString(R.string.preview_select_fusion_title);
        return str == null ? "" : str;
    }

    @Override
    public String getTipsText() {
        String str = StringDecoder.getString(R.string.preview_select_fusion_tips);
        return str == null ? "" : str;
    }

    @Override
    public int getDisplayType() {
        return 2;
    }

    @Override
    public Object loadItems(Continuation<? super List<TricksItem>> continuation) {
        // Items are loaded only once; later calls return the cached list without rebuilding it.
        if (!getItems().isEmpty()) {
            return getItems();
        }
        try {
            app.face.effect.module.config.fusion.tricks.model2.FusionConfigLoader registry = new app.face.effect.module.config.fusion.tricks.model2.FusionConfigLoader();
            registry.load();
            MagicFusionConfig selection = registry.getConfig();
            
            // Without the fusion config there is nothing to filter, so nothing is cached and the
            // next call tries again.
            if (selection == null) return CollectionsKt.emptyList();

            ArrayList<TricksItem> target = getItems();
            ImageEncoder encoder = Encoders.INSTANCE.getImageEncoder();
            List<TricksItem> generated = null;
            if (encoder != null) {
                ResponseReader filter = encoder.createFilter(getTitle());
                if (filter != null) {
                    // The title picks the filter and is passed to it too, with the config's id and
                    // its items.
                    generated = filter.read(getTitle(), selection.getId(), selection.getData());
                }
            }
            // A missing encoder, filter or result adds nothing, leaving items empty so a later
            // call retries.
            if (generated == null) {
                generated = CollectionsKt.emptyList();
            }
            target.addAll(generated);
        } catch (Exception e) {
            return CollectionsKt.emptyList();
        }
            
        return getItems();
    }

    @Override
    public Object selectItem(Continuation<? super TricksItem> continuation) {
        // An empty search key skips the scan and falls back to the first entry.
        if (getSearchKey().length() == 0) {
            return CollectionsKt.getOrNull(getItems(), 0);
        }
        // The first entry whose key equals the search key wins; keys are compared with null-aware
        // equality.
        for (TricksItem item : getItems()) {
            if (Intrinsics.areEqual(item.getType(), getSearchKey())) {
                return item;
            }
        }
        // Unmatched keys fall back to the first entry, the same as an empty key.
        return CollectionsKt.getOrNull(getItems(), 0);
    }
}
