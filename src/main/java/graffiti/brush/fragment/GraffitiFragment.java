/*
 * Shows a photo taken from the fragment's arguments on a drawing view and lets the user paint over
 * it with a colored brush or rub it out with an eraser, then hands the edited image out through
 * getBitmap. setupView decodes and rotates the photo, wraps it in a GraffitiEditor kept in
 * casualWaterUtil, and wires two seek bars, two radio buttons and a color swatch. Each tool change
 * goes through updateBrush or updateEraser, which decode a tool image at a sample size taken from
 * its seek bar and pass it to the editor. casualWaterUtil and the brush color must both be set
 * before either update method or getBitmap runs, or they throw.
 */
package graffiti.brush.fragment;

import app.databinding.click.ViewClickKt;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;
import androidx.core.os.BundleKt;

import com.skydoves.colorpickerview.ColorPickerView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

import app.base.BaseBindingFragment;
import app.camera2.BitmapProvider;
import com.lanvorio.mmcameracts.R;
import app.camerax.ui.databinding.GraffitiFragmentBinding;
import app.camerax.graffiti.GraffitiEditor;
import app.camera.pen.PenType;
import app.gallery.media.model.Photo;
import app.photo.utils.PhotoUtils;
import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.ColorPickerDialog;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;
import app2.graphics.bitmap.util.BitmapUtils;

public final class GraffitiFragment extends BaseBindingFragment<GraffitiFragmentBinding> implements SeekBar.OnSeekBarChangeListener, BitmapProvider {

    public static final class Companion {
        public Companion() {
        }

        /**
         * Builds a fragment whose only argument is the photo, so it can be recreated from its
         * arguments bundle.
         */
        public final GraffitiFragment newInstance(Photo photo) {
            Intrinsics.checkNotNullParameter(photo, "photo");
            GraffitiFragment fragment = new GraffitiFragment();
            // The "Photo" key must match the one read in setupView, which fails on a null
            // value.
            fragment.setArguments(BundleKt.bundleOf(TuplesKt.to("Photo", photo)));
            return fragment;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Single shared instance that the static newInstance forwards to.
     */
    public static final Companion Companion = new Companion(null);

    /** The companion's factory as Kotlin callers name it ({@code GraffitiFragment.newInstance(photo)}). */
    public static GraffitiFragment newInstance(Photo photo) {
        return Companion.newInstance(photo);
    }
    /**
     * Holds the property reference for brushColor, passed to the delegate on every get and set.
     */
    public static final KProperty<Object>[] delegatedProperties;
    /**
     * Set once in setupView; updateBrush, updateEraser and getBitmap throw an uninitialized
     * property error while it is null.
     */
    public GraffitiEditor casualWaterUtil;
    /**
     * Equals 10 minus the eraser seek bar progress, so it runs from 10 at progress 0 down to 0 at
     * progress 10.
     */
    public int eraserSampleSize;
    /**
     * Same rule as eraserSampleSize but driven by the brush seek bar.
     */
    public int brushSampleSize;

    /**
     * A notNull delegate, so reading brushColor before the first setBrushColor throws an
     * IllegalStateException.
     */
    public final ReadWriteProperty<Object, Integer> brushColorStore = Delegates.INSTANCE.notNull();

    static {
        // property reference for the delegated "brushColor" property
        KProperty[] properties = new KProperty[1];
        MutablePropertyReference1Impl brushColorProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(GraffitiFragment.class),
                "brushColor", "getBrushColor()I");
        Reflection.mutableProperty1(brushColorProperty);
        properties[0] = brushColorProperty;
        delegatedProperties = properties;
    }

