package app.data.core.db;

import app.common.util.AppInfoFacade;

/** Whether this process is the one that hosts the app's screens, where the UI services start. */
public final class MainProcessCheck {

    public boolean isEnabled() {
        return AppInfoFacade.isMainProcess();
    }
}
