package app.config.model;

/**
 * Where a score falls among the configured ranges: how many ranges there are, its rank counted from
 * the top, and that rank as a percentage of the count.
 */
public final class TripleInts {
    public final int size;
    public final int rank;
    public final int percentage;

    public TripleInts(int size, int rank, int percentage) {
        this.size = size;
        this.rank = rank;
        this.percentage = percentage;
    }

    public SettingItem toSettingItem(Boolean enabled, double score, String appId) {
        return new SettingItem(rank, enabled, score, appId);
    }
}
