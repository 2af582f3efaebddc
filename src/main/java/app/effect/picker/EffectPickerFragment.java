/*
 * Turns the effects from EffectList into CheckedEffect wrappers, with only NORMAL checked at
 * first, and shows them in a horizontal RecyclerView. An anonymous adapter binds each row and
 * attaches an EffectClickAction. That action reads and flips the same list the adapter reads, so
 * each checked flag decides a row's label colours after notifyItemChanged. setupView needs the
 * "Photo" argument that Factory.newInstance stores. getBitmap layers the filtered capture and the
 * view's drawing cache into one new bitmap.
 */
package app.effect.picker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.os.BundleKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.base.BaseBindingFragment;
import app.databinding.click.ViewClickKt;
import com.lanvorio.mmcameracts.R;
import app.camera2.BitmapProvider;
import app.camerax.ui.databinding.EffectFragmentBinding;
import app.camera2.databinding.EffectItemBinding;
import app.camera2.effect.EffectList;
import app.camera2.effect.ColorEffectType;
import app.camera2.effect.Effect;
import app.gallery.media.model.Photo;
import app.share.ThumbnailView;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shows the photo passed in the arguments with a horizontal strip of effects below it, and
 * supplies the rendered result through getBitmap.
 */
public final class EffectPickerFragment extends BaseBindingFragment<EffectFragmentBinding> implements BitmapProvider {
    public static final Factory Companion = new Factory(null);

    /**
     * Pairs an effect with a mutable selection flag. The flag takes part in equals and hashCode,
     * so a wrapper's equality and hash change when it is checked or unchecked.
     */
    public static final class CheckedEffect {
        public boolean checked;
        public final Effect effect;

        public CheckedEffect(boolean checked, Effect effect) {
            Intrinsics.checkNotNullParameter(effect, "effect");
            this.checked = checked;
            this.effect = effect;
        }

        public final Effect getEffect() {
            return this.effect;
        }

        public final void setChecked(boolean z) {
            this.checked = z;
        }

