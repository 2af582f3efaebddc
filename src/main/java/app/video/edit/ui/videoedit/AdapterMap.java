/*
 * Previews a video on a TextureView through Mp4Editor, drawing frames with a Layer, and lets the
 * user pick a filter, rotate, cycle a flip index, crop to a square and save through Mp4Processor.
 * onViewCreated builds the editor, layer, transformation holder and processor, then registers the
 * fragment as the surface listener. When the surface appears, the editor is attached and started,
 * and the video source is loaded on the shared executor. Each button changes the shared
 * outputBitmap holder and pushes it to the editor again with setTransformation.
 */
package app.video.edit.ui.videoedit;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.core.os.BundleKt;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app2.common.executor.internal.StringUtils;

import app.base.BaseBindingFragment;
import app.base.view.ClickUtils;
import app.video.R;
import app.video.databinding.VideoEditBinding;
import app.video.edit.gl.ExecutorHolder;
import app.video.edit.gl.GlCallback;
import app.video.edit.gl.Mp4Editor;
import app.video.edit.gl.Mp4Processor;
import app.video.edit.gl.filter.Layer;
import app.camera.effects.filter.FilterOption;
import app.camera.effects.filter.FilterOptionsKt;
import app.video.edit.utils.AdConfig;
import app.gallery.media.model.Video;

/**
 * A simple [Fragment] subclass.
 * Use the [AdapterMap.Companion.newInstance] factory method to
 * create an instance of this fragment.
 */
public final class AdapterMap extends BaseBindingFragment<VideoEditBinding> implements TextureView.SurfaceTextureListener {
    public static final Companion Companion = new Companion(null);
    /**
     * Static, so one executor is shared by every instance of this fragment; the background source
     * setup runs on it.
     */
    public static final ExecutorService executor = StringUtils.createExecutor();
    public Video video;

    public Layer layer;

    /**
     * Cycled by the flip button through 2001, 2002 and 2003, then back to 2001.
     */
    public int filterIndex = 2001;
    /**
     * Last filter option applied; applyFilter compares against it to skip applying the same option
     * again.
     */
    public FilterOption mCropSubMenu;
    /**
     * Degrees, always a multiple of 90 in the range 0 to 270.
     */
    public int rotation;
    public Size previewSize;
    public Size videoSize;
    public Mp4Editor mp4Editor;
    /*** 裁剪区域 */
    public ExecutorHolder.Defaults cropRect;
    public Mp4Processor mp4Processor;
    /**
     * Wraps the preview SurfaceTexture and is attached again, with the new size, whenever the
     * texture is resized.
     */
    public Surface shadowBitmap;
    /**
     * Accumulates rotation, flip index, crop and output size, and is handed whole to the editor
     * after every change.
     */
    public ExecutorHolder outputBitmap;

    public static final FilterOption getCropSubMenu(AdapterMap adapterMap) {
        return adapterMap.mCropSubMenu;
    }

    public static final ExecutorHolder.Defaults getCropRect(AdapterMap adapterMap) {
        return adapterMap.cropRect;
    }

    public static final int getFilterIndex(AdapterMap adapterMap) {
        return adapterMap.filterIndex;
    }

    public static final int getRotation(AdapterMap adapterMap) {
        return adapterMap.rotation;
    }

    /**
     * Delegates to applyFilter, so the same skip-if-unchanged rule applies.
     */
    public static final void selectFilter(AdapterMap adapterMap, FilterOption option) {
        adapterMap.applyFilter(option);
    }

