package app.video.edit.ui.videoedit;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import app.camera.effects.filter.FilterOption;

/**
 * Forwards spinner selections to the fragment. The options list must have the same order as the
 * adapter's names, because a position is used directly as an index.
 */
public final class FilterSelectionListener implements AdapterView.OnItemSelectedListener {
    // list of available filter options
    public final List<FilterOption> options;
    public final AdapterMap adapterMap;

    // Constructor to initialize the listener with the list of filter options and the fragment
    public FilterSelectionListener(List<FilterOption> options,AdapterMap adapterMap) {
        this.options = options;
        this.adapterMap = adapterMap;
    }

    // Callback method triggered when an item is selected in the spinner
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Retrieve the selected filter option from the list based on the position
        FilterOption option = options.get(position);
        // Apply the selected filter option
        AdapterMap.selectFilter(adapterMap, option);
    }

    // Callback method triggered when no item is selected in the spinner
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // No action needed when nothing is selected
    }
}
