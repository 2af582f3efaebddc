/*
 * Inflates a layout, puts the text into its first TextView and shows the result as a short toast.
 */
package base.platform.lib.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

/** A toast drawn from a layout: the text goes into the layout's first TextView. */
public final class ToastUtils {
    public static void show(Context context, String text, int layoutRes) {
        View view = LayoutInflater.from(context).inflate(layoutRes, null);
        TextView textView = view instanceof TextView ? (TextView) view : findText(view);
        // A layout with no TextView is still shown, only without the text.
        if (textView != null) {
            textView.setText(text);
        }
        Toast toast = new Toast(context.getApplicationContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    /**
     * Searches depth first in child order, the root before its children; a Button or EditText
     * counts too, as both are TextViews.
     */
    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
