package oaid.provider;

import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;

import app.device.util.DeviceChecks;
import app.info2.ChannelReader;
import app.info2.PrefsStore;
import com.filter.camera.common.util.HandlerThreadUtil;
import app.oaid.core.broadcast.OaidChangeReceiver;

import app.camera.core.StringDecoder;

public class ReceiverIdProvider extends MsaIdProvider {
    @Override
    public boolean isSupportedNow() {
        return isReady();
    }

    @Override
    public void startListening() {
        if (!app.common.util.AppInfoFacade.isOaidEnabled()) {
            if (!PrefsStore.hasKey(StringDecoder.decode(""))) {
                PrefsStore.putLong(StringDecoder.decode(""), 1L);
            }
        } else if (!PrefsStore.hasKey(StringDecoder.decode(""))) {
            PrefsStore.putLong(StringDecoder.decode(""), isLegacyMode() ? 1L : 0L);
        }

        // Listen for the broadcast only while the stored value is still zero
        if (PrefsStore.getLong(StringDecoder.decode(""), 0L) == 0) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(StringDecoder.decode(""));
            app.common.util.AppInfoFacade.getContext().registerReceiver(new OaidChangeReceiver(), filter, null, new Handler(HandlerThreadUtil.getNonUiLooper()));
        }
    }

    @Override
    public boolean isEnabled() {
        if (app.common.util.AppInfoFacade.isOaidAvailable()) {
            if (!app.common.util.AppInfoFacade.isDeviceSupported()) {
                return false;
            }
        }

        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? !DeviceChecks.isKnownDevice()
                && !ChannelReader.getChannelName(app.common.util.AppInfoFacade.getContext()).endsWith(StringDecoder.decode(""))
                ? true
                : isReady()
                : false;
    }

    @Override
    public boolean isInitialized() {
        return isLegacyMode()
                || PrefsStore.getLong(StringDecoder.decode(""), 0L) > 0;
    }

    @Override
    public boolean shouldCollect() {
        return isReady();
    }

    public final boolean isReady() {
        return isLegacyMode()
                || PrefsStore.getLong(StringDecoder.decode(""), 0L) > 0;
    }

    @Override
    public boolean hasSupport() {
        return false;
    }

    public boolean isLegacyMode() {
        return false;
    }
}
