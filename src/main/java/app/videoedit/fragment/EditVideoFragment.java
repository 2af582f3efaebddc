/*
 * Previews the video passed in the fragment's arguments through a GL editor with a colour-adjust
 * filter, and exports it through a separate processor. setupView creates the editor, filter,
 * transformation and processor, and registers this fragment as the surface and seek-bar listener.
 * When the TextureView surface becomes available, the renderer is installed and playback setup
 * runs on a shared executor. That setup also fills videoSize. Seek bars write filter values
 * straight into adjustFilter. The rotate, flip and crop buttons change one shared Transformation
 * and push it to the editor again. Save hands the input to the processor, and a progress dialog
 * tracks the export.
 */
package app.videoedit.fragment;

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
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.core.os.BundleKt;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import app.base.BaseBindingFragment;
import app.base.view.ClickUtils;
import app.camerax.R;
import app.camerax.ui.databinding.VideoEnhanceFragmentBinding;
import app.gallery.media.model.Video;
import app.camerax.video.gl.AdSettings;
import app.camerax.video.gl.Layer;
import app.camerax.video.gl.Transformation;
import app.camerax.video.gl.VideoEditor;
import app.camerax.video.gl.adjust.AdConfigProxy;
import app.camerax.video.util.MatrixUtils;
import app2.core.util.concurrent.StringUtils;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EditVideoFragment extends BaseBindingFragment<VideoEnhanceFragmentBinding> implements TextureView.SurfaceTextureListener, SeekBar.OnSeekBarChangeListener {
    public static final Companion Companion = new Companion();
    /**
     * A static executor, so every instance of this fragment queues playback setup on the same
     * executor.
     */
    public static final ExecutorService shadowPass = StringUtils.getExecutor();
    /**
     * Cycles through 2001, 2002 and 2003 by way of the flip button and is passed as is to
     * Transformation.setFlip.
     */
    public int flipMode = 2001;
    public float brightness = 0.0f;
    public float contrast = 1.0f;
    public float saturation = 1.0f;
    public float sharpness = 0.75f;
    public Video video;
    public VideoEditor mp4Editor;
    public Surface surface;
    public Size videoSize; // 视频原始尺寸
    public Size surfaceSize; // Surface 尺寸
    public AdConfigProxy adjustFilter; // 调色滤镜
    public Transformation mTransformation;
    public Layer mp4Processor;
    public Transformation.Defaults crop;
    public int mCropSubMenu; // 0,90,180,270

    @Override
    public void onPause() {
        mp4Editor.pause();
        super.onPause();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // One listener serves all four seek bars, so the bar is picked by comparing view ids.
        int i = seekBar.getId();
        if (i == getBinding().picSkContrast.getId()) {
            // Progress 10 gives 1.0, the same as the field's default; progress 0 gives 0.0.
            contrast = (float) progress / 10;

            adjustFilter.getContrast().setValue(contrast);
        } else if (i == getBinding().picSkBrightness.getId()) {
            // Offset by 10 so the bar spans negative values: progress 0 gives -1.0, 10 gives 0.0,
            // 20 gives 1.0.
            brightness = (float) (progress - 10) / 10;

            adjustFilter.getBrightness().setValue(brightness);
        } else if (i == getBinding().picSkSaturation.getId()) {
            saturation = (float) progress / 10;

            adjustFilter.getSaturation().setValue(saturation);
        } else if (i == getBinding().picSkVignette.getId()) {
            // Inverted and offset: progress 0 gives the default 0.75, progress 75 gives 0.0, and
            // any progress above 75 gives a negative value.
            sharpness = (float) (75 - progress) / 100;

            adjustFilter.getSharpness().setValue(sharpness);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Stored here because the executor task below reads surfaceSize to fit the video.
        surfaceSize = new Size(width, height); // Surface 尺寸
        this.surface = new Surface(surface);
        mp4Editor.setSurface(this.surface, width, height);
        // Each renderer callback forwards to adjustFilter, so the filter's GL lifecycle follows
        // the editor's renderer.
        mp4Editor.setRenderer(new AdSettings() {
                   @Override
                   public void create() {
                       adjustFilter.create();
                   }

                   @Override
                   public void onSizeChanged(int width, int height) {

                       adjustFilter.setSize(width, height);
                       // Flip first, then rotate; these two matrix operations do not commute, so
                       // swapping them changes the displayed orientation.
                       MatrixUtils.flip(adjustFilter.getMatrix(), true, false); // 翻转
                       MatrixUtils.rotate(adjustFilter.getMatrix(), 90.0F); // 旋转90度
                   }

                   @Override
                   public void onDraw(int textureId) {
                       adjustFilter.draw(textureId);
                   }

                   @Override
                   public void destroy() {
                       adjustFilter.destroy();
                   }
               }
        );
        // The render thread is started before the data source is set; the executor task then fills
        // it with frames.
        mp4Editor.startRenderThread();
        // The context is read here: on the executor the fragment may already be detached.
        Context context = requireContext();
        shadowPass.execute(() -> {
            // Reset comes before setDataSource, and videoSize is read only after the source is
            // set, because the size comes from that source.
            mp4Editor.reset();
            mp4Editor.setLooping(true);
            mp4Editor.setDataSource(context, video.getUri());
            videoSize = mp4Editor.getVideoSize(); // 在视频原始尺寸基础上，生成处理数据，传递给编辑器
            // 调整显示视频比例
            mTransformation.setSize(videoSize, surfaceSize, 2);
            mp4Editor.setTransformation(mTransformation);
            mp4Editor.play(context, video.getUri());
        });
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        try {
            // If release throws InterruptedException, the exception is swallowed and
            // adjustFilter.destroy is not reached.
            mp4Editor.release();
            adjustFilter.destroy();
        } catch (InterruptedException ignored) {
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        surfaceSize = new Size(width, height); // Surface 尺寸
        // Keeps the same Surface object and passes the editor only the new dimensions.
        mp4Editor.setSurface(this.surface, width, height);
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public VideoEnhanceFragmentBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        VideoEnhanceFragmentBinding binding = VideoEnhanceFragmentBinding.inflate(inflater);
        return binding;
    }

    @Override
    public void setupView(VideoEnhanceFragmentBinding binding, Bundle savedInstanceState) {
        // Reads the key that Companion.newInstance writes; a missing value makes requireNonNull
        // throw.
        video = requireArguments().getParcelable("Video");
        Objects.requireNonNull(video);
        mp4Editor = new VideoEditor();
        adjustFilter = new AdConfigProxy(getResources());
        mTransformation = new Transformation();
        mp4Processor = new Layer();
        // Registered after all editor objects exist, because onSurfaceTextureAvailable uses them
        // at once.
        binding.texture.setSurfaceTextureListener(this);

        binding.picSkContrast.setOnSeekBarChangeListener(this);
        binding.picSkBrightness.setOnSeekBarChangeListener(this);
        binding.picSkSaturation.setOnSeekBarChangeListener(this);
        binding.picSkVignette.setOnSeekBarChangeListener(this);

        Button button = binding.rotationButton;

        ClickUtils.setOnClick(button, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // Steps 0, 90, 180, 270, then back to 0.
                mCropSubMenu = (mCropSubMenu + 90) % 360;
                mTransformation.setRotation(mCropSubMenu);
                mp4Editor.setTransformation(mTransformation);
                return Unit.INSTANCE;
            }
        });



        Button button2 = binding.flipButton;

        ClickUtils.setOnClick(button2, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // Advances 2001 to 2002 to 2003, then wraps back to 2001.
                flipMode++;
                if (flipMode > 2003) {
                    flipMode = 2001;
                }
                mTransformation.setFlip(flipMode);
                mp4Editor.setTransformation(mTransformation);
                return Unit.INSTANCE;
            }
        });



        Button button3 = binding.cropButton;

        ClickUtils.setOnClick(button3, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                Size size = videoSize;
                // videoSize stays null until the executor task has run, so a tap before then does
                // nothing.
                if (size == null) return Unit.INSTANCE;

                Transformation.Defaults rect = null;
                // For example, 1080x1920 gives scale 0.5625 and Defaults(0, 0, 1, 0.5625), while
                // 1920x1080 gives Defaults(0, 0, 0.5625, 1).
                if (size.getHeight() > size.getWidth()) { // 竖向视频
                     float scale = (float) size.getWidth() / size.getHeight();
                     rect = new Transformation.Defaults(0, 0, 1, scale);
                } else { // 横向视频
                     float scale = (float) size.getHeight() / size.getWidth();
                     rect = new Transformation.Defaults(0, 0, scale, 1);
                }

                crop = rect;
                mTransformation.setCrop(crop);
                // Uses the width for both sides, so a 1080x1920 video gets a 1080x1080 output
                // size.
                mTransformation.setOutputSize(new  Size(size.getWidth(), size.getWidth())); // 保存时的尺寸
                mp4Editor.setTransformation(mTransformation);
                return Unit.INSTANCE;
            }
        });

        Button button4 = binding.saveButton;

        ClickUtils.setOnClick(button4, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                ProgressDialog dialog = new ProgressDialog(EditVideoFragment.this.requireActivity());
                dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                dialog.setMax(100);
                // The dialog cannot be closed by the user; only code can dismiss it.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setTitle(getString(R.string.nc_camerax_processing));
                dialog.setProgress(0);

                // The processor gets the input URI and rotation directly, and both the filter
                // callback and the progress listener receive this fragment.
                mp4Processor.setInputUri(video.getUri());

                mp4Processor.setRotation(mCropSubMenu);

                mp4Processor.setFilter(new EditFilterCallback(EditVideoFragment.this));
                mp4Processor.setListener(new SaveProgressListener(dialog, EditVideoFragment.this));
                try {
                    dialog.show();
                    mp4Processor.start(EditVideoFragment.this.requireContext());
                } catch (IOException e) {
                    // If start throws IOException, the dialog is closed and the exception text is
                    // shown in a long toast.
                    dialog.dismiss();
                    Toast.makeText(EditVideoFragment.this.requireContext(), e.toString(), Toast.LENGTH_LONG).show();
                }
                return Unit.INSTANCE;
            }
        });
    }

    public static final class Companion {
        public Companion() {
        }

        public final EditVideoFragment newInstance(Video video) {
            EditVideoFragment fragment = new EditVideoFragment();
            // Stores the video under "Video", the key setupView reads back.
            fragment.setArguments(BundleKt.bundleOf(TuplesKt.to("Video", video)));
            return fragment;
        }
    }

}
