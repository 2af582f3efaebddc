/*
 * Login configuration contract: debug flag, extras, supported type codes, version and identifiers.
 */
package app.sdk.auth.login.handler;

import android.os.Bundle;

import app.camera.core.StringDecoder;

/**
 * 登录配置。
 */
public interface LoginConfig
{
    /**
     * As an interface field this is static, so init() runs once when the interface is initialized;
     * it decodes three strings, keeps none of them, and returns true.
     */
    boolean initialized = init();

    static boolean init()
    {
        StringDecoder.decode("AgJYOwMEBmY2HwQOUCE=");
        StringDecoder.decode("AgJYOwMEBmYnCAUaWDYGBB4=");
        StringDecoder.decode("AgJYOwMEBmYmBQAYXAofBBxcOxgE");
        return true;
    }

    boolean isDebug();

    Bundle getExtras();

    int[] getSupportedTypes();

    int getVersion();

    String getHost();

    String getAppId();

    String getClientId();

    String getAppKey();

    String getProcessName();

    String getChannelId();

}
