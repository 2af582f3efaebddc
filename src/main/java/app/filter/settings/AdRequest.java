package app.filter.settings;

/** Base of the feature switches of the filter settings; each can be marked as new. */
public class AdRequest {
    public boolean isNew;

    public AdRequest(boolean isNew) {
        this.isNew = isNew;
    }

    public final boolean isNew() {
        return this.isNew;
    }

    public final void setNew(boolean isNew) {
        this.isNew = isNew;
    }
}
