package app.info;

import java.util.List;

public interface VersionInfo {
    /** The start of the analytics files' names: the process's own, so that each process keeps its own files. */
    static String getPrefix() {
        return app.common.util.AppInfoFacade.getProcessName();
    }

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
