/*
 * Parses an authorization reply. Two header bytes are skipped, then the body gives a status and
 * named properties. An auth_flag property sets authFlag, saves it to PrefsStore and makes
 * CloudManager dispatch.
 */
package app.cache6;

import android.content.Context;
import app.cloud.broadcast.Listener;
import app.cloud.broadcast.CloudManager;
import app.common.util.AppInfoFacade;
import app.device.util.DeviceInfo;
import app.info2.PrefsStore;
import app.net.parser.ResponseParser;
import java.nio.ByteBuffer;
import okio.BufferedSource;

public final class AuthResponseHandler extends ResponseParser {
    /**
     * Stays -1 until an auth_flag property is parsed, then becomes 1 for "1" and 0 otherwise.
     */
    public int authFlag = -1;

    public AuthResponseHandler(Context ctx) {
        super(ctx);
    }

    @Override
    public final void skipHeader(BufferedSource input) {
        try {
            input.readShort();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable leaves unchanged even when it is
        // checked.
        throw (T) thrown;
    }

    @Override
    public final Object parse(ByteBuffer data) {
        DialogBuilder rd = DialogBuilder.wrap(data);
        rd.readMagic();
        short status = rd.readStatus();
        rd.readReserved();
        int count = rd.readCount();

        // A nonzero status returns -1 and leaves authFlag untouched.
        if (status != 0) {
            return -1;
        }

        for (int i = 0; i < count; i++) {
            FlatProperty prop = rd.readProperty(i);

            if ("auth_flag".equals(prop.getName())) {
                String value = prop.getValue();
                // Any other value, null included, counts as 0.
                if ("1".equals(value)) {
                    authFlag = 1;
                    PrefsStore.setFlag(true);
                } else {
                    authFlag = 0;
                    PrefsStore.setFlag(false);
                }

                Listener listener = CloudManager.getListener();
                Listener.ListenerStatus listenerStatus;
                if (listener != null) {
                    listenerStatus = listener.getStatus();
                } else {
                    listenerStatus = null;
                }

                // Device info refreshes only when the listener is connected and the network is up;
                // dispatch below runs either way.
                if (listenerStatus == Listener.ListenerStatus.CONNECTED) {
                    if (AppInfoFacade.hasConnectivity()) {
                        DeviceInfo.refresh(AppInfoFacade.getContext());
                    }
                }

                CloudManager.dispatch();
                // Only the first auth_flag property is handled; a reply without one still returns
                // 0.
                break;
            }
        }

        return 0;
    }
}
