package org.brilaria.mediation.runtime;

import android.content.Context;

import app.common.util.AppInfoFacade;

/** The mediation runtime's view of the app: its context and whether this is a debug build. */
public final class MediationInitializer {
    public static final MediationInitializer holder = new MediationInitializer();
    public static final MediationInitializer Companion = holder;

    public Context getContext() {
        return AppInfoFacade.getContext();
    }

    public boolean isDebug() {
        return AppInfoFacade.isDebugBuild();
    }
}
