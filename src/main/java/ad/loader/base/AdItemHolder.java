package ad.loader.base;

import app.cache.model.AdItem;

public class AdItemHolder {
    /**
     * Public and mutable. It stays null until a caller assigns it.
     */
    public AdItem adItem;
}
