package app.filter.settings;

/** Base of the feature switches of the filter settings; each can be marked as new. */
public class FeatureSwitch {
    public boolean isNew;

    public FeatureSwitch(boolean isNew) {
        this.isNew = isNew;
    }

    public final boolean isNew() {
        return this.isNew;
    }

    public final void setNew(boolean isNew) {
        this.isNew = isNew;
    }
}
