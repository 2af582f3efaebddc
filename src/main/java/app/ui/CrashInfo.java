package app.ui;

import java.io.Serializable;

import app.bundle.OfflineBundle;

/** What the crash upload needs, handed to the upload service or activity in the intent. */
public class CrashInfo implements Serializable {
    /** The crash server's address. */
    public String packageName;
    public String appId;
    public String payload;
    public String versionName;
    public String deviceModel;
    public String buildInfo;
    public boolean debugBuild;
    public OfflineBundle attachment;
}
