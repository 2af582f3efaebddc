/*
 * Inflates the layout id a subclass supplies as the dialog's content, and passes the dialog's
 * start and dismissal to whichever callback is set, doing nothing when none is.
 */
package core.common.lib.ui.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

/** A dialog page that shows the layout its subclass names and tells a callback when it shows and goes. */
public abstract class BaseDialogFragment extends DialogFragment {

    public Callback callback;

    public interface Callback {
        void onShown();

        void onDismissed();

        final class DefaultImpls {
            public static void onShown(Callback callback) {
            }
        }
    }

    public abstract int getLayoutId();

    public final void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every start, so onShown can fire again when the app comes back to the
        // foreground, not only on the first show.
        if (callback != null) {
            callback.onShown();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (callback != null) {
            callback.onDismissed();
        }
    }
}
