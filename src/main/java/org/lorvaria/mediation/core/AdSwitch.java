package org.lorvaria.mediation.core;

import android.text.TextUtils;

import app.common.util.AppInfoFacade;

/** On/off switches of ad placements, read from the app's settings: a switch set to "0" is off. */
public final class AdSwitch {

    public enum State {
        ON, OFF
    }

    public static State getState(String switchKey) {
        if (TextUtils.isEmpty(switchKey)) {
            return State.ON;
        }
        return "0".equals(AppInfoFacade.getConfigValue(switchKey, "1").trim()) ? State.OFF : State.ON;
    }
}
