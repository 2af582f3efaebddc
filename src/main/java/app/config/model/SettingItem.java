package app.config.model;

/** One stored ranking: the level (rank) that a score reached, and whether it is the level in force. */
public final class SettingItem implements Cloneable {
    private final Integer level;
    private boolean enabled;
    public final double score;
    public final String appId;

    public SettingItem(int level, Boolean enabled, double score, String appId) {
        this.level = level;
        this.enabled = Boolean.TRUE.equals(enabled);
        this.score = score;
        this.appId = appId;
    }

    public Integer getLevel() {
        return level;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public SettingItem clone() {
        return new SettingItem(level, enabled, score, appId);
    }
}
