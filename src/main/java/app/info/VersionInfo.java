package app.info;

import java.util.List;

public interface VersionInfo {
    String getChannel();

    String getServerUrl();

    int getVersionCode();

    String getVersionName();

    List<String> getTags();

    String getAppKey();

    String getAppSecret();

    boolean isDebug();

    String getBuildType();

    String getFlavor();

    String getSuffix();
}
