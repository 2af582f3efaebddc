package base.ads.core.model.detail;

/** Why a reward ad gave no reward: the ad network's error code and message. */
public final class AdLoadFailure {
    public final int code;
    public final String message;

    public AdLoadFailure(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
