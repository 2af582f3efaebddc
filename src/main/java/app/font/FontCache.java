/*
 * Keeps up to 16 loaded typefaces in a process-wide LRU map keyed by font file name. getTypeface
 * answers from the map when it can. Otherwise it makes sure the file exists under the app's files
 * directory, copying it from the bundled assets if missing, then builds the typeface from that
 * file and stores it. clear empties the map, so later lookups rebuild typefaces from the files.
 */
package app.font;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.LruCache;

public final class FontCache {

    public static final Companion Companion = new Companion();
    /**
     * LruCache's default sizeOf counts each entry as 1, so 16 is an entry count, and the least
     * recently used typeface is dropped first.
     */
    public static final LruCache<String, Typeface> cache = new LruCache<>(16);

    public static final LruCache getCache() {
        return cache;
    }

    public static final class Companion {

        public Companion() {
        }


        public final void clear() {
            FontCache.getCache().evictAll();
        }


        // Loads a font file from the "fonts" folder of the app's files directory, cached by file name.
        public final Typeface getTypeface(Context context, String name) {
            if (TextUtils.isEmpty(name)) {
                return null;
            } else {
                Typeface typeface = (Typeface) FontCache.getCache().get(name);
                if (typeface == null) {
                    try {
                        String path = context.getFilesDir().getPath() + "/fonts/" + name;
                        java.io.File file = new java.io.File(path);
                        // a font the app ships (assets/fonts) is put in the folder on first use
                        if (!file.exists()) {
                            // Creates the fonts folder before the copy; a missing asset or a
                            // failed copy throws and is caught below.
                            file.getParentFile().mkdirs();
                            try (java.io.InputStream in = context.getAssets().open("fonts/" + name)) {
                                java.nio.file.Files.copy(in, file.toPath());
                            }
                        }
                        typeface = Typeface.createFromFile(path);
                    } catch (Exception e) {
                        // A failure returns null without caching anything, so the next call for
                        // the same name tries again.
                        return null;
                    }

                    FontCache.getCache().put(name, typeface);
                }
                return typeface;
            }
        }
    }
}
