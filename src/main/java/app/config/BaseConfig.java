package app.config;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import app.camera.core.StringDecoder;
import sdk.io.reporter.StreamUtils.IoUtils;
import app.reporter.ReportFilter;
import app.reporter.ReportFilterFactory;
import app.settings2.SettingsFacade;

public abstract class BaseConfig implements AppConfig {

    public static final String CONFIG_FILE_NAME = StringDecoder.decode("");


    public final ReportFilter reportFilter;

    public BaseConfig() {
        reportFilter = ReportFilterFactory.create();
        loadConfig(StringDecoder.decode(""));

        //reload config on the fly
        SettingsFacade.addFileUpdateListener(new SettingsFacade.FileUpdateListener() {
            @Override
            public void onCloudFileUpdated(String fileName) {
                reloadConfig(BaseConfig.this, StringDecoder.decode(""));
            }
        }, StringDecoder.decode(""));
    }

    public static void reloadConfig(BaseConfig config, String uniqueSessionUuid) {
        config.loadConfig(uniqueSessionUuid);
    }

    public final void loadConfig(String uniqueSessionUuid) {
        final InputStream is = SettingsFacade.openStream(CONFIG_FILE_NAME);
        if (is == null) {
            Log.w(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }

        try {
            reportFilter.writeStreamTo(is, uniqueSessionUuid);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            IoUtils.closeQuietly(is);
        }
    }


    @Override
    public ReportFilter getReportFilter() {
        return reportFilter;
    }
}
