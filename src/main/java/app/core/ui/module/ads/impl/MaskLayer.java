/*
 * Ad settings variant that adds no behavior: adapter creation passes straight through to
 * AdSettings.
 */
package app.core.ui.module.ads.impl;

import android.os.Handler;

import app.core.ui.module.ads.AdConfig;
import app.core.ui.module.ads.AdapterMap;

public final class MaskLayer extends AdSettings {
    @Override
    public AdapterMap createAdapter(Handler mainHandler, AdConfig config, int id) {
        return super.createAdapter(mainHandler, config, id);
    }
}
