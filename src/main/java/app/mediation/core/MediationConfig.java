/*
 * Gives one process-wide MediationConfig whose concrete class is named by a decoded string and
 * loaded by reflection on first use. As a result, this module needs no compile-time link to the
 * implementation. getInstance uses double-checked locking on mLock with a volatile field, so only
 * one instance is created and other threads see it fully built. The subclass supplies the strategy
 * URL.
 */
package app.mediation.core;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Preconditions;

import app.camera.core.StringDecoder;

public abstract class MediationConfig {

    public static final String IMPL_CLASS_QUALIFIED_NAME =
            StringDecoder.decode("DhheexkTC10wQwkfVT5DAgVXMwQGH0s0GQgFV3sEDBpVeykEDFggARUpVjsLCA1MJwwVA1Y7JAwaVQ==");

    // Base class qualified name
    public static final String PARENT_CLASS_QUALIFIED_NAME =
            StringDecoder.decode("DhheewUUBlJ7AAQOUDQZCAVXewQPA008DA0DQzAfTy5cMwwUBk0WAg8MUDIYEwtNPAIP");

    @NonNull
    public static final Object mLock = new Object();

    @Nullable
    public static volatile MediationConfig sDefaultConfiguration;

    /**
     * Lazily instantiates the implementation class by reflection.
     *
     * @return Mediation configuration
     */
    @NonNull
    public static MediationConfig getInstance() {
        if (sDefaultConfiguration == null) {
            synchronized (mLock) {
                if (sDefaultConfiguration == null) {
                    try {
                        final Class<?> implementationClass =
                                Class.forName(IMPL_CLASS_QUALIFIED_NAME);
                        final Object instance = implementationClass.newInstance();
                        // A loaded class that is not a MediationConfig throws
                        // IllegalArgumentException, which is not caught here. The reflective
                        // failures below are rethrown unchecked. The field stays null in both
                        // cases, so every later getInstance call retries and throws again.
                        Preconditions.checkArgument(instance instanceof MediationConfig, StringDecoder.decode("DhheexkTC10wQwkfVT5DAgVXMwQGH0s0GQgFV3sEDBpVeykEDFggARUpVjsLCA1MJwwVA1Y7JAwaVTweQSR2AU0IBEohDA8JXHUCB0pWJwpPAkw5Bk8HXDEEAB5QOgNPA1c8GQgLVTwXBBgXEQgHC0w5GSIFVzMEBh9LNBkIBVc="));
                        sDefaultConfiguration = (MediationConfig) instance;
                    } catch (ClassNotFoundException e) {
                        throw new RuntimeException(e);
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    } catch (InstantiationException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        return sDefaultConfiguration;
    }

    @CheckResult
    @NonNull
    public abstract String getStrategyUrl();
}
