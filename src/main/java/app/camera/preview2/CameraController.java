/*
 * Drives a CameraX camera for one lifecycle owner, in either still-picture or video mode.
 * startCamera clears the session state and waits on the main executor for the process camera
 * provider. bindCamera then builds a preview and one capture use case for the mode, unbinds
 * everything and binds them to the owner, storing the resulting Camera on the controller and on
 * the preview view. The fields camera, imageCapture, videoCapture and recording hold that state.
 * setExposure, setZoomLevel, takePicture and startRecording each return early when the field they
 * need is null, so they act only after a successful bind in the matching mode. Captures go to
 * MediaStore under a millisecond timestamp name, and recording events pass through
 * handleRecordEvent.
 */
package app.camera.preview2;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Range;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ExposureState;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.video.MediaStoreOutputOptions;
import androidx.camera.video.PendingRecording;
import androidx.camera.video.Quality;
import androidx.camera.video.QualitySelector;
import androidx.camera.video.Recorder;
import androidx.camera.video.Recording;
import androidx.camera.video.VideoCapture;
import androidx.camera.video.VideoRecordEvent;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.text.SimpleDateFormat;
import java.util.Locale;

import core.storage.media.album.AlbumNames;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.share.CameraPreviewView;

import app.camera.preview2.options.CameraFlashMode;
import app.camera.preview2.options.Facing;
import app.camera.preview2.options.Mode;

public final class CameraController {

    @NonNull
    public final Context context;

    @NonNull
    public final LifecycleOwner owner;

    /**
     * Created on the first getPreviewView call, through a factory built from the constructor's
     * provider, and reused after that.
     */
    @NonNull
    public final Lazy<CameraPreviewView> previewView;

    /**
     * Set only when bindCamera binds successfully. startCamera resets it to null, so exposure and
     * zoom calls do nothing until the new bind completes.
     */
    @Nullable
    public Camera camera;

    /**
     * After a bind reached through startCamera, at most one of imageCapture and videoCapture is
     * non-null, matching the mode that was bound.
     */
    @Nullable
    public ImageCapture imageCapture;

    @Nullable
    public VideoCapture< Recorder > videoCapture;

    /**
     * Non-null while a recording session is current. startRecording treats a non-null value as
     * "stop", and a null value as "start a new one".
     */
    @Nullable
    public Recording recording;



    public @NonNull CameraPreviewView getPreviewView() {
        return previewView.getValue();
    }

