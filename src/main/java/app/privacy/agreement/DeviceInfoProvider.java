/*
 * Describes a source of app and device details, such as page URLs, company name, version, channel
 * and a history list, plus a holder that keeps one implementation in the shared ServiceRegistry
 * map. Registration and lookup mirror the agreement dialog factory: both take the registry's
 * service lock, register overwrites under the DeviceInfoProvider.class key, and get throws
 * ServiceNotRegisteredException when nothing of the right type is stored.
 */
package app.privacy.agreement;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.UiThread;

import java.util.List;
import java.util.concurrent.locks.Lock;

import kotlin.jvm.internal.Intrinsics;

public interface DeviceInfoProvider {

  final class DeviceInfoHolder {

    public static final DeviceInfoHolder INSTANCE = new DeviceInfoHolder();

    public final void register(DeviceInfoProvider impl) {
      Intrinsics.checkNotNullParameter(impl, "impl");
      Lock lock = ServiceRegistry.INSTANCE.getServiceLock();
      lock.lock();
      try {
        ServiceRegistry.INSTANCE.getServices().put(DeviceInfoProvider.class, impl);
      } finally {
        // The lock is released in finally, so a failing put still frees it for later lookups.
        lock.unlock();
      }
    }

    public final DeviceInfoProvider get() {
      Lock lock = ServiceRegistry.INSTANCE.getServiceLock();
      lock.lock();
      try {
        Object obj = ServiceRegistry.INSTANCE.getServices().get(DeviceInfoProvider.class);
        DeviceInfoProvider obj2 = obj instanceof DeviceInfoProvider ? (DeviceInfoProvider) obj : null;
        if (obj2 == null) {
          String name = DeviceInfoProvider.class.getName();
          Intrinsics.checkNotNullExpressionValue(name, "T::class.java.name");
          throw new ServiceRegistry.ServiceNotRegisteredException(name);
        }
        return obj2;
      } finally {
        lock.unlock();
      }
    }
  }

  /**
   * Shared entry point, reached as DeviceInfoProvider.holder.get() by AttributionBindingActivity,
   * which throws if no provider has been registered yet.
   */
  DeviceInfoHolder holder = DeviceInfoHolder.INSTANCE;

  String getFeedbackUrl(Context context);

  String getUserAgreementUrl(Context context);

  String getPrivacyPolicyUrl(Context context);

  String getCompanyName(Context context);

  String getThirdPartyInfoUrl(Context context);

  String getVersionName(Context context);

  String getChannelId(Context context);

  /**
   * AttributionBindingActivity calls this from onStart when notification is enabled.
   */
  @UiThread
  void prepareAttribution(Activity activity);

  List<String> getHistoryList(Context context);
}
