/*
 * A plain dialog that asks the user about a page's feature request. The setters store the message,
 * the two label resource ids and the listener, and build reads them once to lay out the view and
 * set it as content. Call the setters before build, and build before show, for the content to
 * appear.
 */
package app.browser.core.permission;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Asks whether a web page may use a device feature (location, camera, microphone): allow or deny. */
public class PermissionDialog extends Dialog {

    public interface Listener {
        void onDeny();

        void onAllow();
    }

    private String message;
    private int positiveText;
    private int negativeText;
    private Listener listener;

    public PermissionDialog(Activity activity) {
        super(activity);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPositiveText(int textRes) {
        this.positiveText = textRes;
    }

    public void setNegativeText(int textRes) {
        this.negativeText = textRes;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Lays out the message and the two answers; each answer closes the dialog and tells the listener. */
    public void build() {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(getContext());
        text.setText(message);
        root.addView(text);
        Button allow = new Button(getContext());
        allow.setText(positiveText);
        // Dismiss runs before the callback; with no listener, a tap only closes the dialog.
        allow.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onAllow();
            }
        });
        root.addView(allow);
        Button deny = new Button(getContext());
        deny.setText(negativeText);
        // Behaves like the allow button, but ends in onDeny.
        deny.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onDeny();
            }
        });
        root.addView(deny);
        setContentView(root);
    }
}
