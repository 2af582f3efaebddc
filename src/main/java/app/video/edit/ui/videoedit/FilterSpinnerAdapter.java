package app.video.edit.ui.videoedit;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows filter names in the spinner; dropdown rows are forced to black text.
 */
public final class FilterSpinnerAdapter extends ArrayAdapter<String> {
    // Constructor to initialize the adapter with context and filter names
    public FilterSpinnerAdapter(Context context, List<String> filterNames) {
        super(context, android.R.layout.simple_list_item_1, android.R.id.text1, filterNames);
    }

    // Override the getDropDownView method to customize dropdown item appearance
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Get the default dropdown view from the superclass
        View dropdownView = super.getDropDownView(position, convertView, parent);
        // Customize the appearance of text in the dropdown view
        TextView textView = dropdownView.findViewById(android.R.id.text1);
        // Applies only to dropdown rows; the collapsed spinner view keeps the default styling.
        textView.setTextColor(Color.BLACK);
        return dropdownView;
    }
}
