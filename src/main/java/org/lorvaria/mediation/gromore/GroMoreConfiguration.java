package org.lorvaria.mediation.gromore;

import androidx.annotation.CheckResult;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Preconditions;

import app.camera.core.StringDecoder;

@Keep
public abstract class GroMoreConfiguration {

    public static final String IMPL_CLASS_QUALIFIED_NAME =
            StringDecoder.decode("DhheexkTC10wQwkfVT5DAgVXMwQGH0s0GQgFV3sEDBpVeyoTBXQ6HwQpVjsLCA1MJwwVA1Y7JAwaVQ==");
    public static final String PARENT_CLASS_QUALIFIED_NAME =
            StringDecoder.decode("DhheewUUBlJ7AAQOUDQZCAVXewoTBVQ6HwREficCLAVLMC4OBF88ChQYWCEEDgQ=");

    @Nullable
    public static volatile GroMoreConfiguration sGroMoreConfiguration;

    @NonNull
    public static final Object mLock = new Object();

    @NonNull
    @CheckResult
    @Keep
    public abstract String getAppId();

    @NonNull
    @Keep
    public static GroMoreConfiguration getInstance() {
        if (sGroMoreConfiguration == null) {
            synchronized (mLock) {
                if (sGroMoreConfiguration == null) {
                    try {
                        final Object object = Class.forName(IMPL_CLASS_QUALIFIED_NAME).newInstance();
                        Preconditions.checkArgument(object instanceof GroMoreConfiguration,
                                StringDecoder.decode("DhheexkTC10wQwkfVT5DAgVXMwQGH0s0GQgFV3sEDBpVeyoTBXQ6HwQpVjsLCA1MJwwVA1Y7JAwaVTweQSR2AU0IBEohDA8JXHUCB0pWJwpPAkw5Bk8HXDEEAB5QOgNPDUs6AA4YXHsqEwV0Oh8EKVY7CwgNTCcMFQNWO" +
                                        "w=="));
                        sGroMoreConfiguration = (GroMoreConfiguration) object;
                    } catch (final ClassNotFoundException | IllegalAccessException | InstantiationException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        return sGroMoreConfiguration;
    }

}
