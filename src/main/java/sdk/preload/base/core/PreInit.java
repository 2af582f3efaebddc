package sdk.preload.base.core;

import adapter.loader.AppContext;
import app.common.util.AppInfoFacade;

/** After consent: loads the ad network adapters that start on a work thread. */
public final class PreInit {

    private PreInit() {
    }

    public static void init() {
        AppContext.preload(AppInfoFacade.getContext());
    }
}
