package app.info;

import app.common.util.AppInfoFacade;

public abstract class BaseVersionInfo implements VersionInfo {

    @Override
    public final int getVersionCode() {
        return AppInfoFacade.getVersionCode();
    }

    @Override
    public final String getVersionName() {
        return AppInfoFacade.getVersionName();
    }

    @Override
    public final boolean isDebug() {
        return AppInfoFacade.isDebugBuild();
    }

    @Override
    public String getBuildType() {
        return "";
    }

    public abstract String getBrand();

    public abstract String getStatsUrl();

    public abstract String getSimpleUrl();

    public abstract String getFallbackUrl();
}
