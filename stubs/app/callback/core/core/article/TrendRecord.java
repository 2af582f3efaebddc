// Stand-in for the push SDK's message envelope (closed SDK, not served): the tag the app's notify code reads.
package app.callback.core.core.article;

public class TrendRecord {
    public String tag;

    public String getTag() { return tag; }
}
