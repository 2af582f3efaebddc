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
 * Cartoon-style functions: three items in a single column, all sharing one original image URL.
 */
public final class CartoonStyleItems extends MagicOptionGroup {
    @Override
    public Object loadItems(Continuation<? super List<TricksItem>> continuation) {
        // Filled on first call only; the add order must match the indexes in getItem.
        if (getItems().isEmpty()) {
            String str = NetworkChecker.INSTANCE.getCartoonFaceImg("original_url");
            // 112 is the constructor's default-argument mask for the null slots here; change it
            // together with the arguments.
            getItems().add(new TricksItem("1", StringDecoder.getString(R.string.preview_select_comic), NetworkChecker.INSTANCE.getCartoonFaceImg("magic_cartoon"), "magic_cartoon", null, null, null, str, 112, null));
            getItems().add(new TricksItem("2", StringDecoder.getString(R.string.preview_select_3d_cartoon), NetworkChecker.INSTANCE.getCartoonFaceImg("magic_3d"), "magic_3d", null, null, null, str, 112, null));
            getItems().add(new TricksItem("3", StringDecoder.getString(R.string.preview_select_hand_drawn), NetworkChecker.INSTANCE.getCartoonFaceImg("magic_ac"), "magic_ac", null, null, null, str, 112, null));
        }
        return getItems();
    }

    @Override
    public Object selectItem(Continuation<? super TricksItem> continuation) {
        String strType = getCropSubMenu();
        switch (strType) {
            case "magic_3d":
                // Returns null instead of throwing while the list is still empty.
                return (TricksItem) CollectionsKt.getOrNull(getItems(), 1);
            case "magic_ac":
                return (TricksItem) CollectionsKt.getOrNull(getItems(), 2);
            case "magic_cartoon":
            // Unknown types share the "magic_cartoon" branch, so the first item is the default.
            default:
                return (TricksItem) CollectionsKt.getOrNull(getItems(), 0);
        }
    }

    @Override
    public int getDisplayType() {
        return 1;
    }

    @Override
    public String getTipsText() {
        String str = StringDecoder.getString(R.string.tvTips);
        // Null text is replaced by an empty string.
        return str == null ? "" : str;
    }

    @Override
    public String getTitleText() {
        String str = StringDecoder.getString(R.string.preview_select_title_cartoon_face);
        return str == null ? "" : str;
    }
}
