/*
 * Strips click handling from a view tree: blockClicks clears the given view's listener and
 * clickable flag, then recurses into each child of any ViewGroup.
 */
package ad.nativead;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.ad.util2.Preconditions2;

public class ClickBlocker {

    public ClickBlocker(@NonNull Context input) {
        Preconditions2.checkNotNull(input);
        input.getApplicationContext();
    }

    /**
     * removes click handling from the view and all of its children
     */
    public void blockClicks(final View view) {
        if (view == null)
            return;
        // Both steps are needed, because clearing the listener alone does not make the view
        // non-clickable.
        view.setOnClickListener(null);
        view.setClickable(false);
        if (view instanceof ViewGroup) {
            ViewGroup views = (ViewGroup) view;
            for (int i = 0; i < views.getChildCount(); i++) {
                blockClicks(views.getChildAt(i));
            }
        }
    }

}
