package app.sticker.edit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.os.BundleKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.TuplesKt;

import app.base.BaseBindingFragment;
import app.databinding.click.ViewClickKt;
import app.camera2.BitmapProvider;
import app.camerax.ui.databinding.StickerFragmentBinding;
import app.camerax.ui.databinding.StickerItemBinding;
import app.gallery.media.model.Photo;
import app.sticker.model2.Sticker;
import app.sticker.model2.StickerProvider;

/**
 * The plain editor's sticker tool: the photo with a strip of stickers below it; a tapped sticker
 * goes onto the middle of the photo, and the result is the photo with its stickers.
 */
public final class StickerEditFragment extends BaseBindingFragment<StickerFragmentBinding> implements BitmapProvider {

    public static final Factory FACTORY = new Factory();

    public static final class Factory {
        public StickerEditFragment newInstance(Photo photo) {
            StickerEditFragment fragment = new StickerEditFragment();
            fragment.setArguments(BundleKt.bundleOf(TuplesKt.to("Photo", photo)));
            return fragment;
        }
    }

    /** The drawables of the placed stickers, in the order placed (the last on top). */
    private final List<Integer> placed = new ArrayList<>();
    private int photoWidth;
    private int photoHeight;

    @Override
    public StickerFragmentBinding inflateBinding(@NonNull LayoutInflater inflater, ViewGroup container) {
        return StickerFragmentBinding.inflate(inflater);
    }

    @Override
    public void setupView(@NonNull StickerFragmentBinding binding, Bundle savedInstanceState) {
        Photo photo = requireArguments().getParcelable("Photo");
        binding.image.setImage(photo.getUri());
        Bitmap shown = binding.image.capture();
        photoWidth = shown.getWidth();
        photoHeight = shown.getHeight();
        List<Sticker> stickers = StickerProvider.getStickers(requireContext());
        binding.recycler.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.recycler.setAdapter(new RecyclerView.Adapter<StickerHolder>() {
            @NonNull
            @Override
            public StickerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new StickerHolder(StickerItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull StickerHolder holder, int position) {
                int res = stickers.get(position).getSampleResourceId();
                holder.binding.image.setImageResource(res);
                // The indicator marks the sticker placed last.
                boolean last = !placed.isEmpty() && placed.get(placed.size() - 1) == res;
                holder.binding.indicator.setVisibility(last ? View.VISIBLE : View.INVISIBLE);
                ViewClickKt.setDebouncedClick(holder.itemView, () -> {
                    addSticker(res);
                    notifyDataSetChanged();
                    return kotlin.Unit.INSTANCE;
                });
            }

            @Override
            public int getItemCount() {
                return stickers.size();
            }
        });
    }

    private void addSticker(int res) {
        placed.add(res);
        StickerFragmentBinding binding = getBinding();
        Bitmap sticker = BitmapFactory.decodeResource(getResources(), res);
        // Shown at the scale the photo is shown at, so the screen matches the saved result.
        float scale = 1f;
        if (binding.image.getWidth() > 0 && binding.image.getHeight() > 0) {
            scale = Math.min(binding.image.getWidth() / (float) photoWidth, binding.image.getHeight() / (float) photoHeight);
        }
        ImageView view = new ImageView(requireContext());
        view.setImageBitmap(sticker);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        binding.image.addView(view, new FrameLayout.LayoutParams(Math.round(sticker.getWidth() * scale),
                Math.round(sticker.getHeight() * scale), Gravity.CENTER));
    }

    /** The filtered photo with each placed sticker drawn over its middle, at the photo's size. */
    @Override
    public Bitmap getBitmap() {
        Bitmap out = getBinding().image.capture();
        Canvas canvas = new Canvas(out);
        for (int res : placed) {
            Bitmap sticker = BitmapFactory.decodeResource(getResources(), res);
            canvas.drawBitmap(sticker, (out.getWidth() - sticker.getWidth()) / 2f, (out.getHeight() - sticker.getHeight()) / 2f, null);
        }
        return out;
    }

    static final class StickerHolder extends RecyclerView.ViewHolder {
        final StickerItemBinding binding;

        StickerHolder(StickerItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
