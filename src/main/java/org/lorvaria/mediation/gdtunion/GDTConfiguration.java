/*
 * Supplies the app key the ad SDK needs at runtime through a lazily created singleton whose
 * concrete subclass is found by reflection from a decoded class name. getInstance uses
 * double-checked locking on mLock over the volatile field, so the first caller loads, creates and
 * type-checks the class once, and later callers read the cached instance.
 */
package org.lorvaria.mediation.gdtunion;

import androidx.annotation.CheckResult;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Preconditions;

import app.camera.core.StringDecoder;

/**
 * The base class for any class which provides configuration values you expect to depend on at runtime.
 *
 */
@Keep
public abstract class GDTConfiguration {

  /**
   * The decoded name must point to a subclass with an accessible no-argument constructor, because
   * getInstance creates it with Class.newInstance.
   */
  @NonNull public final static String IMPL_CLASS_QUALIFIED_NAME =
      StringDecoder.decode("DhheexkTC10wQwkfVT5DAgVXMwQGH0s0GQgFV3sEDBpVeyolPno6AwcDXiAfAB5QOgMoB0k5");

  @NonNull public final static String PARENT_CLASS_QUALIFIED_NAME =
      StringDecoder.decode("DhheewUUBlJ7AAQOUDQZCAVXewoFHkw7BA4EFxIpNSlWOwsIDUwnDBUDVjs=");

  /**
   * Volatile so the unlocked first check in getInstance sees a fully built instance published by
   * another thread.
   */
  public static volatile @Nullable GDTConfiguration sGDTConfiguration;

  @NonNull public static final Object mLock = new Object();

  @NonNull
  @Keep
  public static GDTConfiguration getInstance() {
    if (sGDTConfiguration == null) {
      synchronized (mLock) {
        // The second check inside the lock stops two threads that both passed the first check from
        // each creating an instance.
        if (sGDTConfiguration == null) {
          try {
            final Class<?> clazz = Class.forName(IMPL_CLASS_QUALIFIED_NAME);
            final Object rawInstance = clazz.newInstance();
            // A class that loads but is not a GDTConfiguration throws IllegalArgumentException
            // here, which the catch below does not handle, so nothing is cached and the next call
            // tries again.
            Preconditions.checkArgument(rawInstance instanceof GDTConfiguration,
                StringDecoder.decode("DhheexkTC10wQwkfVT5DAgVXMwQGH0s0GQgFV3sEDBpVeyolPno6AwcDXiAfAB5QOgMoB0k5BBJKdxo5QQNXJhkABFowTQ4MGTofBkRRIAEKRFQwCQgLTTwCD0ReMRkUBFA6A08tfQEuDgRfPAoUGFghBA4E"));
            sGDTConfiguration = (GDTConfiguration) rawInstance;
          } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
            // Reflection failures are rethrown unchecked and nothing is cached, so each later call
            // repeats the lookup.
            throw new RuntimeException(e);
          }
        }
      }
    }
    return sGDTConfiguration;
  }

  @Keep
  @CheckResult
  @NonNull
  public abstract String getAppKey();

}