    /**
     * Runs when the provider future completes. It builds the preview and the mode's capture use
     * case, then rebinds the camera. Failures before binding are rethrown unchanged. Failures
     * during binding are swallowed.
     */
    public static void bindCamera(
        @NonNull ListenableFuture<ProcessCameraProvider> cameraProviderFuture,
        @NonNull Mode mode,
        @NonNull CameraController controller,
        @Nullable CameraFlashMode flashMode,
        @NonNull Facing facing,
        @Nullable Function1<? super CameraHandle, Unit> onCameraBound
    ) {
        try {

            // Called from the future's listener, so the future is already done and get does not
            // block. An exception it throws reaches the outer catch.
            final ProcessCameraProvider cameraProvider = cameraProviderFuture.get();
            Intrinsics.checkNotNullExpressionValue(cameraProvider, "cameraProviderFuture.get()");

            final Preview preview = new Preview.Builder()
                .build();
            // Asking for the surface provider also forces the lazy preview view to be created
            // here, on the main thread.
            preview.setSurfaceProvider(controller.getPreviewView().getSurfaceProvider$camera_matrix_wp_common_camerax_release());

            Intrinsics.checkNotNullExpressionValue(preview, "Builder()\n" +
                "                .build()\n" +
                "                .also {\n" +
                "                    it.setSurfaceProvider(previewView.getSurfaceProvider())\n" +
                "                }");

            switch (mode) {
                case PICTURE: {
                    // Flash is mapped so that ON gives FLASH_MODE_ON and AUTO gives
                    // FLASH_MODE_AUTO. A null flash mode or any other value gives FLASH_MODE_OFF.
                    controller.imageCapture = new ImageCapture.Builder()
                        .setFlashMode(
                            flashMode == null ? ImageCapture.FLASH_MODE_OFF :
                            flashMode == CameraFlashMode.ON ? ImageCapture.FLASH_MODE_ON :
                            flashMode == CameraFlashMode.AUTO ? ImageCapture.FLASH_MODE_AUTO :
                            ImageCapture.FLASH_MODE_OFF
                        )
                        .build();
                    break;
                }

                case VIDEO: {
                    // Requests the highest quality the device offers. The recorder writes to
                    // whatever output startRecording later prepares.
                    final Recorder recorder = new Recorder.Builder()
                        .setQualitySelector(QualitySelector.from(Quality.HIGHEST))
                        .build();

                    Intrinsics.checkNotNullExpressionValue(recorder, "Builder()\n" +
                        "                        .setQualitySelector(QualitySelector.from(Quality.HIGHEST))\n" +
                        "                        .build()");

                    controller.videoCapture = VideoCapture.withOutput(recorder);

                    break;
                }
            }

            final @NonNull CameraSelector cameraSelector;
            // Any Facing value other than BACK or FRONT throws NoWhenBranchMatchedException. That
            // exception reaches the outer catch and is rethrown.
            if (facing == Facing.BACK) {
                cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA; // Select back camera as a default
            }
            else if (facing == Facing.FRONT) {
                cameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA; // Select front camera as a default
            }
            else {
                throw new NoWhenBranchMatchedException();
            }

            Intrinsics.checkNotNullExpressionValue(cameraSelector, "when (facing) {\n" +
                "                Facing.BACK -> CameraSelector.DEFAULT_BACK_CAMERA // Select back camera as a default\n" +
                "                Facing.FRONT -> CameraSelector.DEFAULT_FRONT_CAMERA // Select front camera as a default\n" +
                "            }");

            // Unbind use cases before rebinding
            try {
                // Unbinding first makes the new bind replace, rather than add to, anything bound
                // earlier, including the use case of the other mode. Any throwable from here
                // through the callback is swallowed, including one thrown by onCameraBound. If
                // binding fails, controller.camera stays null.
                cameraProvider.unbindAll();

                // Bind use cases to camera
                final Camera camera;

                if (mode == Mode.PICTURE) {
                    // PICTURE binds only imageCapture, and VIDEO binds only videoCapture. The
                    // other field is not touched here.
                    camera = cameraProvider.bindToLifecycle(
                        controller.owner,
                        cameraSelector,
                        preview,
                        controller.imageCapture
                    );
                }
                else if (mode == Mode.VIDEO) {
                    camera = cameraProvider.bindToLifecycle(
                        controller.owner,
                        cameraSelector,
                        preview,
                        controller.videoCapture
                    );
                }
                else {
                    throw new NoWhenBranchMatchedException();
                }

                Intrinsics.checkNotNullExpressionValue(camera, "when (mode) {\n" +
                    "                    Mode.PICTURE -> {\n" +
                    "                        cameraProvider.bindToLifecycle(\n" +
                    "                            owner, cameraSelector, preview, imageCapture\n" +
                    "                        )\n" +
                    "                    }\n" +
                    "                    Mode.VIDEO -> {\n" +
                    "                        cameraProvider.bindToLifecycle(\n" +
                    "                            owner, cameraSelector, preview, videoCapture\n" +
                    "                        )\n" +
                    "                    }\n" +
                    "                }");

                // The preview view receives the same Camera, so it and the controller refer to one
                // bound camera.
                controller.camera = camera;
                controller.getPreviewView().setCamera$camera_matrix_wp_common_camerax_release(camera);

                if (onCameraBound != null) {
                    // The callback runs only after a successful bind, with a CameraHandle wrapping
                    // the bound camera.
                    onCameraBound.invoke(new CameraHandle(camera));
                }
            } catch (Throwable exc) {
                // Binding failures are ignored
            }

        } catch (Throwable t) {
            // sneakyThrow never returns. Its RuntimeException return type only lets this line be
            // written as a throw.
            throw sneakyThrow(t);
        }
    }



    public CameraController(
        @NonNull Context context,
        @NonNull LifecycleOwner owner,
        @NonNull Function0<CameraPreviewView> previewViewProvider
    ) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(previewViewProvider, "previewViewProvider");

