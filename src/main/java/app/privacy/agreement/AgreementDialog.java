package app.privacy.agreement;

import android.content.DialogInterface;

import androidx.activity.ComponentActivity;

import java.util.concurrent.locks.Lock;

import core.Unit;
import core.runtime.functions.Callback2;
import core.runtime.internal.Preconditions2;

public interface AgreementDialog {

  interface DialogFactory {

    final class DialogFactoryHolder {

      public static final DialogFactoryHolder INSTANCE = new DialogFactoryHolder();

      /**
       * Shares ServiceRegistry's map and lock. A new factory replaces the previous one.
       */
      public final void register(DialogFactory impl) {
        Preconditions2.checkNotNullParameter(impl, "impl");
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
          // An entry of the wrong type is reported as not registered instead of failing the cast.
          DialogFactory obj2 = obj instanceof DialogFactory ? (DialogFactory) obj : null;
          if (obj2 == null) {
            String name = DialogFactory.class.getName();
            Preconditions2.checkNotNullExpressionValue(name, "T::class.java.name");
            throw new ServiceRegistry.ServiceNotRegisteredException(name);
          }
          return obj2;
        } finally {
          lock.unlock();
        }
      }
    }

    DialogFactoryHolder holder = DialogFactoryHolder.INSTANCE;

    /**
     * Both callbacks and the activity are required, and the factory rejects nulls.
     */
    AgreementDialog create(ComponentActivity activity, Callback2<Unit> doOnAgreed, Callback2<Unit> doOnDisagreed);

  }

  boolean isShowing();

  void setOnShowListener(DialogInterface.OnShowListener listener);

  void show();
}
