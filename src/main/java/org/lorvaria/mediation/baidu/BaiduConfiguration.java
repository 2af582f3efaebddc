package org.lorvaria.mediation.baidu;

import androidx.annotation.CheckResult;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Preconditions;

import app.camera.core.StringDecoder;

@Keep
public abstract class BaiduConfiguration {
    public static final String IMPL_CLASS_QUALIFIED_NAME = StringDecoder.decode("");
    public static final String PARENT_CLASS_QUALIFIED_NAME = StringDecoder.decode("");
    @Nullable
    public static volatile BaiduConfiguration sBaiduConfiguration = null;
    @NonNull
    public static final Object mLock = new Object();

    @Keep
    @NonNull
    public static BaiduConfiguration getInstance() {
        if (sBaiduConfiguration == null) {
            synchronized (mLock) {
                if (sBaiduConfiguration == null) {
                    try {
                        final Class<?> clazz = Class.forName(IMPL_CLASS_QUALIFIED_NAME);
                        final Object o = clazz.newInstance();
                        Preconditions.checkArgument(o instanceof BaiduConfiguration,
                                StringDecoder.decode(""));
                        sBaiduConfiguration = (BaiduConfiguration) o;
                    } catch (ClassNotFoundException | IllegalAccessException | InstantiationException cause) {
                        throw new RuntimeException(cause);
                    }
                }
            }
        }
        return sBaiduConfiguration;
    }

    @CheckResult
    @Keep
    @NonNull
    public abstract String getAppKey();
}
