package app.ranking.cache;

import com.google.common.base.Optional;

/**
 * What a request and its failures are reported under: the ad unit that the request was made for.
 * Nothing in the app makes a fallback request, so the mode stays NORMAL and a detail names no
 * source or message of its own.
 */
public final class ErrorDetail {

    public enum Mode {
        NORMAL, FALLBACK
    }

    private final String unitId;

    public ErrorDetail(String unitId) {
        this.unitId = unitId;
    }

    public Optional<String> getUnitId() {
        return Optional.fromNullable(unitId);
    }

    /** The unit id is also the key of the unit's on/off switch and of its cache. */
    public String getKey() {
        return unitId;
    }

    public Mode getMode() {
        return Mode.NORMAL;
    }

    public Optional<String> getSourceId() {
        return Optional.absent();
    }

    public Optional<String> getMessage() {
        return Optional.absent();
    }

    @Override
    public String toString() {
        return String.valueOf(unitId);
    }
}