        this.context = context;
        this.owner = owner;
        // Deferring the provider call means constructing the controller does not create the
        // preview view.
        this.previewView = LazyKt.lazy(new PreviewViewFactory(previewViewProvider));
    }

    // Method to handle recording event
    public static void handleRecordEvent(
        @NonNull Function0<Unit> onRecordingStarted,
        @NonNull CameraController controller,
        @NonNull Function1<? super Uri, Unit> onRecordingFinalized,
        @NonNull VideoRecordEvent recordEvent
    ) {
        Intrinsics.checkNotNullParameter(onRecordingStarted, "$onRecordingStarted");
        Intrinsics.checkNotNullParameter(controller, "this$0");
        Intrinsics.checkNotNullParameter(onRecordingFinalized, "$onRecordingFinalized");

        // Only Start and Finalize events are handled. Any other VideoRecordEvent type is ignored.
        if (recordEvent instanceof VideoRecordEvent.Start) {
            onRecordingStarted.invoke();
        } else if (recordEvent instanceof VideoRecordEvent.Finalize) {
            final VideoRecordEvent.Finalize finalizeEvent = (VideoRecordEvent.Finalize) recordEvent;

            // On an error, the session is closed and cleared. The next startRecording call then
            // starts a new recording instead of trying to stop the failed one.
            if (finalizeEvent.hasError()) {
                if (controller.recording != null) {
                    controller.recording.close();
                }

                controller.recording = null;
            }

            // Called for both successful and failed finalization, with the output Uri reported by
            // the event.
            onRecordingFinalized.invoke(finalizeEvent.getOutputResults().getOutputUri());
        }
    }



    /**
     * Starts the camera in the specified mode and facing direction.
     *
     * @param mode Mode   ของการถ่ายภาพ (Photo หรือ Video)
     * @param facing Facing ของ Camera (Front หรือ Back)
     * @param flashMode CameraFlashMode   ของ Flash (ON หรือ OFF หรือ AUTO  )
     * @param onCameraBound Callback   ที่จะถูกเรียกเมื่อ Camera ถูก Bind   แล้ว โดยจะรับ CameraHandle ของ Camera นั้น
     */
    public void startCamera(
        @NonNull Mode mode,
        @NonNull Facing facing,
        @Nullable CameraFlashMode flashMode,
        @Nullable Function1<? super CameraHandle, Unit> onCameraBound
    ) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        Intrinsics.checkNotNullParameter(facing, "facing");

        // Cleared before the asynchronous bind so that, until the listener runs, no call can reach
        // use cases or a camera from the previous session.
        imageCapture = null;
        videoCapture = null;
        recording = null;
        camera = null;
        getPreviewView().setCamera$camera_matrix_wp_common_camerax_release(null);

        final ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(context);
        Intrinsics.checkNotNullExpressionValue(cameraProviderFuture, "getInstance(context)");

        // The bind runs on the main thread once the provider is ready. Exceptions that bindCamera
        // rethrows surface on that thread, not in this caller.
        cameraProviderFuture.addListener(
            () -> bindCamera(cameraProviderFuture, mode, this, flashMode, facing, onCameraBound),
            ContextCompat.getMainExecutor(context)
        );
    }



    /**
     * Maps 0..1 linearly onto the device's exposure compensation index range. It does nothing when
     * no camera is bound or compensation is unsupported.
     */
    public void setExposure( @FloatRange(from = 0.0, to = 1.0) float exposure ) {
        // A NaN exposure fails both comparisons and throws, just like a value outside 0..1.
        if (!(0.0 <= exposure && exposure <= 1.0)) {
            throw new IllegalStateException("Check failed.");
        }

        if (camera == null) return;
        final ExposureState exposureState = camera.getCameraInfo().getExposureState();
        Intrinsics.checkNotNullExpressionValue(exposureState, "camera.cameraInfo.exposureState");
        if (! exposureState.isExposureCompensationSupported()) return;
        final Range<Integer> range = exposureState.getExposureCompensationRange();
        Intrinsics.checkNotNullExpressionValue(range, "exposureState.exposureCompensationRange");

        final Integer min = range.getLower();
        final Integer max = range.getUpper();
        Intrinsics.checkNotNullExpressionValue(min, "min");
        // For a range of -12..12 and exposure 0.25: (24 * 0.25) = 6, plus -12, gives index -6. The
        // product is never negative, so the cast truncates downward, and 1.0 lands exactly on max.
        final int index = (int) ((max - min) * exposure) + min;
        camera.getCameraControl().setExposureCompensationIndex(index);
    }

    /**
     * Zooms linearly across the camera's range: 0 is its widest, 1 its closest. Throws for values
     * outside 0..1 and does nothing when no camera is bound.
     */
    public void setZoomLevel( @FloatRange(from = 0.0, to = 1.0) float zoom ) {
        // As with exposure, a NaN zoom fails the range check and throws.
        if (!(0.0 <= zoom && zoom <= 1.0)) {
            throw new IllegalStateException("Check failed.");
        }

        if (camera == null) return;
        // setLinearZoom takes the 0..1 value directly, so no index arithmetic is needed, unlike
        // exposure.
        camera.getCameraControl().setLinearZoom(zoom);
    }

    /**
     * Saves one JPEG to MediaStore. It returns without calling either callback when no picture use
     * case is bound.
     */
    public void takePicture(
        @NonNull Function0<Unit> onError,
        @NonNull Function1<? super Uri, Unit> onImageSaved
    ) {
        Intrinsics.checkNotNullParameter(onError, "onError");
        Intrinsics.checkNotNullParameter(onImageSaved, "onImageSaved");

        final ImageCapture imageCapture = this.imageCapture;
        if (imageCapture == null) return;

        // Locale.US keeps the timestamp digits in ASCII whatever the device locale is. Captures
        // taken within the same millisecond would share a display name.
        final @NonNull String name = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US)
            .format(System.currentTimeMillis());

        final ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");

        // RELATIVE_PATH is set only above Android P. On older versions the file goes to
        // MediaStore's default location for the collection.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            contentValues.put(
                MediaStore.Images.Media.RELATIVE_PATH,
                "Pictures/" + AlbumNames.getFolderName() + "-Image"
            );
        }

        // Create output options object which contains file + metadata
        final ImageCapture.OutputFileOptions outputOptions = new ImageCapture.OutputFileOptions.Builder(
            context.getContentResolver(),
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            contentValues
        ).build();

        Intrinsics.checkNotNullExpressionValue(outputOptions, "Builder(\n" +
            "                context.contentResolver,\n" +
            "                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,\n" +
            "                contentValues\n" +
            "            )\n" +
            "            .build()");

        // Set up image capture listener, which is triggered after photo has
        // been taken
        imageCapture.takePicture(
            outputOptions,
            ContextCompat.getMainExecutor(context),
            new ImageCapture.OnImageSavedCallback() {
                // The exception's details are dropped. onError gets no arguments.
                @Override
                public void onError(@NonNull ImageCaptureException exc) {
                    Intrinsics.checkNotNullParameter(exc, "exc");

                    onError.invoke();
                }

                @Override
                public void onImageSaved(@NonNull ImageCapture.OutputFileResults outputFileResults) {
                    Intrinsics.checkNotNullParameter(outputFileResults, "output");

                    final Uri savedUri = outputFileResults.getSavedUri();
                    // The exception is thrown on the main executor thread inside the callback, not
                    // to the caller of takePicture.
                    if (savedUri == null) {
                        throw new IllegalStateException("Required value was null.");
                    }
                    onImageSaved.invoke(savedUri);
                }
            }
        );
    }

    /**
     * Toggles recording: the first call starts a session, and the next call stops it. It does
     * nothing when no video use case is bound.
     */
    public void startRecording(
        @NonNull Function0<Unit> onRecordingPrepared,
        @NonNull Function0<Unit> onRecordingStarted,
        @NonNull Function1<? super Uri, Unit> onRecordingFinalized
    ) {
        Intrinsics.checkNotNullParameter(onRecordingPrepared, "onRecordingPrepared");
        Intrinsics.checkNotNullParameter(onRecordingStarted, "onRecordingStarted");
        Intrinsics.checkNotNullParameter(onRecordingFinalized, "onRecordingFinalized");

        final VideoCapture< Recorder > videoCapture = this.videoCapture;
        if (videoCapture == null) return;

        // Runs before the start-or-stop decision, so it fires on stop calls as well as on start
        // calls.
        onRecordingPrepared.invoke();

        if (recording != null) {
            // Stop the current recording session.
            recording.stop();
            // Clearing the field right away lets the next call start a new session without waiting
            // for this one's Finalize event.
            recording = null;

            return;
        }

        // create and start a new recording session
        final String name = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US)
            .format(System.currentTimeMillis());

        final ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            contentValues.put(
                MediaStore.Images.Media.RELATIVE_PATH,
                "Movies/" + AlbumNames.getFolderName() + "-Video"
            );
        }

        final MediaStoreOutputOptions mediaStoreOutputOptions = new MediaStoreOutputOptions
            .Builder(context.getContentResolver(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
            .setContentValues(contentValues)
            .build();

        Intrinsics.checkNotNullExpressionValue(mediaStoreOutputOptions, "Builder(context.contentResolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)\n" +
            "            .setContentValues(contentValues)\n" +
            "            .build()");

        PendingRecording pendingRecording = videoCapture.getOutput().prepareRecording(context, mediaStoreOutputOptions);
        // Audio is added only when RECORD_AUDIO is granted. Otherwise the file is recorded without
        // sound and no error is raised.
        if (PermissionChecker.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            pendingRecording.withAudioEnabled();
        }

        // A one-element holder lets the event listener compare the current field against this
        // session's own Recording, which is known only once start returns.
        final Recording[] started = new Recording[1];
        recording = started[0] = pendingRecording.start(
            ContextCompat.getMainExecutor(context),
            recordEvent -> {
                // A Finalize for a recording that is no longer current must leave the current one alone.
                if (recordEvent instanceof VideoRecordEvent.Finalize && recording != started[0]) {
                    // After a stop, recording is already null, so this session's Finalize takes
                    // this branch. It closes its own Recording and reports the Uri directly,
                    // without handleRecordEvent's error check.
                    started[0].close();
                    onRecordingFinalized.invoke(((VideoRecordEvent.Finalize) recordEvent).getOutputResults().getOutputUri());
                } else {
                    // Start events, and the Finalize of the session that is still current, go
                    // through the shared handler.
                    handleRecordEvent(onRecordingStarted, this, onRecordingFinalized, recordEvent);
                }
            }
        );
    }

    // Rethrows any throwable, checked or not, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so any Throwable, checked or not, is thrown as is
        // and never wrapped.
        throw (T) thrown;
    }
}
