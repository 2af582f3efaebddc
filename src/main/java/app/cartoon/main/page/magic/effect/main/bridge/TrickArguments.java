package app.cartoon.main.page.magic.effect.main.bridge;

import app.cache.bridge.CacheItem;

/** The launch arguments of a magic trick (MagicCartoonPagePresenter.init, updateTitle, bind) that its card reads. */
public final class TrickArguments implements CacheItem {
    private String id = "";
    private String extId = "";
    private String type = "";
    private String imagePath = "";
    private String menuId = "";
    private String title = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExtId() {
        return extId;
    }

    public void setExtId(String extId) {
        this.extId = extId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The picked photo (the cards' CacheItem url). */
    @Override
    public String getUrl() {
        return imagePath;
    }

    /** The trick's type (the cards' CacheItem keyword). */
    @Override
    public String getKeyword() {
        return type;
    }

    /** The chosen item's id, under the name the fusion and age cards read. */
    public String getName() {
        return id;
    }

    /** The trick's type, under the name the fusion and age cards read. */
    public String getValue() {
        return type;
    }

    /** The trick's type, under the name the cards' base reads (routes, event names, editor title). */
    public String getToken() {
        return type;
    }

    /** The chosen item's id, under the name the cards' base reads. */
    public String getKey() {
        return id;
    }

    /** The chosen item's ext id: with the key, it names a face request the card has made before. */
    public String getCode() {
        return extId;
    }
}