    @Override
    public void onPause() {
        // The editor is paused before the base class handles the pause.
        mp4Editor.pause();
        super.onPause();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Stored for the background task, which sizes outputBitmap from the video size and this
        // preview size.
        previewSize = new Size(width, height);
        shadowBitmap = new Surface(surface);
        mp4Editor.attachSurface(shadowBitmap, width, height);

        // Routes the editor's GL lifecycle to the layer; after a resize, the layer's texture is
        // also flipped with flags true and false and rotated 90 degrees.
        mp4Editor.setCallback(new GlCallback() {
            @Override
            public void create() {
                layer.create();
            }
            @Override
            public void destroy() {
                layer.destroy();
            }

            @Override
            public void onSizeChanged(int width, int height) {
                layer.onSizeChanged(width, height);
                AdConfig.setTexFlip(layer.getId(), true, false);
                AdConfig.setRotate(layer.getId(), 90f);
            }

            @Override
            public void onFrameAvailable(int stamp) {
                layer.onFrameAvailable(stamp);
            }
        });
        mp4Editor.start();
        // Captured on the main thread because requireContext throws if the fragment is detached
        // when the background task runs.
        Context context = requireContext();
        // Order matters: the size can only be read after setSource, and setSize needs both
        // videoSize and previewSize before the transformation is applied and prepare runs. Until
        // this finishes, videoSize stays null.
        executor.execute(()->{
            mp4Editor.setup();
            mp4Editor.init(true);
            mp4Editor.setSource(context, video.getUri());
            videoSize = mp4Editor.getSize();
            outputBitmap.setSize(videoSize, previewSize, 2);
            mp4Editor.setTransformation(outputBitmap);
            mp4Editor.prepare(context, video.getUri());
        });
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        previewSize = new Size(width, height);
        mp4Editor.attachSurface(shadowBitmap, width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // If release is interrupted, layer.destroy is skipped. Returning true tells the
        // TextureView it may release the SurfaceTexture itself.
        try {
            mp4Editor.release();
            layer.destroy();
        } catch (InterruptedException e) {
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    public final void applyFilter(FilterOption option) {
        // areEqual is null-safe; because mCropSubMenu starts null, the first call always sets the
        // filter.
        if (!Intrinsics.areEqual(mCropSubMenu, option)) {
            mCropSubMenu = option;
            layer.getFilterGroup().setFilter(option.getFilter());
        }
    }

    @Override
    public void onViewCreated(VideoEditBinding binding,Bundle savedInstanceState) {
        // 获取输入视频的 Uri
        Video parcelable = requireArguments().getParcelable("Video");
        // Fails fast when the "Video" argument that newInstance stores is absent.
        Intrinsics.checkNotNull(parcelable);
        video = parcelable;
        mp4Editor = new Mp4Editor();
        layer = new Layer(getResources());
        layer.getFilterGroup().setFilter(0);
        outputBitmap = new ExecutorHolder();
        mp4Processor = new Mp4Processor();
        binding.previewView.setSurfaceTextureListener(this);

        // 获取并设置滤镜列表
        Spinner filterSpinner = binding.filterSpinner;
        List<FilterOption> filterOptions = FilterOptionsKt.getOptions(requireContext());
        List<String> filterNames = new ArrayList<>();
        for (FilterOption option : filterOptions) {
            filterNames.add(option.getName());
        }
        FilterSpinnerAdapter adapter = new FilterSpinnerAdapter(requireContext(), filterNames);
        filterSpinner.setAdapter(adapter);
        filterSpinner.setOnItemSelectedListener(new FilterSelectionListener(filterOptions, this));
        // Applies the spinner's current selection right away; this needs at least one option,
        // since an empty spinner reports position -1.
        applyFilter(filterOptions.get(filterSpinner.getSelectedItemPosition()));

        // 旋转
        Button rotate = binding.rotationButton;
        ClickUtils.setOnClick(rotate, () -> {
            // Example: 270 + 90 = 360, and 360 % 360 wraps back to 0.
            rotation = (rotation + 90) % 360;
            outputBitmap.setRotation(rotation);
            mp4Editor.setTransformation(outputBitmap);
            return Unit.INSTANCE;
        });
        // 翻转
        Button flip = binding.flipButton;
        ClickUtils.setOnClick(flip, () -> {
            filterIndex+=1;
            if (filterIndex > 2003) {
                filterIndex = 2001;
            }
            outputBitmap.setFilterIndex(filterIndex);
            mp4Editor.setTransformation(outputBitmap);
            return Unit.INSTANCE;
        });

        // 裁剪
        Button crop = binding.cropButton;
        ClickUtils.setOnClick(crop, () -> {
            // Clicks before the background setup has read the video size are ignored.
            if (videoSize == null) {
                return Unit.INSTANCE;
            }

            // Portrait 1080x1920 gives a width of 0.5625 and the rect (0, 0, 1, 0.5625); landscape
            // 1920x1080 gives (0, 0, 0.5625, 1).
            if (videoSize.getHeight() > videoSize.getWidth()) {
                float width = (float) videoSize.getWidth() / (float) videoSize.getHeight();
                cropRect = new ExecutorHolder.Defaults(0F, 0F, (float) (1.0D), (float) (width));
            } else {
                float aspectRatio = (float) videoSize.getHeight() / (float) videoSize.getWidth();
                cropRect = new ExecutorHolder.Defaults(0F, 0F, (float) (aspectRatio), (float) 1.0);
            }

            outputBitmap.setCropRect(cropRect);
            // Square output whose side is the video width, for example 1080x1080 for a 1080x1920
            // video.
            outputBitmap.setOutputSize(new Size(videoSize.getWidth(), videoSize.getWidth()));
            mp4Editor.setTransformation(outputBitmap);
            return Unit.INSTANCE;
        });

        // 保存
        Button save = binding.saveButton;
        ClickUtils.setOnClick(save, () -> {
            // 显示保存进度对话框
            ProgressDialog progressDialog = new ProgressDialog(requireActivity());
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(100);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setTitle(getString(R.string.nc_camerax_processing));
            progressDialog.setProgress(0);
            mp4Processor.setInputUri(video.getUri());
            mp4Processor.setRotation(rotation);
            mp4Processor.setCallback(new EditFilterCallback(this));
            mp4Processor.setFinishListener(new SaveProgressListener(progressDialog, this));
            try {
                progressDialog.show();
                // The dialog is shown before start so it is already visible when progress arrives;
                // an IOException dismisses it and shows the exception text in a toast.
                mp4Processor.start(requireContext());
            } catch (IOException e) {
                progressDialog.dismiss();
                Toast.makeText(requireContext(), e.toString(), Toast.LENGTH_LONG).show();
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    public VideoEditBinding inflateBinding(LayoutInflater inflater, ViewGroup group) {
        // Inflated without a parent group.
        return VideoEditBinding.inflate(inflater);
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param video the video to edit
         * @return A new instance of fragment AdapterMap.
         */
        public final AdapterMap newInstance(Video video) {
            AdapterMap fragment = new AdapterMap();
            // Uses the same "Video" key that onViewCreated reads back.
            fragment.setArguments(BundleKt.bundleOf(TuplesKt.to("Video", video)));
            return fragment;
        }

        /**
         * Used by the static Companion field; it simply delegates to the no-argument constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
