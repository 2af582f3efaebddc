/*
 * Wires the app's services and launches its start screen. init registers serviceImpl with
 * DnsProvider, registers the single PageLinks implementation under the PageLinks, AdManager and
 * DeviceInfoProvider keys, and registers a factory that makes PrivacyAgreementDialog instances; it
 * must run before any holder lookup. start hands a context and an optional intent callback to
 * MainActivity2's launcher.
 */
package app.privacy.agreement;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.activity.ComponentActivity;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.share.MainActivity2;

import net.solbevik.DnsProvider;

public final class SdkInitializer {

  public static final SdkInitializer INSTANCE = new SdkInitializer();

  public static void startDefault(SdkInitializer sdkInitializer, Context context, Function1<? super Intent, Unit> callback, int intl, Object any) {
    // Bit 2 of the mask drops the callback: intl = 2 passes null to start, while intl = 0 keeps
    // the given callback.
    if ((intl & 2) != 0) {
      callback = null ;
    }
    sdkInitializer.start(context, callback);
  }

  public final void start(Context context, Function1<? super Intent, Unit> callback) {
    Intrinsics.checkNotNullParameter(context, "context");
    MainActivity2.Companion.launch(context, callback);
  }

  public final void init(Application application, PageLinks appImpl, DnsProvider serviceImpl) {
    Intrinsics.checkNotNullParameter(application, "application");
    Intrinsics.checkNotNullParameter(appImpl, "appServiceImpl");
    Intrinsics.checkNotNullParameter(serviceImpl, "daltarixServiceImpl");
    DnsProvider.INSTANCE.register(serviceImpl);
    PageLinks.holder.register(appImpl);
    AdManager.holder.register(appImpl);
    DeviceInfoProvider.holder.register(appImpl);
    AgreementDialog.DialogFactory.holder.register(new DialogFactoryImpl());
  }

  /**
   * Creates the privacy agreement dialog.
   */
  private static final class DialogFactoryImpl implements AgreementDialog.DialogFactory {

    DialogFactoryImpl() {
    }

    /**
     * Each call null-checks all three arguments and returns a new dialog bound to the activity and
     * both callbacks.
     */
    @Override
    public final AgreementDialog create(ComponentActivity activity, Function0<Unit> doOnAgreed, Function0<Unit> doOnDisagreed) {
      Intrinsics.checkNotNullParameter(activity,"activity");
      Intrinsics.checkNotNullParameter(doOnAgreed,"doOnAgreed");
      Intrinsics.checkNotNullParameter(doOnDisagreed,"doOnDisagreed");
      return new PrivacyAgreementDialog(activity,doOnAgreed,doOnDisagreed);
    }
  }
}
