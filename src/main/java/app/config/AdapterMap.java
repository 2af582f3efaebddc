package app.config;

import app.model3.JuheConfig;

/** Whether VIP options are open: true once the user is a VIP (VipManager), so their badges hide. */
public final class AdapterMap {

    public static final AdapterMap config = new AdapterMap();

    private AdapterMap() {
    }

    public boolean isReady() {
        return JuheConfig.isVip();
    }
}
