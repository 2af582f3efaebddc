/*
 * Shows each string of the given list as a text row in a scrolling white column. A row tap goes to
 * whichever listener is set when the tap happens, with the tapped row as its view. Because of
 * this, setListener may be called before or after the dialog is shown.
 */
package app.base.core.util.media.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

/** Shows a list of lines (a file's details), one row each; a tap on a row tells the listener. */
public class ListDialog extends Dialog {
    public final ArrayList<String> items;
    public View.OnClickListener listener;

    public ListDialog(Context context, ArrayList<String> items, int themeResId) {
        super(context, themeResId);
        this.items = items;
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xFFFFFFFF);
        // Adds one row per item in list order; an empty list gives an empty column.
        for (String item : items) {
            TextView row = new TextView(context);
            row.setText(item);
            row.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(v);
                }
            });
            list.addView(row);
        }
        // The scroll view wraps the column so that a long list can scroll.
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        setContentView(scroll);
    }
}
