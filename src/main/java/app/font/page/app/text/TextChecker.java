package app.font.page.app.text;

import java.text.Bidi;

/**
 * Tells whether a text needs the plain rectangle background: text with right-to-left runs,
 * whose short last line does not end on the right, so the outline shape would not follow it.
 */
public final class TextChecker {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public boolean check(String text) {
            if (text == null || text.isEmpty()) {
                return false;
            }
            char[] chars = text.toCharArray();
            return Bidi.requiresBidi(chars, 0, chars.length);
        }
    }
}
