/*
 * Turns a card code string into a fresh card object on each call. Matching checks the string's
 * hash first and then exact equality, so a code whose hash collides with a known case still falls
 * through to the default AdRequest.
 */
package app.cache.bridge;

import app.camera.core.StringDecoder;
import app.camera.core.face.config.effect.core.bridge.StringUtils;
import app.face.effect.module.config.fusion.tricks.bridge.AdRequest;
import app.face.effect.module.config.fusion.tricks.bridge.FusionCard;

import kotlin.jvm.internal.Intrinsics;

/**
 * Maps a card code string to the TrickCard that handles it.
 */
public final class CardFactory {

    public static final TrickCard create(String code) {
        // A null code is rejected here with an exception rather than falling through to the
        // default card.
        Intrinsics.checkNotNull(code, StringDecoder.decode("Bx9XNhkIBVcBFBEP"));
        switch (code.hashCode()) {
            case 1018011361:
                // The equals check guards against a different string that shares this hash; on a
                // mismatch, the break leads to the default return.
                if (!code.equals(StringDecoder.decode("DAtePA4+DFg2CD4cWDkYBA=="))) {
                    break;
                }
                return new FaceValueCard();

            case 1294103254:
                if (!code.equals(StringDecoder.decode("DAtePA4+DEwmBA4E"))) {
                    break;
                }
                return new FusionCard();

            case 1307802003:
                if (!code.equals(StringDecoder.decode("DAtePA4+DVw7CQQY"))) {
                    break;
                }
                return new SearchCard();

            case 1570040239:
                if (!code.equals(StringDecoder.decode("DAtePA4+DFg2CA=="))) {
                    break;
                }
                return new AdRequest();

            case 2128851821:
                if (!code.equals(StringDecoder.decode("DAtePA4+C14w"))) {
                    break;
                }
                return new StringUtils();

            default:
                break;
        }
        // Unknown codes fall back to the default card.
        return new AdRequest();
    }
}
