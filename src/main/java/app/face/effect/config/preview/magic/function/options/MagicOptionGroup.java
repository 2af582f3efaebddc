package app.face.effect.config.preview.magic.function.options;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import app.tricks.model.TricksItem;

/**
 * Base for a picker option group; subclasses fill items once and choose one of them as the
 * selection.
 */
public abstract class MagicOptionGroup {

    /**
     * Cache of loaded entries; loadItems only fills it while it is empty, so a second call returns
     * the same list.
     */
    public final ArrayList<TricksItem> items = new ArrayList<>();


    /**
     * Three identical placeholder entries keyed "default", built once per instance and never put
     * into items.
     */
    public final List<TricksItem> defaults = CollectionsKt.listOf(new TricksItem[]{
            new TricksItem(null, null, null, "default", null, null, null, null, 247, null),
            new TricksItem(null, null, null, "default", null, null, null, null, 247, null),
            new TricksItem(null, null, null, "default", null, null, null, null, 247, null)
    });

    /**
     * All four string fields start empty rather than null, so callers can read them before any
     * setter runs.
     */
    public String title = "";
    public String cropSubMenu = "";
    public String comboDataHolder = "";

    /** Key that identifies the selected item, used in {@link #selectItem}. */
    public String searchKey = "";


    public final ArrayList<TricksItem> getItems() {
        return this.items;
    }

    /**
     * Stores the crop submenu value that MagicGenderFunction.selectItem compares against "male_to_female".
     */
    public final void mCropSubMenu(String str) {
        this.cropSubMenu = str;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setSearchKey(String str) {
        this.searchKey = str;
    }

    public final void setComboDataHolder(String str) {
        this.comboDataHolder = str;
    }

    public final String getSearchKey() {
        return this.searchKey;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    public final String getComboDataHolder() {
        return this.comboDataHolder;
    }

    public final List<TricksItem> getDefaults() {
        return this.defaults;
    }

    public final String getCropSubMenu() {
        return this.cropSubMenu;
    }

    /** Human-readable title for the picker UI. */
    public abstract String getTitleText();

    /** Tips / instruction text shown in the picker UI. */
    public abstract String getTipsText();

    /** Type of this option group. */
    public abstract int getDisplayType();

    /** Returns the items available for this configuration (may perform loading). */
    public abstract Object loadItems(Continuation<? super List<TricksItem>> continuation);

    /** Returns the selected item given the current UI state. */
    public abstract Object selectItem(Continuation<? super TricksItem> continuation);
}
