/*
 * Builds and runs one RequestBuilderV1 report per call. It uses a fixed decoded category, action
 * and headline, plus the caller's URL, ad position and request id.
 */
package ads.logging.internal;

import androidx.annotation.NonNull;

import ads.bundle.RequestBuilderV1;
import app.camera.core.StringDecoder;

public final class ReportSender {
    private static final String key1 = StringDecoder.decode("Mg==");
    private static final String key2 = StringDecoder.decode("KA==");
    private static final String key3 = StringDecoder.decode("Mw==");
    private static final String key4 = StringDecoder.decode("Lw==");

    public static void send(
            @NonNull String url,
            @NonNull String adPosition,
            @NonNull String adRequestId,
            NameProvider nameProvider) {

        RequestBuilderV1 request = new RequestBuilderV1();
        request.setCategory(StringDecoder.decode("AA5mPAMXD1chAhMT"));
        request.setAction(StringDecoder.decode("NRhYMQg+K10="));
        request.setUrl(url);
        request.setPosition(adPosition);
        request.setRequestId(adRequestId);
        request.setHeadline(StringDecoder.decode("KR9VPiAEDlA0GQgFVw=="));
        // Without a NameProvider the logo URL is set to null rather than left unset.
        request.setLogoUrl(null == nameProvider ? null : nameProvider.getName());
        request.build().execute();
    }

    /**
     * Sends the same report with no name provider.
     */
    public static void send(@NonNull String url, @NonNull String adPosition, @NonNull String adRequestId) {
        send(url, adPosition, adRequestId, null);
    }
}
