package analytics.store;

import android.text.TextUtils;
import android.util.Log;

import java.util.List;

import app.common.util.AppInfoFacade;
import app.device.util.PackageUtils;
import app.info.BaseVersionInfo;
import app.info.VersionInfo;

import app.camera.core.StringDecoder;

/**
 * 通过类名反射创建真实的 VersionInfo，并代理其各项配置。
 */
public class ProxyVersionInfo implements VersionInfo {

    public String versionName;
    public int versionCode;
    public final VersionInfo delegate;

    public ProxyVersionInfo(String className) throws IllegalAccessException, InstantiationException, ClassNotFoundException {
        delegate = (VersionInfo) Class.forName(className).newInstance();
        versionName = delegate.getVersionName();
        versionCode = delegate.getVersionCode();
    }

    @Override
    public String getChannel() {
        return delegate.getChannel();
    }

    @Override
    public String getServerUrl() {
        return RemoteConfig.getServerUrl(delegate);
    }

    public String getBackupServerUrl() {
        return delegate instanceof BaseVersionInfo ? ((BaseVersionInfo) delegate).getFallbackUrl() : null;
    }

    @Override
    public int getVersionCode() {

        if (versionCode <= 0) {
            versionCode = PackageUtils.getVersionCode(AppInfoFacade.getContext());
        }

        return versionCode;
    }

    @Override
    public String getVersionName() {
        if (TextUtils.isEmpty(versionName)) {
            versionName = delegate.getVersionName();
        }
        if (TextUtils.isEmpty(versionName)) {
            Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        return versionName;
    }

    @Override
    public List<String> getTags() {
        return delegate.getTags();
    }

    @Override
    public String getAppKey() {
        return RemoteConfig.getAppKey(delegate);
    }

    @Override
    public String getAppSecret() {
        return RemoteConfig.getAppSecret(delegate);
    }

    @Override
    public boolean isDebug() {
        return delegate.isDebug();
    }

    @Override
    public String getBuildType() {
        return delegate.getBuildType();
    }

    @Override
    public String getFlavor() {
        return delegate.getFlavor();
    }

    @Override
    public String getSuffix() {
        return delegate.getSuffix();
    }

    @Override
    public String toString() {
        return "";
    }
}