    /**
     * Inflates without a parent container, so the binding's root carries no layout params from the
     * container.
     */
    @Override
    public GraffitiFragmentBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        GraffitiFragmentBinding inflate = GraffitiFragmentBinding.inflate(inflater);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater)");
        return inflate;
    }

    /**
     * Fails with an uninitialized property error if called before setupView has built the
     * proxy.
     */
    @Override
    public Bitmap getBitmap() {
        GraffitiEditor util = casualWaterUtil;
        if (util != null) {
            return util.getBitmap();
        }
        else {
            Intrinsics.throwUninitializedPropertyAccessException("casualWaterUtil");
            return null;
        }
    }

    @Override
    public void setupView(final GraffitiFragmentBinding binding, Bundle savedInstanceState) {

        Intrinsics.checkNotNullParameter(binding, "binding");
        // Reads the Photo stored by newInstance; a missing argument fails on the next line's null
        // check.
        final Photo photo = requireArguments().getParcelable("Photo");
        Intrinsics.checkNotNull(photo);
        InputStream inputStream;
        try {
            inputStream = requireContext().getContentResolver().openInputStream(photo.getUri());
        } catch (FileNotFoundException e) {
            // pass the checked exception on unchanged
            throw sneakyThrow(e);
        }
        Bitmap bitmap;
        // The try-with-resources closes the stream once decoding ends, whether or not it
        // succeeded.
        try (InputStream stream = inputStream) {
            bitmap = BitmapUtils.decodeStream(stream);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
        int rotation = PhotoUtils.getRotationAmount(requireContext(), photo.getUri());
        // Turns the decoded bitmap by the amount PhotoUtils reports for the same URI, so the
        // editor gets it in that orientation.
        bitmap = BitmapUtils.rotate(bitmap, rotation, 0.0F, 0.0F, true);

        casualWaterUtil = new GraffitiEditor(requireContext(), binding.drawView, bitmap);

        // Both bars run 0 to 10 and start at 5, so both sample sizes start at 10 minus 5, which is
        // 5.
        binding.seekbarBrush.setMax(10);
        binding.seekbarBrush.setProgress(5);

        binding.seekbarEraser.setMax(10);
        binding.seekbarEraser.setProgress(5);

        // Computed by hand because the listeners are attached only after setProgress, so these
        // initial setProgress calls never reach onProgressChanged.
        brushSampleSize = 10 - binding.seekbarBrush.getProgress();
        eraserSampleSize = 10 - binding.seekbarEraser.getProgress();

        // Must come before updateBrush, which reads the color through the notNull delegate.
        setBrushColor(ContextCompat.getColor(requireContext(), R.color.nc_base_color_5d5d5d));
        binding.brushViewColor.setBackgroundColor(getBrushColor());

        // Selects the brush as the starting tool.
        updateBrush();

        binding.seekbarBrush.setOnSeekBarChangeListener(this);
        binding.seekbarEraser.setOnSeekBarChangeListener(this);

        RadioButton radioButton = binding.buttonBrush;
        Intrinsics.checkNotNullExpressionValue(radioButton, "binding.buttonBrush");
        // Reapplies the brush so the editor leaves eraser mode, then shows the brush controls and
        // hides the eraser bar.
        ViewClickKt.setDebouncedClick(radioButton, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                updateBrush();

                View brushLayout = binding.brushLayout;
                Intrinsics.checkNotNullExpressionValue(brushLayout, "binding.brushLayout");
                brushLayout.setVisibility(View.VISIBLE);

                View eraserSeekBar = binding.seekbarEraser;
                Intrinsics.checkNotNullExpressionValue(eraserSeekBar, "binding.seekbarEraser");
                eraserSeekBar.setVisibility(View.GONE);
                return Unit.INSTANCE;
            }
        });

        RadioButton radioButton2 = binding.buttonEraser;
        Intrinsics.checkNotNullExpressionValue(radioButton2, "binding.buttonEraser");
        // Mirror of the brush button: switches the editor to the eraser and shows only the eraser
        // bar.
        ViewClickKt.setDebouncedClick(radioButton2, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                updateEraser();

                View brushLayout = binding.brushLayout;
                Intrinsics.checkNotNullExpressionValue(brushLayout, "binding.brushLayout");
                brushLayout.setVisibility(View.GONE);

                View eraserSeekBar = binding.seekbarEraser;
                Intrinsics.checkNotNullExpressionValue(eraserSeekBar, "binding.seekbarEraser");
                eraserSeekBar.setVisibility(View.VISIBLE);
                return Unit.INSTANCE;
            }
        });

        View view = binding.brushViewColor;
        Intrinsics.checkNotNullExpressionValue(view, "binding.brushViewColor");
        ViewClickKt.setDebouncedClick(view, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // Opens a color picker with alpha and brightness bars, starting from the current
                // brush color.
                ColorPickerDialog.Builder colorPickerDialog = new ColorPickerDialog.Builder(requireActivity());

                colorPickerDialog.setTitle(getString(R.string.nc_camerax_color_picker_dialog_title));
                colorPickerDialog.setPreferenceName("noncommercial.camerax.graffiti.ui.GraffitiFragment.ColorPickerDialog");
                colorPickerDialog.setPositiveButton(getString(R.string.nc_camerax_select), new ColorEnvelopeListener() {
                    @Override
                    public final void onColorSelected(ColorEnvelope color, boolean fromUser) {
                        // A picked color is stored, pushed to the editor through updateBrush, and
                        // shown on the swatch; cancel only dismisses the dialog.
                        setBrushColor(color.getColor());
                        updateBrush();
                        binding.brushViewColor.setBackgroundColor(getBrushColor());
                    }
                });
                colorPickerDialog.setNegativeButton(getString(R.string.nc_camerax_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                colorPickerDialog.setColorPickerView(new ColorPickerView(requireContext()));
                colorPickerDialog.attachAlphaSlideBar(true);
                colorPickerDialog.attachBrightnessSlideBar(true);
                colorPickerDialog.setBottomSpace(12);
                colorPickerDialog.getColorPickerView().setInitialColor(getBrushColor());
                colorPickerDialog.show();
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Tells the bars apart by view id; a bar with any other id is ignored. Moving the brush bar to
     * 8 gives a sample size of 2, so the brush image is decoded at half its width and height.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        int id = seekBar.getId();
        if (id == getBinding().seekbarBrush.getId()) {
            brushSampleSize = 10 - progress;
            updateBrush();
        } else if (id == getBinding().seekbarEraser.getId()) {
            eraserSampleSize = 10 - progress;
            updateEraser();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }


    /**
     * Goes through the notNull delegate, keyed by the brushColor property reference.
     */
    public final void setBrushColor(int color) {
        this.brushColorStore.setValue(this, delegatedProperties[0], color);
    }

    /**
     * Unboxes the delegate's value; throws if no color has been set yet.
     */
    public final int getBrushColor() {
        return ((Number) this.brushColorStore.getValue(this, delegatedProperties[0])).intValue();
    }

    /**
     * Android treats an inSampleSize of 1 or less as 1 and rounds larger values down to a power of
     * two, so size 5 decodes at one quarter and size 0 at full size. A larger progress therefore
     * gives a larger brush image.
     */
    public final void updateBrush() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = brushSampleSize;
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.nc_camerax_brush, options);

        GraffitiEditor waterUtil = this.casualWaterUtil;
        if (waterUtil != null) {
            // The editor gets the scaled brush image together with the current brush color.
            waterUtil.drawPen(PenType.PEN_WATER, bitmap, getBrushColor());
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("casualWaterUtil");
            throw null;
        }
    }

    /**
     * Same sizing rule as updateBrush, using the eraser image and eraserSampleSize.
     */
    public final void updateEraser() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = eraserSampleSize;
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.nc_camerax_eraser, options);

        GraffitiEditor waterUtil = this.casualWaterUtil;
        if (waterUtil != null) {
            // The eraser is always given this fixed color, whatever brush color is selected.
            waterUtil.drawPen(PenType.PEN_ERASER, bitmap, -5392195);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("casualWaterUtil");
            throw null;
        }
    }

    /**
     * Rethrows a checked exception without declaring it; erasure makes the cast to T unchecked,
     * and the RuntimeException return type lets callers write throw sneakyThrow(e) so the compiler
     * sees that path end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
