package app.api.util;

import android.content.Context;
import android.text.TextUtils;

import app.camera.core.StringDecoder;
import app.common.util.base.BaseConfig;
import app.sdk.auth.login.ClientInfo;

public class ServiceConfig extends BaseConfig {
    public static volatile ServiceConfig instance;
    public static final String HOST_KEY = StringDecoder.decode("");

    public ServiceConfig(Context context, boolean testMode) {
        super(context, StringDecoder.decode(""), StringDecoder.decode(""), testMode);
    }

    public static ServiceConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (ServiceConfig.class) {
                if (instance == null) {
                    Context applicationContext = context.getApplicationContext();
                    boolean debugMode = ClientInfo.isDebug();
                    instance = new ServiceConfig(applicationContext, debugMode);
                }
            }
        }
        return instance;
    }

    public String getBaseUrl() {
        ClientInfo clientInfo = ClientInfo.getInstance();
        String baseUrl = clientInfo.getBaseUrl();

        boolean isEmpty = TextUtils.isEmpty(baseUrl);
        if (!isEmpty) {
            return baseUrl;
        }

        String host = ClientInfo.getInstance().getHost();
        baseUrl = resolve(HOST_KEY, host);
        return baseUrl;
    }
}
