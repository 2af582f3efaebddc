/*
 * Menu entry callback for completion and a string result keyed by request.
 */
package app.ad.edit.core.tools.listener;

import app.section.registry.MenuEntry;

public interface EditorCallback extends MenuEntry {
    void onDone();
    void onResult(String requestKey, String result);
}
