/*
 * Extends OverlayManager with an image-path lookup and click logging. It also nests static helpers
 * that fill omitted arguments from a bit mask before delegating to the interface methods.
 */
package app.ui.picker.base;

import app.lazyload.fragment.overlay.OverlayManager;

public interface PickerListener extends OverlayManager {
    String getImagePath(boolean persist);

    void sendLogClick(String source, String content);

    /**
     * Helpers that apply default arguments
     */
    final class PickerListenerDefaults {
        /**
         * Callers must pass a null marker; any other marker throws UnsupportedOperationException
         * before anything is delegated.
         */
        public static void sendLogClick(PickerListener pickerListener, String source, String content, int defaultsMask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sendLogClick");
            }
            // Bit 2 marks content as omitted and replaces it with null, so mask 2 sends
            // sendLogClick(source, null).
            if ((defaultsMask & 2) != 0) {
                content = null;
            }
            pickerListener.sendLogClick(source, content);
        }

        public static String getImagePath(PickerListener pickerListener, boolean persist, int defaultsMask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getImagePath");
            }
            // Bit 1 marks persist as omitted and defaults it to false.
            if ((defaultsMask & 1) != 0) {
                persist = false;
            }
            return pickerListener.getImagePath(persist);
        }
    }
}
