package app.cache;

import java.util.ArrayList;
import java.util.List;

import user.tag.TagManager;

/** The user tags that the tag service handed out, as the values the app reports with. */
public final class TagCache {

    private TagCache() {
    }

    public static List<String> getTags() {
        return loadTags();
    }

    /** Reads the stored tags again. */
    public static List<String> loadTags() {
        List<String> tags = new ArrayList<>();
        for (Object value : TagManager.getAll().values()) {
            tags.add(String.valueOf(value));
        }
        return tags;
    }
}
