/*
 * Handles a tap on one item of the effect strip. If the tapped position is not already the checked
 * one, it puts that effect's filter on the main image and moves the single checked flag from the
 * old item to the tapped one. It then asks the adapter to redraw both rows. The fragment's adapter
 * builds one instance per bind, sharing its own list, and invoke lets it be passed as a Kotlin
 * no-argument function.
 */
package app.effect.picker;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;
import java.util.List;

import app.camerax.ui.databinding.EffectFragmentBinding;
import app.camera2.effect.ColorEffectType;
import app.camera2.effect.Effect;
import app.camera2.effect.EffectFilters;
import app.share.ThumbnailView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EffectClickAction extends Lambda<Unit> implements Function0<Unit> {
    private final EffectFragmentBinding binding;
    private final Effect effect;
    /**
     * The same list the adapter binds from, so flags changed here decide the row colours on the
     * next bind.
     */
    private final List<EffectPickerFragment.CheckedEffect> list;
    private final int position;
    private final RecyclerView view;
    private final RecyclerView.Adapter<EffectPickerFragment.EffectViewHolder> adapter;

    EffectClickAction(List<EffectPickerFragment.CheckedEffect> list, int position, EffectFragmentBinding binding, Effect effect, final RecyclerView view, final RecyclerView.Adapter<EffectPickerFragment.EffectViewHolder> adapter) {
        super(0);
        this.list = list;
        this.position = position;
        this.binding = binding;
        this.effect = effect;
        this.view = view;
        this.adapter = adapter;
    }

    public final void applyEffect() {
        // index of the currently checked effect, or -1 if none
        int index = 0;
        Iterator<EffectPickerFragment.CheckedEffect> iterator = this.list.iterator();
        // The scan stops at the first checked item. For flags [false, true, false] it breaks with
        // index 1; if none is set, the loop runs off the end and index becomes -1.
        while (true) {
            if (!iterator.hasNext()) {
                index = -1;
                break;
            } else if (iterator.next().isChecked()) {
                break;
            } else {
                index++;
            }
        }
        int checkedIndex = index;
        // Tapping the already checked item returns here, so the filter is not rebuilt and no row
        // is redrawn.
        if (checkedIndex == this.position) {
            return;
        }
        ThumbnailView filterImageView = this.binding.image;
        ColorEffectType type = this.effect.getType();
        Context context = this.view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // The filter is built from the effect's type and the RecyclerView's context, and refresh
        // is then called so the image is redrawn with it.
        filterImageView.setFilter(EffectFilters.createFilter(type, context));
        this.binding.image.refresh();
        // Skipping -1 keeps list.get from being called with an out-of-range index when nothing was
        // checked.
        if (checkedIndex != -1) {
            this.list.get(checkedIndex).setChecked(false);
            this.adapter.notifyItemChanged(checkedIndex);
        }
        // With the old flag cleared first, exactly one item stays checked; notifying both
        // positions makes onBindViewHolder swap their label colours.
        this.list.get(this.position).setChecked(true);
        this.adapter.notifyItemChanged(this.position);
    }

    @Override
    public Unit invoke() {
        applyEffect();
        return Unit.INSTANCE;
    }
}
