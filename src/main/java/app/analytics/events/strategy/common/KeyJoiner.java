package app.analytics.events.strategy.common;

import java.util.List;

/** Joins the strategy keys of one request into the request's own key. */
public final class KeyJoiner {

    public static String join(List<String> keys) {
        return String.join(",", keys);
    }
}
