package app.debug.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/** In debug builds, labels a page's root with the page's class so a tester sees which page runs. */
public final class DebugPanel {
    private DebugPanel() {
    }

    public static void setupDebug(Fragment page, View root) {
        if (!(root instanceof ViewGroup)) {
            return;
        }
        TextView label = new TextView(root.getContext());
        label.setText(page.getClass().getSimpleName());
        ((ViewGroup) root).addView(label);
    }
}
