package org.lorvaria.mediation.kwad;

import androidx.annotation.CheckResult;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Preconditions;

import app.camera.core.StringDecoder;

@Keep
public abstract class KwadConfiguration {

    public static final String IMPL_CLASS_QUALIFIED_NAME = StringDecoder.decode("");

    public static final String PARENT_CLASS_QUALIFIED_NAME = StringDecoder.decode("");
    @NonNull
    public static final Object mLock = new Object();
    @Nullable
    public static volatile KwadConfiguration sKwadConfiguration = null;

    @CheckResult
    @Keep
    @NonNull
    public abstract String getAppKey();

    @Keep
    @NonNull
    public static KwadConfiguration getInstance() {
        if (sKwadConfiguration == null) {
            synchronized (mLock) {
                if (sKwadConfiguration == null) {
                    // The implementation is looked up by name and created by reflection.
                    try {
                        Class<?> dynamicImplClass = Class.forName(KwadConfiguration.IMPL_CLASS_QUALIFIED_NAME);
                        final Object instance = dynamicImplClass.newInstance();
                        final String message = StringDecoder.decode("");
                        Preconditions.checkArgument(instance instanceof KwadConfiguration, message);
                        sKwadConfiguration = (KwadConfiguration) instance;
                    } catch (@NonNull final ClassNotFoundException | IllegalAccessException | InstantiationException exception) {
                        throw new RuntimeException(exception);
                    }
                }
            }
        }
        return sKwadConfiguration;
    }

}
