package app.camera.main.feature.badge.main;

/** Whether downloaded materials that are not hot show the "new" badge instead of the plain one. */
public final class BadgeRules {
    public static final BadgeRules INSTANCE = new BadgeRules();

    public boolean newTag;

    public boolean isNewTag() {
        return newTag;
    }
}
