/*
 * Shows a photo so it can be cropped, rotated and flipped. setupView reads a Photo from the
 * fragment arguments, decodes its URI into a bitmap, rotates it by the amount PhotoUtils reports
 * for that URI, and shows it in a ClippingImageView. The aspect-ratio buttons change the view's
 * crop mode. The rotation and flip buttons replace sourceBitmap with a transformed result and show
 * it again. A radio tab switches between the crop and rotation panels, and getBitmap returns the
 * view's cropped bitmap to callers.
 */
package app.camera2.crop.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.core.os.BundleKt;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import app.share.ClippingImageView;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import app.camerax.ui.databinding.ClippingFragmentBinding;
import app.gallery.media.model.Photo;
import app.photo.utils.PhotoUtils;
import app.camera2.BitmapProvider;
import app.base.BaseBindingFragment;
import app.databinding.click.ViewClickKt;
import app2.graphics.bitmap.util.BitmapUtils;

public final class CropFragment extends BaseBindingFragment<ClippingFragmentBinding> implements BitmapProvider {

    /**
     * Holds the bitmap being shown. Each rotation or flip replaces it, so transforms build on each
     * other. It stays null until setupView assigns it.
     */
    public Bitmap sourceBitmap;

    @Override
    public ClippingFragmentBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        return ClippingFragmentBinding.inflate(inflater);
    }

    @Override
    public Bitmap getBitmap() {
        // The result comes from the view's cropping, not from sourceBitmap itself, so the crop
        // frame and any transforms already applied both shape it.
        return getBinding().clippingImageView.getCroppedBitmap();
    }

    @Override
    public void setupView(ClippingFragmentBinding binding, Bundle savedInstanceState) {
        // requireArguments throws if no arguments were set. The following checkNotNull throws if
        // the "Photo" entry is absent, so a fragment built without newInstance fails here.
        Photo photo = requireArguments().getParcelable("Photo");
        Intrinsics.checkNotNull(photo);
        InputStream stream;
        try {
            stream = requireContext().getContentResolver().openInputStream(photo.getUri());
        } catch (FileNotFoundException e) {
            // 基类方法未声明受检异常，原样抛出
            throw sneakyThrow(e);
        }
        Bitmap bitmap;
        try {
            bitmap = BitmapUtils.decodeStream(stream);
        } finally {
            // The stream is closed whether decoding returns or throws. closeQuietly also accepts a
            // null stream from the resolver.
            closeQuietly(stream);
        }
        // Rotates the image by the angle PhotoUtils derives from the same URI before it is stored
        // and shown. From here on every transform starts from this bitmap.
        sourceBitmap = BitmapUtils.rotate(bitmap, PhotoUtils.getRotationAmount(requireContext(), photo.getUri()), 0, 0, true);
        binding.clippingImageView.setImageBitmap(sourceBitmap);
        // 裁剪比例按钮
        ViewClickKt.setDebouncedClick(binding.button9, new Crop9x16(binding));
        ViewClickKt.setDebouncedClick(binding.button4, new Crop4x3(binding));
        ViewClickKt.setDebouncedClick(binding.button1, new Crop1x1(binding));
        ViewClickKt.setDebouncedClick(binding.button3, new Crop3x4(binding));
        ViewClickKt.setDebouncedClick(binding.button16, new Crop16x9(binding));
        // Tab changes go to the static onTabChecked, which gets the binding passed in explicitly.
        binding.layoutTab.setOnCheckedChangeListener((group, checkedId) -> onTabChecked(binding, group, checkedId));
        // 旋转按钮
        ViewClickKt.setDebouncedClick(binding.ratationLeft, new Function0() {
            public Unit invoke() {
                // Copying the field into a local means the null check and the transform use the
                // same reference. A null raises Kotlin's uninitialized-property exception, and the
                // throw null after it only satisfies the compiler.
                Bitmap bitmap = sourceBitmap;
                if (bitmap == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sourceBitmap");
                    throw null;
                } else {
                    // Each press transforms the current sourceBitmap, not the decoded original, so
                    // repeated presses add up; the right-rotation handler passes 90 instead of
                    // -90.
                    Bitmap rotateImage = PhotoUtils.rotateImage(bitmap, -90);
                    sourceBitmap = rotateImage;
                    binding.clippingImageView.setImageBitmap(sourceBitmap);
                    return Unit.INSTANCE;
                }
            }

        });
        ViewClickKt.setDebouncedClick(binding.ratationRight, new Function0() {
            public Unit invoke() {
                Bitmap bitmap = sourceBitmap;
                if (bitmap == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sourceBitmap");
                    throw null;
                } else {
                    Bitmap rotateImage = PhotoUtils.rotateImage(bitmap, 90);
                    sourceBitmap = rotateImage;
                    binding.clippingImageView.setImageBitmap(sourceBitmap);
                    return Unit.INSTANCE;
                }
            }

        });
        ViewClickKt.setDebouncedClick(binding.ratationVertical, new Function0() {
            public Unit invoke() {
                Bitmap bitmap = sourceBitmap;
                if (bitmap == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sourceBitmap");
                    throw null;
                } else {
                    // Passes -1 as the first argument and 1 as the second, the reverse of the
                    // ratationUpdown handler's (1, -1).
                    Bitmap reverseImage = PhotoUtils.reverseImage(bitmap, -1, 1);
                    sourceBitmap = reverseImage;
                    binding.clippingImageView.setImageBitmap(sourceBitmap);
                    return Unit.INSTANCE;
                }
            }

        });
        ViewClickKt.setDebouncedClick(binding.ratationUpdown, new Function0() {
            public Unit invoke() {
                Bitmap bitmap = sourceBitmap;
                if (bitmap == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sourceBitmap");
                    throw null;
                } else {
                    Bitmap reverseImage = PhotoUtils.reverseImage(bitmap, 1, -1);
                    sourceBitmap = reverseImage;
                    binding.clippingImageView.setImageBitmap(sourceBitmap);
                    return Unit.INSTANCE;
                }
            }

        });
    }

    /**
     * Only buttonCrop's id shows the crop panel; any other checked id shows the rotation panel.
     * After each call exactly one of layoutCrop and layoutRotation is visible.
     */
    public static void onTabChecked(ClippingFragmentBinding binding, RadioGroup group, int checkedId) {
        if (checkedId == binding.buttonCrop.getId()) {
            View view = binding.layoutCrop;
            view.setVisibility(View.VISIBLE);
            View view2 = binding.layoutRotation;
            view2.setVisibility(View.GONE);
            return;
        }
        View view3 = binding.layoutCrop;
        view3.setVisibility(View.GONE);
        View view4 = binding.layoutRotation;
        view4.setVisibility(View.VISIBLE);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Ignores a null stream and swallows any IOException from close, so a failed close never
     * replaces the decode result or an exception thrown while decoding.
     */
    private static void closeQuietly(InputStream stream) {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Each ratio class keeps the binding and, when the debounced click invokes it, sets one fixed
     * crop mode. The five classes differ only in that constant; this one is bound to button9.
     */
    private static final class Crop9x16 implements Function0<Unit> {
        private final ClippingFragmentBinding binding;

        Crop9x16(ClippingFragmentBinding binding) {
            this.binding = binding;
        }

        @Override
        public Unit invoke() {
            binding.clippingImageView.setCropMode(ClippingImageView.CropMode.RATIO_9_16);
            return Unit.INSTANCE;
        }
    }

    /**
     * Bound to button4 and sets the 4:3 mode.
     */
    private static final class Crop4x3 implements Function0<Unit> {
        private final ClippingFragmentBinding binding;

        Crop4x3(ClippingFragmentBinding binding) {
            this.binding = binding;
        }

        @Override
        public Unit invoke() {
            binding.clippingImageView.setCropMode(ClippingImageView.CropMode.RATIO_4_3);
            return Unit.INSTANCE;
        }
    }

    /**
     * Bound to button1 and sets the square mode.
     */
    private static final class Crop1x1 implements Function0<Unit> {
        private final ClippingFragmentBinding binding;

        Crop1x1(ClippingFragmentBinding binding) {
            this.binding = binding;
        }

        @Override
        public Unit invoke() {
            binding.clippingImageView.setCropMode(ClippingImageView.CropMode.RATIO_1_1);
            return Unit.INSTANCE;
        }
    }

    /**
     * Bound to button3 and sets the 3:4 mode.
     */
    private static final class Crop3x4 implements Function0<Unit> {
        private final ClippingFragmentBinding binding;

        Crop3x4(ClippingFragmentBinding binding) {
            this.binding = binding;
        }

        @Override
        public Unit invoke() {
            binding.clippingImageView.setCropMode(ClippingImageView.CropMode.RATIO_3_4);
            return Unit.INSTANCE;
        }
    }

    /**
     * Bound to button16 and sets the 16:9 mode.
     */
    private static final class Crop16x9 implements Function0<Unit> {
        private final ClippingFragmentBinding binding;

        Crop16x9(ClippingFragmentBinding binding) {
            this.binding = binding;
        }

        @Override
        public Unit invoke() {
            binding.clippingImageView.setCropMode(ClippingImageView.CropMode.RATIO_16_9);
            return Unit.INSTANCE;
        }
    }

    /**
     * Holds the factory as a companion-style object, reached through the static Companion field.
     */
    public static final class Companion {

        public Companion() {
        }

        /**
         * Setting the Photo as an argument, not as a field, lets it survive fragment recreation,
         * because Android restores arguments when it rebuilds the fragment.
         */
        public final CropFragment newInstance(final Photo photo) {
            CropFragment fragment = new CropFragment();
            // The key must match the "Photo" key read in setupView.
            fragment.setArguments(
                    BundleKt.bundleOf(TuplesKt.to("Photo", photo))
            );
            return fragment;
        }
    }

    /**
     * The single shared factory instance that the static newInstance forwards to.
     */
    public static final Companion Companion = new Companion();

    /** The companion's factory as Kotlin callers name it ({@code CropFragment.newInstance(photo)}). */
    public static CropFragment newInstance(Photo photo) {
        // Delegates to the companion, so both entry points build identical fragments.
        return Companion.newInstance(photo);
    }
}
