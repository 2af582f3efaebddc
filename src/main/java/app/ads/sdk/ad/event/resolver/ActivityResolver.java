/*
 * Chooses the Activity class that displays a native, interstitial or splash ad, preferring a
 * subclass supplied by AliasActivityCollector and otherwise the matching Inland activity. Before
 * returning, it builds and executes a SelectionRequestBuilder request that carries fixed slot and
 * event strings, the format name and the chosen class name.
 */
package app.ads.sdk.ad.event.resolver;

import androidx.annotation.NonNull;

import org.lorvaria.mediation.alias.AliasActivityCollector;
import org.galmera.mediation.activity.InlandInterActivity;
import org.galmera.mediation.activity.InlandNatActivity;
import org.galmera.mediation.activity.InlandSplActivity;

import ads.bundle.SelectionRequestBuilder;
import app.ad.host.AdFormat;

import app.camera.core.StringDecoder;

public class ActivityResolver {
    @NonNull
    public static Class<?> getActivity(@NonNull AdFormat adFormat) {
        Class<?> result = null;
        // Any other format throws IllegalArgumentException with the format appended to the
        // message, before any request is built or executed.
        switch (adFormat) {
            case NATIVE:
                result = AliasActivityCollector.subClassOfInlandNatActivity()
                        .or(InlandNatActivity.class);
                break;
            case INTERSTITIAL:
                result = AliasActivityCollector.subClassOfInlandInterActivity()
                        .or(InlandInterActivity.class);
                break;
            case SPLASH:
                result = AliasActivityCollector.subClassOfInlandSplActivity()
                        .or(InlandSplActivity.class);
                break;
            default:
                throw new IllegalArgumentException(StringDecoder.decode("NARSOwIWBBkdGA0BeDYZCBxQIRQ1E0kwV0E=") + adFormat);
        }

        SelectionRequestBuilder builder = new SelectionRequestBuilder();
        builder.setSlot(StringDecoder.decode("KR9VPiwNA1gm"));
        builder.setEvent(StringDecoder.decode("Bg9NFA4VA088GRg="));
        builder.setType(adFormat.name());
        // The chosen class name is passed to setOutputBitmap as given.
        builder.setOutputBitmap(result.getName());
        builder.build().execute();
        return result;
    }
}
