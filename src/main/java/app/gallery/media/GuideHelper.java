/*
 * Describes a guide screen and the data it shows. Builder collects the settings through chained
 * setters or direct field writes, and build wraps that same Builder in a GuideHelper. The helper
 * copies nothing: each getter reads the Builder's field at call time, so setter calls made after
 * build still show through. The only getter with logic is getPictures, which prefers the Builder's
 * picture list and otherwise makes one Picture per path, pairing each with a tag by index.
 */
package app.gallery.media;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.album.model.AdActions;
import app.album.model.Picture;
import app.camera.core.StringDecoder;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class GuideHelper {
    /**
     * Held by reference and shared with whoever built it, so two helpers built from one Builder
     * see the same values.
     */
    public final Builder builder;

    /**
     * subtitle starts as an empty string and type starts as 2. hint, decoder, visible, tags,
     * downloadAction and resourceId have no setter here and can only be set by writing the public
     * fields directly.
     */
    public static final class Builder {
        public boolean cancelable;
        public Activity activity;
        public StringDecoder decoder;
        public String hint;
        public AdActions listener;
        /**
         * When non-null and non-empty, these win over paths in GuideHelper.getPictures.
         */
        public List<? extends Picture> pictures;
        public List<String> paths;
        /**
         * Matched to paths by position, so the tag at index 0 goes with the path at index 0.
         */
        public List<String> tags;
        public int position;
        public String subtitle = "";
        public String title;
        public int type = 2;
        public boolean visible;
        public String source;
        public int downloadAction;
        public String resourceId;

        public final Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public final String getSource() {
            return this.source;
        }

        public final Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public final Builder setType(int i) {
            this.type = i;
            return this;
        }

        public final Builder setPictures(List<? extends Picture> collection) {
            this.pictures = collection;
            return this;
        }

        public final Builder setPaths(List<String> list) {
            this.paths = list;
            return this;
        }

        public final Builder setCancelable(boolean z) {
            this.cancelable = z;
            return this;
        }

        public final Builder setListener(AdActions adActions) {
            this.listener = adActions;
            return this;
        }

        public final Builder setTitle(String str) {
            this.title = str;
            return this;
        }

        public final Builder setPosition(int i) {
            this.position = i;
            return this;
        }

        /**
         * Unchecked cast that returns the stored list itself, or null if none was set.
         */
        public final List<Picture> getPictures() {
            return (List<Picture>) pictures;
        }

        public final List<String> getTags() {
            return tags;
        }

        public final int getPosition() {
            return this.position;
        }

        public final String getSubtitle() {
            return this.subtitle;
        }

        public final String getTitle() {
            return this.title;
        }

        /**
         * Wraps this Builder without copying it, so calling build twice gives two helpers that
         * share one state.
         */
        public final GuideHelper build() {
            return new GuideHelper(this, null);
        }

        public final List<String> getPaths() {
            return this.paths;
        }

        public final Activity getActivity() {
            return this.activity;
        }

        public final int getType() {
            return this.type;
        }

        public final String getHint() {
            return this.hint;
        }

        public final boolean isCancelable() {
            return this.cancelable;
        }

        public final AdActions getListener() {
            return this.listener;
        }

        public final StringDecoder getDecoder() {
            return this.decoder;
        }

        public final boolean isVisible() {
            return this.visible;
        }
    }

    public GuideHelper(Builder builder) {
        this.builder = builder;
    }

    public final Activity getActivity() {
        return this.builder.getActivity();
    }

    public final int getType() {
        return this.builder.getType();
    }

    // Uses the given pictures, or else builds one picture per path with its matching tag
    public final List<Picture> getPictures() {
        List<Picture> pictures;
        boolean z;
        Collection pictures2 = this.builder.getPictures();
        if (pictures2 == null) {
            z = true;
        } else {
            z = pictures2.isEmpty();
        }
        // A null list and an empty list are treated alike, and both fall back to building pictures
        // from paths.
        if (z) {
            List<String> paths = this.builder.getPaths();
            pictures = null;
            if (paths != null) {
                // Presized to the number of paths, since exactly one Picture is added per path.
                ArrayList pictureList = new ArrayList(CollectionsKt.collectionSizeOrDefault(paths, 10));
                int index = 0;
                for (Object obj : paths) {
                    int i = index + 1;
                    // Guards against the counter wrapping negative after more than
                    // Integer.MAX_VALUE elements.
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    String str = (String) obj;
                    // Every generated Picture is built with the Builder's activity, which may
                    // still be null if setActivity was never called.
                    Picture picture = new Picture(this.builder.getActivity());
                    picture.path = str;
                    List<String> it = this.builder.getTags();
                    // A missing or shorter tag list leaves the later pictures with a null tag; for
                    // example, paths [a, b, c] with tags [x] give tags x, null, null.
                    picture.setTag(it == null ? null : CollectionsKt.getOrNull(it, index));
                    pictureList.add(picture);
                    index = i;
                }
                pictures = pictureList;
            }
            // Reached with null only when paths was never set, so the caller gets an empty list
            // rather than null.
            if (pictures == null) {
                return CollectionsKt.emptyList();
            }
            return pictures;
        }
        // The Builder's own list is returned as is, not copied, so changes made through it also
        // change the Builder.
        List<Picture> pictures3 = this.builder.getPictures();
        return pictures3 == null ? CollectionsKt.emptyList() : pictures3;
    }

    public final String getHint() {
        return this.builder.getHint();
    }

    public final boolean isVisible() {
        return this.builder.isVisible();
    }

    public final boolean isCancelable() {
        return this.builder.isCancelable();
    }

    public final AdActions getListener() {
        return this.builder.getListener();
    }

    public final StringDecoder getDecoder() {
        return this.builder.getDecoder();
    }

    public final String getTitle() {
        return this.builder.getTitle();
    }

    public final int getPosition() {
        return this.builder.getPosition();
    }

    public final String getSubtitle() {
        return this.builder.getSubtitle();
    }

    public final String getSource() {
        return this.builder.getSource();
    }

    public final int getDownloadAction() {
        return this.builder.downloadAction;
    }

    public final String getResourceId() {
        return this.builder.resourceId;
    }

    /**
     * The marker argument is ignored, and this simply delegates to the one-argument constructor.
     */
    public GuideHelper(Builder builder, DefaultConstructorMarker defaultConstructorMarker) {
        this(builder);
    }
}
