/*
 * Defines a dialog that asks the user to agree or disagree, plus a factory for it that is kept as
 * a single instance in the shared ServiceRegistry map. register stores the factory under the
 * DialogFactory.class key and get reads it back, both while holding the registry's service lock,
 * so register must run before any get.
 */
package app.privacy.agreement;

import android.content.DialogInterface;

import androidx.activity.ComponentActivity;

import java.util.concurrent.locks.Lock;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

public interface AgreementDialog {

  interface DialogFactory {

    final class DialogFactoryHolder {

      public static final DialogFactoryHolder INSTANCE = new DialogFactoryHolder();

      public final void register(DialogFactory impl) {
        // Replaces any factory registered earlier, since the map keeps one value per class key; a
        // null impl fails this check before the lock is taken.
        Intrinsics.checkNotNullParameter(impl, "impl");
        Lock lock = ServiceRegistry.INSTANCE.getServiceLock();
        lock.lock();
        try {
          ServiceRegistry.INSTANCE.getServices().put(DialogFactory.class, impl);
        } finally {
          lock.unlock();
        }
      }

      public final DialogFactory get() {
        Lock lock = ServiceRegistry.INSTANCE.getServiceLock();
        lock.lock();
        try {
          Object obj = ServiceRegistry.INSTANCE.getServices().get(DialogFactory.class);
          // A missing entry and a value of another type both become null here, so get throws
          // rather than returning.
          DialogFactory obj2 = obj instanceof DialogFactory ? (DialogFactory) obj : null;
          if (obj2 == null) {
            String name = DialogFactory.class.getName();
            Intrinsics.checkNotNullExpressionValue(name, "T::class.java.name");
            throw new ServiceRegistry.ServiceNotRegisteredException(name);
          }
          return obj2;
        } finally {
          lock.unlock();
        }
      }
    }

    DialogFactoryHolder holder = DialogFactoryHolder.INSTANCE;

    AgreementDialog create(ComponentActivity activity, Function0<Unit> doOnAgreed, Function0<Unit> doOnDisagreed);

  }

  boolean isShowing();

  void setOnDismissListener(DialogInterface.OnDismissListener listener);

  void show();

  void dismiss();
}
