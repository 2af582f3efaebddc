/*
 * Holds a single public AdItem reference and has no behavior of its own.
 */
package ad.loader.base;

import app.cache.model.AdItem;

public class Base64Encoder {
    public AdItem adItem;
}
