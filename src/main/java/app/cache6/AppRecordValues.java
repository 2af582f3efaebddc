package app.cache6;

/** The values of one app record (table aa) as the server hands them over; AppRecord copies them. */
public interface AppRecordValues {
    String getPkg();

    int getVersionCode();

    String getVersionName();

    String getDownloadUrl();

    String getDownloadMd5();

    int getDownloadSize();

    String getMetaData();

    String getTitle1();

    String getTitle2();

    String getIconUrl();

    String getBanner();

    String getLabel();

    String getState();

    String getNextIconUrl();

    String getNextTitle1();

    String getNextTitle2();

    String getActionLink();

    String getActionIcon();

    int getFlags();
}