        public final boolean isChecked() {
            return this.checked;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof CheckedEffect)) {
                return false;
            }
            CheckedEffect that = (CheckedEffect) other;
            // Two wrappers are equal only when both the flag and the effect match.
            return this.checked == that.checked && Intrinsics.areEqual(this.effect, that.effect);
        }

        @Override
        public int hashCode() {
            // The hash is the flag as 1 or 0, times 31, plus the effect's hash. A checked wrapper
            // whose effect hashes to 5 gives 31 + 5 = 36.
            int flag = this.checked ? 1 : 0;
            int i = flag;
            if (flag != 0) {
                i = 1;
            }
            return (i * 31) + this.effect.hashCode();
        }

        @Override
        public String toString() {
            return "WithCheckState(checked=" + this.checked + ", effect=" + this.effect + ')';
        }
    }

    /**
     * Keeps the row binding so onBindViewHolder can set the icon and label without looking views
     * up again.
     */
    public static final class EffectViewHolder extends RecyclerView.ViewHolder {
        public final EffectItemBinding binding;

        public EffectViewHolder(EffectItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final EffectItemBinding getBinding() {
            return this.binding;
        }
    }

    @Override
    public EffectFragmentBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        EffectFragmentBinding inflate = EffectFragmentBinding.inflate(inflater);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater)");
        return inflate;
    }

    @Override
    public void setupView(final EffectFragmentBinding binding, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        Parcelable parcelable = requireArguments().getParcelable("Photo");
        // getParcelable yields null when the key is absent, and this check then throws, so the
        // fragment must be created through newInstance or be given the same key.
        Intrinsics.checkNotNull(parcelable);
        binding.image.setImage(((Photo) parcelable).getUri());
        final RecyclerView recyclerView = binding.recycler;
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        Iterable effects = EffectList.getEffects(requireContext);
        // the NORMAL effect starts out checked
        Collection<CheckedEffect> checkedEffects = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(effects, 10));
        for (Object item : effects) {
            checkedEffects.add(new CheckedEffect(((Effect) item).getType() == ColorEffectType.NORMAL, (Effect) item));
        }
        // This one list is shared by the adapter and by every click action it creates; nothing
        // copies it.
        final List<CheckedEffect> list = (List<CheckedEffect>) checkedEffects;
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new RecyclerView.Adapter<EffectViewHolder>() {
            @Override
            public int getItemCount() {
                return list.size();
            }

            @Override
            public EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                Intrinsics.checkNotNullParameter(parent, "parent");
                // Inflating against the parent with attach set to false gives layout params from
                // the RecyclerView and leaves attaching to it.
                EffectItemBinding inflate = EffectItemBinding.inflate(LayoutInflater.from(recyclerView.getContext()), parent, false);
                Intrinsics.checkNotNullExpressionValue(inflate, "inflate(\n                            LayoutInflater.from(\n                                context\n                            ), parent, false\n                        )");
                return new EffectViewHolder(inflate);
            }

            @Override
            public void onBindViewHolder(EffectViewHolder holder, int position) {
                Intrinsics.checkNotNullParameter(holder, "holder");
                CheckedEffect withCheck = list.get(position);
                Effect effect = withCheck.getEffect();
                View view = holder.itemView;
                Intrinsics.checkNotNullExpressionValue(view, "holder.itemView");
                // Each bind replaces the row's click handler with a new action holding the
                // position being bound, so a recycled row acts for its current item.
                ViewClickKt.setDebouncedClick(view, new EffectClickAction(list, position, binding, effect, recyclerView, this));
                holder.getBinding().icon.setImageResource(effect.getIconRes());
                holder.getBinding().name.setText(effect.getName());
                // A checked row gets the dark background with white text, and every other row gets
                // the reverse pair of colours.
                holder.getBinding().name.setBackgroundColor(withCheck.isChecked() ? ContextCompat.getColor(recyclerView.getContext(), R.color.nc_base_color_15114A) : ContextCompat.getColor(recyclerView.getContext(), R.color.nc_base_color_white));
                holder.getBinding().name.setTextColor(withCheck.isChecked() ? ContextCompat.getColor(recyclerView.getContext(), R.color.nc_base_color_white) : ContextCompat.getColor(recyclerView.getContext(), R.color.nc_base_color_15114A));
            }
        });
    }

    @Override
    public Bitmap getBitmap() {
        ThumbnailView image = getBinding().image;
        Intrinsics.checkNotNullExpressionValue(image, "getBinding().image");
        // The drawing cache is enabled only long enough to copy it. createBitmap makes a separate
        // bitmap, so the copy outlives destroyDrawingCache.
        image.setDrawingCacheEnabled(true);
        Bitmap heavyBitmap = Bitmap.createBitmap(image.getDrawingCache());
        Intrinsics.checkNotNullExpressionValue(heavyBitmap, "createBitmap(image.drawingCache)");
        image.destroyDrawingCache();
        image.setDrawingCacheEnabled(false);
        Bitmap bitMap = null;
        try {
            // draw the filtered image, then the drawing cache on top of it
            Bitmap fliterBitmap = image.capture();
            Intrinsics.checkNotNullExpressionValue(fliterBitmap, "image.capture()");
            // The output is sized to the filtered capture, and both layers are drawn at the origin
            // without scaling.
            Bitmap newBitmap = Bitmap.createBitmap(fliterBitmap.getWidth(), fliterBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas cv = new Canvas(newBitmap);
            cv.drawBitmap(fliterBitmap, 0.0f, 0.0f, (Paint) null);
            cv.drawBitmap(heavyBitmap, 0.0f, 0.0f, (Paint) null);
            // Both sources are recycled once drawn, so only newBitmap holds pixels after success.
            fliterBitmap.recycle();
            heavyBitmap.recycle();
            bitMap = newBitmap;
        } catch (Throwable th) {
            if (!heavyBitmap.isRecycled()) {
                heavyBitmap.recycle();
            }
        }
        return bitMap;
    }

    /**
     * Reached through the static Companion field; the constructor taking a marker just delegates
     * to the no-argument one.
     */
    public static final class Factory {

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public Factory() {
        }

        /**
         * Stores the photo under "Photo", the key read back in setupView.
         */
        public final EffectPickerFragment newInstance(Photo photo) {
            Intrinsics.checkNotNullParameter(photo, "photo");
            EffectPickerFragment fragment = new EffectPickerFragment();
            // bundleOf stores the Photo as a Parcelable under the key that setupView reads.
            fragment.setArguments(BundleKt.bundleOf(TuplesKt.to("Photo", photo)));
            return fragment;
        }
    }
}
