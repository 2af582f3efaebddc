/*
 * Starts push handling only after the user has agreed. Starter.start first initializes EventBus
 * with decoded settings and an endpoint. It then installs a PushNotifier in PushNotifierHolder and
 * finally registers an IntentNotifier with EventBus. The notifier builds a NotificationConfig for
 * each notification id, creating a notification channel on Android O and later. It sends opened
 * links either to the deep link launcher or to WebPageActivity. Callers reach start through the
 * shared Companion instance.
 */
package app.deeplink.init;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lanvorio.mmcameracts.R;

import app.common.util.AppInfoFacade;
import app.callback.EventBus;
import app.main.core.feature.channel.ChannelFactory;
import app.camera.core.StringDecoder;
import app.notification2.NotificationConfig;
import app.push.core.bus.ui.PushNotifier;
import app.push.ui.IntentNotifier;
import app.push.ui.PushNotifierHolder;
import app.share.DeepLinkActivity;
import app.share.WebPageActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PushEntry {

  /**
   * Starts the push service and registers the notification handling.
   */
  public static final class Starter {

    public Starter() {
    }

    /**
     * The marker argument is ignored; this constructor only delegates to the no-argument one so
     * Companion can be built.
     */
    public Starter(DefaultConstructorMarker marker) {
      this();
    }

    public final void start() {
      // Without agreement, start returns before any push setup, so no notifier or intent listener
      // is installed.
      if (!AppInfoFacade.isAgreed()) {
        return;
      }

      // Initialize the event bus with push configuration.
      EventBus.init(
          StringDecoder.decode("0"),
          StringDecoder.decode("35481"),
          StringDecoder.decode("0"),
          "https://push.example/v1/");

      // Configure the notification helper with notification settings.
      PushNotifierHolder.setConfig(new PushNotifier() {
        /**
         * Builds a notification configuration for the given notification ID.
         *
         * @param notificationId Notification identifier.
         * @return NotificationConfig object.
         */
        @Override
        public NotificationConfig buildConfig(int notificationId) {
          NotificationConfig config = new NotificationConfig();
          // The default icon covers every id outside the four cases below; for example, id 123
          // keeps ad7, while 900000 switches it to adb.
          config.smallIcon = R.drawable.ad7;
          switch (notificationId) {
            case 800000:
              config.smallIcon = R.drawable.ad7;
              break;
            case 900000:
              config.smallIcon = R.drawable.adb;
              break;
            case 1000000:
              config.smallIcon = R.drawable.ada;
              break;
            case 1100000:
              config.smallIcon = R.drawable.ad_;
              break;
          }

          config.largeIcon = R.mipmap.c;
          // Channels exist only from API 26, so on older versions channelId and channel are not
          // assigned here.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id is derived from the notification id, and the channel is then created
            // from that same id, so both fields always agree.
            config.channelId = ChannelFactory.Companion.channelIdFor(notificationId);
            ChannelFactory channelFactory = ChannelFactory.Companion;
            Context context = AppInfoFacade.getAppContext();
            String channelId = config.channelId;
            Intrinsics.checkNotNullExpressionValue(
                channelId, "notifyResources.channelID");
            config.channel = channelFactory.createChannel(context, channelId);
          }
          return config;
        }

        /**
         * Opens the pushed url either through the deep link launcher or in the web page screen.
         */
        @Override
        public void openLink(String title, String url, boolean mode, String mContactId) {
          Intrinsics.checkNotNullParameter(title, "title");
          Intrinsics.checkNotNullParameter(url, "url");
          Intrinsics.checkNotNullParameter(mContactId, "mContactId");

          // mode selects the route: true hands the url to the deep link launcher tagged with the
          // source "push", and false opens WebPageActivity with the title and url as extras.
          if (mode) {
            DeepLinkActivity.Launcher launcher = DeepLinkActivity.launcher;
            Context context = AppInfoFacade.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext()");
            launcher.openDeepLink(context, url, -1, "push", true);
          } else {
            Intent intent = new Intent(AppInfoFacade.getContext(), WebPageActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when the Context used is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("extra_title", title);
            intent.putExtra("extra_url", url);
            AppInfoFacade.getContext().startActivity(intent);
          }
        }
      });

      // Register the intent notifier to the event bus.
      EventBus.register(new IntentNotifier());
    }
  }

  /**
   * Single shared Starter that callers use to invoke start.
   */
  public static final Starter Companion = new Starter(null);
}
