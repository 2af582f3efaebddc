package app.card.widget;

import app.settings2.SettingsFacade;

import app.pager.AppFactory;
import app.config4.FeatureConfig;
import app.camera.core.StringDecoder;

public final class FeatureFlags {
    public static final FeatureFlags INSTANCE = new FeatureFlags();
    
    public final boolean isTabEnabled() {
        return SettingsFacade.INSTANCE.getIntOr(StringDecoder.decode(""), StringDecoder.decode(""), 1) == 1;
    }
    
    public final boolean isFlagTwo() {
        return SettingsFacade.INSTANCE.getIntOr(StringDecoder.decode(""), StringDecoder.decode(""), 1) == 1;
    }
    
    public final boolean isAdAndPager() {
        return FeatureConfig.isAdSystemOn() && (AppFactory.INSTANCE.isEnabled() || FeatureConfig.isVipTipEnabled());
    }
    
    public final boolean isFlagFour() {
        return SettingsFacade.INSTANCE.getIntOr(StringDecoder.decode(""), StringDecoder.decode(""), 1) == 1;
    }
    
    public final boolean isFlagFive() {
        return SettingsFacade.INSTANCE.getIntOr(StringDecoder.decode(""), StringDecoder.decode(""), 1) == 1;
    }
    
    public final boolean isFeatureE() {
        return SettingsFacade.INSTANCE.getIntOr(StringDecoder.decode(""), StringDecoder.decode(""), 1) == 1;
    }

    public final boolean isFlagSix() {
        return SettingsFacade.INSTANCE.getIntOr(StringDecoder.decode(""), StringDecoder.decode(""), 1) == 1;
    }
}
