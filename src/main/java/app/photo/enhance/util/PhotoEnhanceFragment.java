/*
 * Loads a photo from its content URI, rotates it upright, shows it, and lets three seek bars
 * adjust its brightness, contrast and saturation through a PhotoEnhancer. When a drag ends, the
 * new value is set on the enhancer and a render is queued on a shared background thread. The
 * result replaces sourceBitmap under the fragment's lock, is exposed to other code through
 * getBitmap, and is shown only if the fragment still has an activity and a view. setupView must
 * run before any seek bar callback, because it creates the enhancer.
 */
package app.photo.enhance.util;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.TuplesKt;

import app.photo.utils.PhotoUtils;
import app.camera2.BitmapProvider;
import app.base.BaseBindingFragment;
import app.camerax.ui.databinding.EnhanceFragmentBinding;
import app.gallery.media.model.Photo;
import app.photo.enhance.PhotoEnhancer;
import app2.graphics.bitmap.util.BitmapUtils;

public final class PhotoEnhanceFragment extends BaseBindingFragment<EnhanceFragmentBinding> implements SeekBar.OnSeekBarChangeListener, BitmapProvider {

    public static final Factory factory = new Factory();

    public static final class Factory {

        public Factory() {
        }

        /**
         * The photo is stored under the key "Photo", which setupView reads back with
         * getParcelable.
         */
        public final PhotoEnhanceFragment newInstance(Photo photo) {
            PhotoEnhanceFragment fragment = new PhotoEnhanceFragment();
            fragment.setArguments(BundleKt.bundleOf(TuplesKt.to("Photo", photo)));
            return fragment;
        }
    }

    /**
     * Assigned in setupView and then used by both the UI thread (setters) and the executor thread
     * (applyEffect).
     */
    public PhotoEnhancer photoEnhance;
    /**
     * Holds the decoded photo at first, then each rendered result; writes and getBitmap reads
     * share the fragment's monitor.
     */
    public volatile Bitmap sourceBitmap;

    /**
     * One thread shared by every instance, so renders run one at a time in the order queued, and
     * the last finished render wins.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public EnhanceFragmentBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        EnhanceFragmentBinding binding = EnhanceFragmentBinding.inflate(inflater);
        return binding;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Rendering only when a drag ends avoids a render per progress step; a seek bar other than the
     * three known ones throws.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        int mode;
        int id = seekBar.getId();
        if (id == this.getBinding().seekbarBrightness.getId()) {
            photoEnhance.setBrightness(progress);
            mode = photoEnhance.MODE_BRIGHTNESS;
        } else if (id == this.getBinding().seekbarContrast.getId()) {
            photoEnhance.setContrast(progress);
            mode = photoEnhance.MODE_CONTRAST;
        } else {
            if (id != this.getBinding().seekbarSaturation.getId()) {
                String message = "Unknown seekBar id: " + id;
                throw new IllegalStateException(message.toString());
            }
            photoEnhance.setSaturation(progress);
            mode = photoEnhance.MODE_SATURATION;
        }
        // The enhancer's settings are read when the task runs, so a quick second drag may already
        // be reflected in the first queued render.
        executor.execute(() -> applyEffect(this, mode));

    }

    @Override
    public void setupView(EnhanceFragmentBinding binding, Bundle savedInstanceState) {
        // Missing or wrong-key arguments give null here and fail immediately with a
        // NullPointerException.
        Photo photo = requireArguments().getParcelable("Photo");
        Objects.requireNonNull(photo);
        Bitmap bitmap;
        // try-with-resources closes the stream after decoding, even if rotation throws.
        try (InputStream stream = requireContext().getContentResolver().openInputStream(photo.getUri())) {
            bitmap = BitmapUtils.rotate(
                    BitmapUtils.decodeStream(stream),
                    PhotoUtils.getRotationAmount(requireContext(), photo.getUri()),
                    0F,
                    0f,
                    true);
        } catch (IOException e) {
            // Propagate the checked exception unchanged without declaring it
            throw sneakyThrow(e);
        }
        this.sourceBitmap = bitmap;
        binding.cropImageView.setImageBitmap(this.sourceBitmap);
        binding.seekbarBrightness.setOnSeekBarChangeListener(this);
        binding.seekbarContrast.setOnSeekBarChangeListener(this);
        binding.seekbarSaturation.setOnSeekBarChangeListener(this);
        // Built from the rotated bitmap, so every effect works on the upright image.
        this.photoEnhance = new PhotoEnhancer(sourceBitmap);
        // Shows only the seek bar matching the checked tab; any other checked id leaves visibility
        // unchanged.
        binding.layoutTab.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == binding.buttonBrightness.getId()) {
                View view = binding.seekbarBrightness;
                view.setVisibility(View.VISIBLE);
                view = binding.seekbarContrast;
                view.setVisibility(View.GONE);
                view = binding.seekbarSaturation;
                view.setVisibility(View.GONE);
            } else if (checkedId == binding.buttonContrast.getId()) {
                View view = binding.seekbarBrightness;
                view.setVisibility(View.GONE);
                view = binding.seekbarContrast;
                view.setVisibility(View.VISIBLE);
                view = binding.seekbarSaturation;
                view.setVisibility(View.GONE);
            } else if (checkedId == binding.buttonSaturation.getId()) {
                View view = binding.seekbarBrightness;
                view.setVisibility(View.GONE);
                view = binding.seekbarContrast;
                view.setVisibility(View.GONE);
                view = binding.seekbarSaturation;
                view.setVisibility(View.VISIBLE);
            }

        });
    }

    /**
     * Runs on the executor thread; the render happens outside the lock, so getBitmap is blocked
     * only for the assignment.
     */
    private static void applyEffect(PhotoEnhanceFragment fragment, int mode) {
        Bitmap bitmap = fragment.photoEnhance.applyEffect(mode);
        synchronized (fragment) {
            fragment.sourceBitmap = bitmap;
        }
        // The fragment may have been detached by the time the background render finishes.
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> showPreview(fragment, bitmap));
    }

    private static void showPreview(PhotoEnhanceFragment fragment, Bitmap bitmap) {
        // The activity can outlive the fragment's view, so this second check is needed before
        // touching the binding.
        if (fragment.getView() == null) {
            return;
        }
        fragment.getBinding().cropImageView.setImageBitmap(bitmap);
    }

    @Override
    public Bitmap getBitmap() {
        // Same monitor as the write in applyEffect, so callers get either the old or the new
        // bitmap as a whole.
        synchronized (this) {
            return sourceBitmap;
        }
    }

    /**
     * The cast is unchecked and erased, so the original exception is rethrown as is; the return
     * type only lets callers write "throw".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
