/*
 * Adapts the camera2 API to the CameraProxy interface, which otherwise follows the old
 * android.hardware.Camera callbacks. Construction reads the camera characteristics, starts a
 * background HandlerThread and opens the device asynchronously. startPreview then builds a JPEG
 * ImageReader and a preview Surface, and blocks until the capture session is configured. Every
 * completed capture result goes to captureCallback, which drives two small state machines:
 * focusState covers tap-to-focus, zoom and flash changes, and captureState covers the still
 * sequence of focus, AE precapture and the final JPEG capture. The builder, the session and the
 * state ints are shared between the caller's thread and the background handler thread.
 */
package app.camera.hardware;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.CameraProfile;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Rational;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;

import app.common.util.AppInfoFacade;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.camera.ScreenUtils;
import app.data.db.model.CameraSize;

/**
 * Implements CameraProxy on camera2, keeping legacy Camera callback types so callers written for
 * the old API can drive it; several legacy hooks are accepted but have no effect here.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class Camera2Controller implements CameraProxy {

  // Values of focusState.
  private static final int STATE_IDLE = 0;
  /**
   * STATE_ZOOMING, STATE_PRECAPTURE and STATE_FLASH_CHANGED are one-shot markers: on the next
   * completed result updateFocusState puts focusState back to STATE_IDLE, and for
   * STATE_FLASH_CHANGED it first re-sends the preview with the stored flash settings.
   */
  private static final int STATE_ZOOMING = 1;
  private static final int STATE_FOCUSING = 5;
  private static final int STATE_PRECAPTURE = 6;
  private static final int STATE_FLASH_CHANGED = 7;

  // Values of captureState.
  private static final int STATE_PREVIEW = 0;
  /**
   * triggerAutoFocus sets STATE_WAITING_FOCUS and startPrecapture sets STATE_WAITING_PRECAPTURE;
   * updateCaptureState moves on to STATE_WAITING_NON_PRECAPTURE and finally back to STATE_PREVIEW
   * once the still has been requested.
   */
  private static final int STATE_WAITING_FOCUS = 2;
  private static final int STATE_WAITING_PRECAPTURE = 3;
  private static final int STATE_WAITING_NON_PRECAPTURE = 4;

  // Values of flashSetting.
  private static final int FLASH_AUTO = 0;
  /**
   * These are the values callers pass to setFlashMode; any other value is stored in flashSetting
   * but leaves aeMode and flashMode unchanged.
   */
  private static final int FLASH_OFF = 1;
  private static final int FLASH_ON = 2;
  private static final int FLASH_TORCH = 3;

  /**
   * Milliseconds before a tap-to-focus result is reported when AF has not reached a focused state
   * on its own.
   */
  private static final long FOCUS_CALLBACK_DELAY = 400L;
  /**
   * Milliseconds the precapture wait allows for AE to enter its PRECAPTURE state, measured from
   * captureStartTime, before moving on anyway.
   */
  private static final long PRECAPTURE_TIMEOUT = 1300L;
  /**
   * Milliseconds the capture wait lets AE stay in PRECAPTURE, measured from when that wait began,
   * before the still is taken anyway.
   */
  private static final long CAPTURE_TIMEOUT = 1200L;

  /**
   * Public lookup from a Surface rotation constant to a degree value; it is filled once in the
   * static block below.
   */
  public static final SparseIntArray ORIENTATIONS = new SparseIntArray();


  static {
    ORIENTATIONS.append(Surface.ROTATION_0, 90);
    ORIENTATIONS.append(Surface.ROTATION_90, 0);
    ORIENTATIONS.append(Surface.ROTATION_180, 270);
    ORIENTATIONS.append(Surface.ROTATION_270, 180);
  }

  /**
   * Monitor for the session handshake: createPreviewSession waits on it until SessionStateCallback
   * sets configured and calls notifyAll.
   */
  public final Object sessionLock = new Object();


  public final CameraManager cameraManager;
  /**
   * Final and null, so getParameters returns null; camera2 has no Camera.Parameters object.
   */
  public final Camera.Parameters parameters = null;
  /**
   * Overwritten in initCharacteristics from CameraProfile, with 85 as the fallback, and written
   * into each still request as JPEG_QUALITY.
   */
  public int jpegQuality = 85;
  /**
   * Created per session in createPreviewSession. Keys set on it persist, so a value set by one
   * method (zoom crop, AF mode, triggers) carries into every later build until another method
   * overwrites it.
   */
  public CaptureRequest.Builder previewRequestBuilder;
  /**
   * -1 until a focus or precapture sequence starts; the timeouts in updateCaptureState measure
   * from here.
   */
  public long captureStartTime = -1;


  /**
   * AE state of the most recent completed result, or null when that result lacked it; takePicture
   * uses it to decide whether precapture is needed.
   */
  public Integer aeState = null;


  /**
   * Passed to camera2 as its string form. computeMeteringRect mirrors the vertical coordinate when
   * this is 1.
   */
  public int cameraId = 0;
  /**
   * Set true only by onOpened on the background thread, so it is still false right after the
   * constructor returns.
   */
  public boolean cameraOpened = false;
  public CameraDevice cameraDevice;
  public StreamConfigurationMap streamConfigMap;
  public CameraCaptureSession captureSession;
  /**
   * When true, setPreviewSize and setPictureSize swap width and height; setRotation resets it to
   * false.
   */
  public boolean swapDimensions = false;


  public ImageReader imageReader;
  public Surface previewSurface;
  public SurfaceTexture surfaceTexture;
  public Size previewSize;
  public Size pictureSize;
  public boolean flashAvailable;
  /**
   * Degrees written as JPEG_ORIENTATION into each still request; set by setRotation.
   */
  public int jpegOrientation = 0;
  /**
   * Stays false until the first setZoomRatio call; after that applyCaptureSettings writes
   * zoomCropRegion into each request it handles.
   */
  public boolean cropEnabled = false;
  public float zoomRatio = 1f;
  public float maxZoom;
  public Rect activeArraySize;
  /**
   * Last crop computed by setZoomRatio, in active-array pixel coordinates.
   */
  public Rect zoomCropRegion;
  /**
   * The full active array; computeMeteringRect falls back to it when the preview builder has no
   * crop region set.
   */
  public Rect defaultCropRegion;
  /**
   * True when the device accepts at least one AE metering region; setAutoFocusCallback sends AE
   * regions only then.
   */
  public boolean meteringSupported;
  /**
   * Tap point in preview coordinates. computeMeteringRect reads only its width() and height() as
   * the point's x and y, so the rect is anchored at the origin.
   */
  public Rect focusRect;
  public int focusState = STATE_IDLE;
  public int captureState = STATE_PREVIEW;
  /**
   * Recomputed on every result: true when the AF state is missing or is not PASSIVE_SCAN. When
   * true, takePicture skips the explicit focus trigger.
   */
  public boolean focusNotLocked = false;
  public HandlerThread backgroundThread;
  public Handler backgroundHandler;
  /**
   * Holds the AF state of the previous completed result, assigned from CONTROL_AF_STATE in
   * updateFocusState, or -1 before any result; transitions are detected against it.
   */
  public int lastAeState = -1;
  /**
   * aeMode and flashMode are the preview values for the current flash setting; setFlashMode writes
   * them and applyCaptureSettings copies them into requests.
   */
  public int aeMode = CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH;
  public int flashMode = CaptureRequest.FLASH_MODE_OFF;
  /**
   * -2 matches none of the FLASH_ constants until setFlashMode runs. Until then flashModeToString
   * returns "", and takePicture takes the precapture path because neither direct-capture branch
   * matches.
   */
  public int flashSetting = -2;
  /**
   * Cleared by setAutoFocusCallback and set once a report is made or scheduled, so each tap
   * schedules at most one delayed report.
   */
  public boolean focusCallbackPending = false;


  /**
   * Legacy callbacks kept so callers written for android.hardware.Camera keep working; the Camera
   * argument passed to them is always null here.
   */
  public Camera.AutoFocusCallback autoFocusCallback = null;
  public Camera.AutoFocusMoveCallback autoFocusMoveCallback = null;
  public Camera.PreviewCallback previewCallback = null;
  public Camera.PictureCallback pictureCallback = null;


  /**
   * Device lifecycle callbacks run on backgroundHandler, because openCamera passes that handler.
   */
  public final CameraDevice.StateCallback cameraStateCallback = new CameraDevice.StateCallback() {

    @Override
    public void onDisconnected(CameraDevice cameraDevice0) {
      // On disconnect or error the stored device is closed and dropped; startPreview then returns
      // early because cameraOpened is false.
      if (cameraDevice != null) {
        cameraDevice.close();
        cameraDevice = null;
      }
      cameraOpened = false;
    }

    @Override
    public void onError(CameraDevice cameraDevice0, int error) {
      if (cameraDevice != null) {
        cameraDevice.close();
        cameraDevice = null;
      }
      cameraOpened = false;
    }

    @Override
    public void onOpened(CameraDevice cameraDevice0) {
      // The device becomes usable only from here; startPreview called before this point does
      // nothing.
      cameraDevice = cameraDevice0;
      cameraOpened = true;
    }

    @Override public void onClosed(@NonNull CameraDevice camera) {
      super.onClosed(camera);
      // Clears the reference once the device has finished closing, for example after release or
      // the error paths above.
      cameraDevice = null;
    }
  };


  /**
   * JPEG output carries the whole encoded file in plane 0, which is copied out. The image is
   * closed afterwards, and the reader holds at most 3 images.
   */
  public ImageReader.OnImageAvailableListener onImageAvailableListener = reader -> {
    // acquireNextImage may return null when no image is queued; then there is nothing to deliver
    // or close.
    final Image image = reader.acquireNextImage();
    if (image == null) return;
    try {
      final int planeCount = image.getPlanes().length;
      final ByteBuffer buffer = image.getPlanes()[0].getBuffer();
      if (buffer != null) {
        // The bytes are copied out because the plane buffer is no longer valid after image.close
        // below.
        final byte[] imageData = new byte[buffer.remaining()];
        buffer.get(imageData);
        if (pictureCallback != null) pictureCallback.onPictureTaken(imageData, null);
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      // Closing hands the buffer back to the reader; with maxImages 3, images left unclosed would
      // stop further deliveries after three.
      image.close();
    }
  };


  /**
   * One instance is reused for every session; createPreviewSession resets its configured flag
   * before each createCaptureSession.
   */
  public final SessionStateCallback sessionStateCallback = new SessionStateCallback();


  /**
   * Results of both the repeating preview and the one-shot captures arrive here on
   * backgroundHandler, so both state machines advance one step per completed frame.
   */
  public final CameraCaptureSession.CaptureCallback captureCallback =
      new CameraCaptureSession.CaptureCallback() {

    @Override
    public void onCaptureProgressed(@NonNull CameraCaptureSession session,
        @NonNull CaptureRequest request, @NonNull CaptureResult partialResult) {
    }

    @Override public void onCaptureCompleted(@NonNull CameraCaptureSession session,
        @NonNull CaptureRequest request, @NonNull TotalCaptureResult result) {
      // Results that arrive after the session has been cleared by release, closeDevice or a
      // failure are ignored.
      if (session == null || captureSession == null) return;
      updateFocusState(result);
      updateCaptureState(result);
    }

    // Advances focusState from one completed result. In STATE_FOCUSING it reports AF movement,
    // then reports focus success either at once or after FOCUS_CALLBACK_DELAY. Every other state
    // is a one-shot marker reset to STATE_IDLE.
    public final void updateFocusState(CaptureResult result) {
      final Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
      final Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
      switch (focusState) {
        case STATE_FOCUSING: {
          // A change into PASSIVE_SCAN reports movement started, and a change out of PASSIVE_SCAN
          // reports it stopped; both are compared against the previous result's AF state.
          if (afState != null && afState == CaptureResult.CONTROL_AF_STATE_PASSIVE_SCAN
              && afState != lastAeState) {
            if (autoFocusMoveCallback != null) {
              autoFocusMoveCallback.onAutoFocusMoving(true, null);
            }
          } else if (afState != null && lastAeState == CaptureResult.CONTROL_AF_STATE_PASSIVE_SCAN
              && afState != lastAeState) {
            if (autoFocusMoveCallback != null) {
              autoFocusMoveCallback.onAutoFocusMoving(false, null);
            }
          }
          // An unchanged AF state schedules one delayed report and returns. For example, two
          // results in a row with ACTIVE_SCAN post a runnable that, 400 ms later, resets
          // focusState, reports success and restarts the repeating preview.
          if (afState != null && afState == lastAeState) {
            if (!focusCallbackPending) {
              focusCallbackPending = true;
              backgroundHandler.postDelayed(new Runnable() {
                @Override public void run() {
                  if (autoFocusCallback != null) {
                    focusState = STATE_IDLE;
                    autoFocusCallback.onAutoFocus(true, null);
                    autoFocusCallback = null;
                    restartRepeating();
                  }
                }
              }, FOCUS_CALLBACK_DELAY);
            }
            return;
          }
          // Either locked or passive-focused counts as success. The callback fires at most once
          // per setAutoFocusCallback, because it is nulled and focusCallbackPending is set.
          final boolean afFocused = afState != null
              && (afState == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED
              || afState == CaptureResult.CONTROL_AF_STATE_PASSIVE_FOCUSED);
          // A focused result reports at once unless a delayed report is already scheduled; in that
          // case the posted runnable makes the report when it runs.
          if (afFocused) {
            if (!focusCallbackPending && autoFocusCallback != null) {
              autoFocusCallback.onAutoFocus(true, null);
              autoFocusCallback = null;
              focusCallbackPending = true;
            }
            // Leaving STATE_FOCUSING resends the preview with cancel triggers, so the AF START
            // sent by setAutoFocusCallback is not repeated.
            focusState = STATE_IDLE;
            restartRepeating();
          } else {
            // Any other changed state, such as a move into ACTIVE_SCAN, falls back to the same
            // delayed report, which also reports success.
            if (!focusCallbackPending) {
              focusCallbackPending = true;
              backgroundHandler.postDelayed(new Runnable() {
                @Override public void run() {
                  if (autoFocusCallback != null) {
                    focusState = STATE_IDLE;
                    autoFocusCallback.onAutoFocus(true, null);
                    autoFocusCallback = null;
                    restartRepeating();
                  }
                }
              }, FOCUS_CALLBACK_DELAY);
            }
          }
        }
        break;
        case STATE_PRECAPTURE: {
          focusState = STATE_IDLE;
        }
        break;
        case STATE_IDLE: {
          focusState = STATE_IDLE;
          break;
        }
        case STATE_ZOOMING: {
          focusState = STATE_IDLE;
          break;
        }
        // Second half of setFlashMode: that call sent a flash-neutral request, and this re-sends
        // the preview with the stored aeMode and flashMode. The sleep blocks the background
        // thread, which delays every other callback and posted runnable by 200 ms.
        case STATE_FLASH_CHANGED: {
          focusState = STATE_IDLE;
          try {
            applyCaptureSettings(previewRequestBuilder, false);
            if (captureSession != null) {
              captureSession.setRepeatingRequest(previewRequestBuilder.build(), captureCallback,
                  backgroundHandler);
            }
            try {
              Thread.sleep(200);
            } catch (InterruptedException e) {
              e.printStackTrace();
            }
          } catch (CameraAccessException | IllegalStateException e) {
            //pass
          }
          break;
        }
      }
      // Recorded last, so the transition checks above compare against the previous result and not
      // the current one.
      if (afState != null) {
        if (afState != lastAeState) {
          lastAeState = afState;
        }
      }
    }

    // Advances the still-capture sequence by one step per result and also refreshes aeState and
    // focusNotLocked for takePicture.
    public final void updateCaptureState(CaptureResult result) {
      final Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
      final Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
      Camera2Controller.this.aeState = aeState;
      focusNotLocked = afState == null || afState != CaptureResult.CONTROL_AF_STATE_PASSIVE_SCAN;
        switch (captureState) {
          // Once AF is no longer passive scanning, takePicture chooses between a direct capture
          // and AE precapture.
          case STATE_WAITING_FOCUS:
            if (focusNotLocked) {
              captureState = STATE_PREVIEW;
              takePicture();
            }
            break;
         // A missing AE state or AE already in PRECAPTURE moves on at once. Any other AE state
         // waits for the timeout: with captureStartTime at 0 and AE CONVERGED at 500 ms it stays
         // here, and moves on at the first result at or after 1300 ms.
         case STATE_WAITING_PRECAPTURE:
          if (aeState != null && aeState != CaptureResult.CONTROL_AE_STATE_PRECAPTURE) {
            if (captureStartTime != -1 && System.currentTimeMillis()
                - captureStartTime >= PRECAPTURE_TIMEOUT) {
              captureState = STATE_WAITING_NON_PRECAPTURE;
              captureStartTime = System.currentTimeMillis();
            }
          } else {
            captureState = STATE_WAITING_NON_PRECAPTURE;
            captureStartTime = System.currentTimeMillis();
          }
          break;
          // The still is taken once AE leaves PRECAPTURE or reports no state. If AE stays in
          // PRECAPTURE, it is taken at the first result at least 1200 ms after this state was
          // entered.
          case STATE_WAITING_NON_PRECAPTURE: {
            if (aeState != null && aeState == CaptureResult.CONTROL_AE_STATE_PRECAPTURE) {
              if (captureStartTime != -1) {
                if (System.currentTimeMillis() - captureStartTime >= CAPTURE_TIMEOUT) {
                  captureStillPicture();
                  captureState = STATE_PREVIEW;
                }
              }
            } else {
              captureStillPicture();
              captureState = STATE_PREVIEW;
            }
            break;
          }
      }
    }

    // Sends cancel triggers for AF and precapture. AE is set to ON, which applyCaptureSettings
    // overrides with aeMode when the device has a flash; with FLASH_ON the preview then uses
    // auto-flash AE with the flash unit off. The cancel values stay in the builder for later
    // builds until another method overwrites them.
    public final void restartRepeating() {
      previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER,
          CaptureRequest.CONTROL_AF_TRIGGER_CANCEL);
      previewRequestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER,
          CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_CANCEL);
      previewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
      applyCaptureSettings(previewRequestBuilder, false);
      if (flashSetting == FLASH_ON) {
        previewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE,
            CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
        previewRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
      }
      try {
        if (captureSession != null) {
          captureSession.setRepeatingRequest(previewRequestBuilder.build(),
              captureCallback, backgroundHandler);
        }
      } catch (CameraAccessException | IllegalStateException e) {
        // Do nothing
      }
    }
  };

  /**
   * Characteristics are read first, and they may throw CameraProxyException before any thread or device
   * exists. The background thread must exist before openCamera so that the device callbacks have a
   * handler.
   */
  public Camera2Controller(int cameraId) throws CameraProxyException {
    this.cameraId = cameraId;
    cameraManager =
        (CameraManager) AppInfoFacade.getApplication().getSystemService(Context.CAMERA_SERVICE);
    initCharacteristics();
    startBackgroundThread();
    // Opening is asynchronous: cameraOpened becomes true only when onOpened runs on the background
    // thread.
    openCamera();
  }

  @Override public float getMaxZoom() {
    return maxZoom;
  }

  @Override public Camera.Parameters getParameters() {
    return parameters;
  }

  /**
   * Closes the session, then the device, then the reader, and finally stops the background thread;
   * cameraOpened is cleared first so startPreview refuses to run during teardown.
   */
  @Override public void release() {
    cameraOpened = false;
    if (captureSession != null) {
      captureSession.close();
      captureSession = null;
    }
    if (cameraDevice != null) {
      cameraDevice.close();
      cameraDevice = null;
    }
    if (imageReader != null) {
      imageReader.close();
      imageReader = null;
    }
    stopBackgroundThread();
  }

  @Override public void setDisplayOrientation(int degrees) {
  }

  @Override public void stopPreview() {

  }

  /**
   * Installing a preview callback drops any pending picture callback. onConfigured calls the
   * preview callback once, with null arguments, after each successful session setup.
   */
  @Override public void setPreviewCallback(Camera.PreviewCallback callback) {
    previewCallback = callback;
    pictureCallback = null;
  }

  @Override public void setOneShotPreviewCallback(Camera.PreviewCallback callback) {

  }

  /**
   * Returns the raw flashSetting, which is -2 until setFlashMode has been called.
   */
  @Override public int getFlashMode() {
    return flashSetting;
  }

  /**
   * Maps the setting to preview aeMode and flashMode. With a live session and a flash unit it
   * first sends a neutral AE ON, FLASH OFF request and marks STATE_FLASH_CHANGED, so the next
   * completed result applies the real mode. The caller's thread then sleeps 200 ms.
   */
  @Override public void setFlashMode(int flash) {
    flashSetting = flash;
    switch (flash) {
      case FLASH_AUTO:
        aeMode = CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH;
        flashMode = CaptureRequest.FLASH_MODE_OFF;
        break;
      case FLASH_ON:
        aeMode = CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH;
        flashMode = CaptureRequest.FLASH_MODE_OFF;
        break;
      case FLASH_OFF:
        aeMode = CaptureRequest.CONTROL_AE_MODE_ON;
        flashMode = CaptureRequest.FLASH_MODE_OFF;
        break;
      case FLASH_TORCH:
        aeMode = CaptureRequest.CONTROL_AE_MODE_ON;
        flashMode = CaptureRequest.FLASH_MODE_TORCH;
        break;
    }
    if (flashAvailable && cameraOpened && captureSession != null) {
      try {
        previewRequestBuilder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
        previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE,
            CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
        if (flashAvailable) {
          previewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE,
              CaptureRequest.CONTROL_AE_MODE_ON);
          previewRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
        }
        focusState = STATE_FLASH_CHANGED;
        captureSession.setRepeatingRequest(previewRequestBuilder.build(), captureCallback,
            backgroundHandler);
        try {
          Thread.sleep(200);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      } catch (CameraAccessException | IllegalStateException e) {
        //pass
      }
    }
  }

  @Override public void lock() {

  }

  @Override public void unlock() {

  }

  @Override public void setErrorCallback(Camera.ErrorCallback cb) {
  }

  @Override public void setPreviewTexture(SurfaceTexture surfaceTexture) {
    this.surfaceTexture = surfaceTexture;
  }

  /**
   * Does nothing until onOpened has run. Otherwise it blocks the caller inside
   * createPreviewSession until the session is configured or has failed.
   */
  @Override public void startPreview() {
    if (!cameraOpened) return;
    createPreviewSession();
  }

  @Override public void setPreviewSizeListener(CameraSize size) {

  }

  @Override public void enableShutterSound(boolean hint) {

  }

  @Override public void setPictureSizeListener(CameraSize size) {

  }

  /**
   * Stores the JPEG callback, then posts the decision to the background thread so it reads
   * focusNotLocked on the same thread that updates it. When AF is passive scanning, focus is
   * triggered first and STATE_WAITING_FOCUS resumes the capture.
   */
  @Override
  public void takePicture(Camera.ShutterCallback shutterCallback,
      Camera.PictureCallback rawCallback, Camera.PictureCallback jpegCallback) {
    pictureCallback = jpegCallback;
    backgroundHandler.post(new Runnable() {
      @Override public void run() {
        if (focusNotLocked) {
          takePicture();
        } else {
          triggerAutoFocus();
        }
      }
    });
  }

  /**
   * Tears down only the session and the reader; the device and the background thread stay alive,
   * so startPreview can build them again.
   */
  @Override public void closeDevice() {
    if (null != captureSession) {

      captureSession.close();
      captureSession = null;
    }
    if (null != imageReader) {
      imageReader.close();
      imageReader = null;
    }
  }

  @Override public void cancelAutoFocus() {

  }

  /**
   * Ignored without a live session: the callback is not stored in that case.
   */
  @Override public void setAutoFocusMoveCallback(Object callback) {
    if (!cameraOpened || captureSession == null) return;
    autoFocusMoveCallback = (Camera.AutoFocusMoveCallback) callback;
  }

  @Override public void setParameters(Camera.Parameters parameters) {

  }

  @Override public boolean isZoomSupported() {
    return true;
  }

  @Override public void addCallbackBuffer(byte[] buffer) {

  }

  @Override public void setZoomChangeListener(Camera.OnZoomChangeListener zoomChangeListener) {

  }

  /**
   * Builds a centred crop whose sides are the active array divided by the ratio. For a 4000x3000
   * array at ratio 2: cropW 1000, cropH 750 around the centre (2000, 1500), giving Rect(1000, 750,
   * 3000, 2250). Ratio 1 gives the whole array.
   */
  @Override public void setZoomRatio(float progressF) {
    zoomRatio = progressF;
    cropEnabled = true;
    if (cameraOpened && captureSession != null) {
      try {
        Rect crop = zoomCropRegion;
        final int centerX = activeArraySize.width() / 2;
        final int centerY = activeArraySize.height() / 2;
        final int cropW = (int) (activeArraySize.width() / (zoomRatio * 2.0));
        final int cropH = (int) (activeArraySize.height() / (zoomRatio * 2.0));
        crop = new Rect(
            centerX - cropW,
            centerY - cropH,
            centerX + cropW,
            centerY + cropH
        );
        zoomCropRegion = crop;
        previewRequestBuilder.set(CaptureRequest.SCALER_CROP_REGION, crop);
        // Marks the next completed result as a zoom step; updateFocusState only resets it to
        // STATE_IDLE.
        focusState = STATE_ZOOMING;
        previewRequestBuilder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
        previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE,
            CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
        previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER,
            CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
        captureSession.setRepeatingRequest(previewRequestBuilder.build(), captureCallback,
            backgroundHandler);
      } catch (CameraAccessException | IllegalStateException e) {
        //pass
      }
    }
  }

  /**
   * Runs a tap-to-focus on the metering box. The order matters. First an IDLE-trigger repeating
   * request and one capture are sent, which apply the new regions and mode. Then the START
   * triggers go out in a single capture. Finally the builder is reset to IDLE, so later
   * builds from it do not restart focus.
   */
  @Override public void setAutoFocusCallback(Object callback) {
    if (!cameraOpened || captureSession == null) return;
    autoFocusCallback = (Camera.AutoFocusCallback) callback;
    try {
      focusState = STATE_FOCUSING;
      focusCallbackPending = false;
      previewRequestBuilder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
      previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE,
          CaptureRequest.CONTROL_AF_MODE_AUTO);
      // The AF region, and the AE region when supported, comes from focusRect through
      // computeMeteringRect, in active-array coordinates.
      previewRequestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, new MeteringRectangle[] {
          new MeteringRectangle(computeMeteringRect(), MeteringRectangle.METERING_WEIGHT_MAX)
      });
      if (meteringSupported) {
        previewRequestBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, new MeteringRectangle[] {
            new MeteringRectangle(computeMeteringRect(), MeteringRectangle.METERING_WEIGHT_MAX)
        });
      }
      applyCaptureSettings(previewRequestBuilder, false);
      previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER,
          CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
      previewRequestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER,
          CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE);
      captureSession.setRepeatingRequest(previewRequestBuilder.build(), captureCallback,
          backgroundHandler);
      captureSession.capture(previewRequestBuilder.build(), captureCallback, backgroundHandler);
      previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER,
          CaptureRequest.CONTROL_AF_TRIGGER_START);
      previewRequestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER,
          CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START);

      captureSession.capture(previewRequestBuilder.build(),
          captureCallback, backgroundHandler);
      previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER,
          CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
      previewRequestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER,
          CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE);
    } catch (CameraAccessException | IllegalStateException e) {
      //pass
    }
  }

  /**
   * Returns null when the stream map was never read, for example after a CameraAccessException in
   * initCharacteristics.
   */
  @Override public List<CameraSize> getSupportedPreviewSizes() {
    if (streamConfigMap != null) {
      final Size[] sizes = streamConfigMap.getOutputSizes(SurfaceTexture.class);
      final List<CameraSize> prevSizes = new ArrayList<>();
      for (final Size size : sizes) {
        prevSizes.add(new CameraSize(size.getWidth(), size.getHeight()));
      }
      return prevSizes;
    } else
      return null;
  }

  /**
   * Lists the JPEG output sizes, which are the sizes an ImageReader in createPreviewSession can
   * use for pictureSize.
   */
  @Override public List<CameraSize> getSupportedPictureSizes() {
    if (streamConfigMap != null) {
      final Size[] sizes = streamConfigMap.getOutputSizes(ImageFormat.JPEG);
      final List<CameraSize> prevSizes = new ArrayList<>();
      for (final Size size : sizes) {
        prevSizes.add(new CameraSize(size.getWidth(), size.getHeight()));
      }
      return prevSizes;
    } else
      return null;
  }

  @Override public void setPreviewDisplay(SurfaceHolder surfaceHolder) {
    return;
  }

  @Override public void setFocusCallback(Object listener) {
    return;
  }

  @Override public void stopFaceDetection() {
    return;
  }

  /**
   * Collects current characteristics and preview request values into a Bundle, with a key suffix
   * that marks each value's type. It also refreshes the flashAvailable field. Request values
   * reflect what this controller last set on the preview builder, or the preview template's
   * defaults.
   */
  @Override public Bundle saveState() {
    final Bundle params = new Bundle();
    CameraCharacteristics cs = null;
    try {
      cs = cameraManager.getCameraCharacteristics(String.valueOf(cameraId));
    } catch (CameraAccessException e) {
      e.printStackTrace();
    }
    final Boolean flashAvailable = cs.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
    this.flashAvailable = flashAvailable != null && flashAvailable;
    final Integer level = cs.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
    if (level != null) {
      params.putInt("camera_level_l", level);
    }
    final Boolean aeLock = previewRequestBuilder.get(CaptureRequest.CONTROL_AE_LOCK);
    if (aeLock != null) {
      params.putBoolean("auto_exposure_lock_b", aeLock);
    }
    final Boolean awbLock = previewRequestBuilder.get(CaptureRequest.CONTROL_AWB_LOCK);
    if (awbLock != null) {
      params.putBoolean("auto_white_balance_lock_b", awbLock);
    }
    final Rational aeCompStep = cs.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP);
    if (aeCompStep != null)
      params.putFloat("exposure_compensation_step_d", aeCompStep.floatValue());
    final Integer aeCompIndex =
        previewRequestBuilder.get(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION);
    if (aeCompIndex != null) {
      params.putInt("exposure_compensation_index_l", aeCompIndex);
    }
    final Float focusFar = cs.get(CameraCharacteristics.LENS_INFO_HYPERFOCAL_DISTANCE);
    if (focusFar != null) params.putFloat("focus_distance_far_index_d", focusFar);
    final Float focusNear = cs.get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE);
    if (focusNear != null) params.putFloat("focus_distance_near_index_d", focusNear);
    if (previewRequestBuilder != null) {
      Float focusDist =
          previewRequestBuilder.get(CaptureRequest.LENS_FOCUS_DISTANCE);
      if (focusDist != null) {
        params.putFloat("focus_distance_optimal_index_d", focusDist);
      }
    }
    if (previewRequestBuilder != null) {
      final Integer mode =
          previewRequestBuilder.get(CaptureRequest.CONTROL_AE_ANTIBANDING_MODE);
      if (mode != null) params.putString("antibanding_s", antibandingToString(mode));
    }
    if (this.flashAvailable) {
      params.putString("flash_mode_s", flashModeToString());
    }
    if (previewRequestBuilder != null) {
      final Integer focusMode = previewRequestBuilder.get(CaptureRequest.CONTROL_AF_MODE);
      if (focusMode != null) params.putString("focus_mode_s", afModeToString(focusMode));
      final Integer sceneMode = previewRequestBuilder.get(CaptureRequest.CONTROL_SCENE_MODE);
      if (sceneMode != null) params.putString("scene_mode_s", sceneModeToString(sceneMode));
      final Integer wbMode = previewRequestBuilder.get(CaptureRequest.CONTROL_AWB_MODE);
      if (wbMode != null) params.putString("white_balance_s", awbModeToString(wbMode));
      // The zoom ratio is truncated: 2.5 is stored as 2.
      params.putInt("zoom_l", (int) zoomRatio);
      final Float focalLength =
          previewRequestBuilder.get(CaptureRequest.LENS_FOCAL_LENGTH);
      if (focalLength != null) params.putFloat("focal_length_d", focalLength);
    }
    return params;
  }

  /**
   * Returns "" for any value outside the four FLASH_ constants, including the initial -2.
   */
  public final String flashModeToString() {
    switch (flashSetting) {
      case FLASH_AUTO:
        return "auto";
      case FLASH_ON:
        return "on";
      case FLASH_OFF:
        return "off";
      case FLASH_TORCH:
        return "torch";
      default:
        return "";
    }
  }

  public final String antibandingToString(int mode) {
    switch (mode) {
      case CaptureRequest.CONTROL_AE_ANTIBANDING_MODE_OFF:
        return "OFF";
      case CaptureRequest.CONTROL_AE_ANTIBANDING_MODE_50HZ:
        return "50HZ";
      case CaptureRequest.CONTROL_AE_ANTIBANDING_MODE_60HZ:
        return "60HZ";
      case CaptureRequest.CONTROL_AE_ANTIBANDING_MODE_AUTO:
        return "AUTO";
      default:
        return "";
    }
  }

  public final String awbModeToString(int mode) {
    switch (mode) {
      case CaptureRequest.CONTROL_AWB_MODE_AUTO:
        return "CONTROL_AWB_MODE_AUTO";
      case CaptureRequest.CONTROL_AWB_MODE_CLOUDY_DAYLIGHT:
        return "CONTROL_AWB_MODE_CLOUDY_DAYLIGHT";
      case CaptureRequest.CONTROL_AWB_MODE_DAYLIGHT:
        return "CONTROL_AWB_MODE_DAYLIGHT";
      case CaptureRequest.CONTROL_AWB_MODE_FLUORESCENT:
        return "CONTROL_AWB_MODE_FLUORESCENT";
      case CaptureRequest.CONTROL_AWB_MODE_INCANDESCENT:
        return "CONTROL_AWB_MODE_INCANDESCENT";
      case CaptureRequest.CONTROL_AWB_MODE_OFF:
        return "CONTROL_AWB_MODE_OFF";
      case CaptureRequest.CONTROL_AWB_MODE_SHADE:
        return "CONTROL_AWB_MODE_SHADE";
      case CaptureRequest.CONTROL_AWB_MODE_TWILIGHT:
        return "CONTROL_AWB_MODE_TWILIGHT";
      case CaptureRequest.CONTROL_AWB_MODE_WARM_FLUORESCENT:
        return "CONTROL_AWB_MODE_WARM_FLUORESCENT";
      default:
        return "";
    }
  }

  public final String sceneModeToString(int mode) {
    switch (mode) {
      case CaptureRequest.CONTROL_SCENE_MODE_ACTION:
        return "CONTROL_SCENE_MODE_ACTION";
      case CaptureRequest.CONTROL_SCENE_MODE_BARCODE:
        return "CONTROL_SCENE_MODE_BARCODE";
      case CaptureRequest.CONTROL_SCENE_MODE_BEACH:
        return "CONTROL_SCENE_MODE_BEACH";
      case CaptureRequest.CONTROL_SCENE_MODE_CANDLELIGHT:
        return "CONTROL_SCENE_MODE_CANDLELIGHT";
      case CaptureRequest.CONTROL_SCENE_MODE_DISABLED:
        return "CONTROL_SCENE_MODE_DISABLED";
      case CaptureRequest.CONTROL_SCENE_MODE_FACE_PRIORITY:
        return "CONTROL_SCENE_MODE_FACE_PRIORITY";
      // Face priority in low light; the SDK keeps this constant hidden.
      case 19:
        return "CONTROL_SCENE_MODE_FACE_PRIORITY_LOW_LIGHT";
      case CaptureRequest.CONTROL_SCENE_MODE_FIREWORKS:
        return "CONTROL_SCENE_MODE_FIREWORKS";
      case CaptureRequest.CONTROL_SCENE_MODE_HDR:
        return "CONTROL_SCENE_MODE_HDR";
      case CaptureRequest.CONTROL_SCENE_MODE_HIGH_SPEED_VIDEO:
        return "CONTROL_SCENE_MODE_HIGH_SPEED_VIDEO";
      case CaptureRequest.CONTROL_SCENE_MODE_LANDSCAPE:
        return "CONTROL_SCENE_MODE_LANDSCAPE";
      case CaptureRequest.CONTROL_SCENE_MODE_NIGHT:
        return "CONTROL_SCENE_MODE_NIGHT";
      case CaptureRequest.CONTROL_SCENE_MODE_NIGHT_PORTRAIT:
        return "CONTROL_SCENE_MODE_NIGHT_PORTRAIT";
      case CaptureRequest.CONTROL_SCENE_MODE_PARTY:
        return "CONTROL_SCENE_MODE_PARTY";
      case CaptureRequest.CONTROL_SCENE_MODE_PORTRAIT:
        return "CONTROL_SCENE_MODE_PORTRAIT";
      case CaptureRequest.CONTROL_SCENE_MODE_SNOW:
        return "CONTROL_SCENE_MODE_SNOW";
      case CaptureRequest.CONTROL_SCENE_MODE_SPORTS:
        return "CONTROL_SCENE_MODE_SPORTS";
      case CaptureRequest.CONTROL_SCENE_MODE_STEADYPHOTO:
        return "CONTROL_SCENE_MODE_STEADYPHOTO";
      case CaptureRequest.CONTROL_SCENE_MODE_SUNSET:
        return "CONTROL_SCENE_MODE_SUNSET";
      case CaptureRequest.CONTROL_SCENE_MODE_THEATRE:
        return "CONTROL_SCENE_MODE_THEATRE";
      default:
        return "";
    }
  }

  /**
   * The Bundle strings written by saveState come from these mappings; any unmapped constant
   * becomes "".
   */
  public final String afModeToString(int mode) {
    switch (mode) {
      case CaptureRequest.CONTROL_AF_MODE_AUTO:
        return "AUTO";
      case CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE:
        return "CONTINUOUS_PICTURE";
      case CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO:
        return "CONTINUOUS_VIDEO";
      case CaptureRequest.CONTROL_AF_MODE_EDOF:
        return "CONTROL_AF_MODE_EDOF";
      case CaptureRequest.CONTROL_AF_MODE_MACRO:
        return "MACRO";
      case CaptureRequest.CONTROL_AF_MODE_OFF:
        return "OFF";
      default:
        return "";
    }
  }

  @Override public void autoFocus() {
    boolean opened = cameraOpened;
  }

  /**
   * Only stores the value; it takes effect as JPEG_ORIENTATION on the next still request. Sizes
   * set after this call keep their given order because swapDimensions is reset.
   */
  @Override public void setRotation(int orientation) {
    swapDimensions = false;
    jpegOrientation = orientation;
  }

  /**
   * Also resets focusRect to the default tap point. A 1920x1080 preview gives focusRect (0, 0,
   * 540, 960), which computeMeteringRect reads as x = 540 and y = 960.
   */
  @Override public void setPreviewSize(CameraSize prevSize) {
    if (prevSize != null) {
      if (swapDimensions) {
        previewSize = new Size(prevSize.getHeight(), prevSize.getWidth());
      } else {
        previewSize = new Size(prevSize.getWidth(), prevSize.getHeight());
      }
      focusRect =
          new Rect(0, 0, previewSize.getHeight() / 2,
              previewSize.getWidth() / 2);
    }
  }

  @Override public void setPictureSize(CameraSize picSize) {
    if (picSize != null) {
      if (swapDimensions) {
        pictureSize = new Size(picSize.getHeight(), picSize.getWidth());
      } else {
        pictureSize = new Size(picSize.getWidth(), picSize.getHeight());
      }
    }
  }

  /**
   * Only the width and height of the given rect are read later, as the tap point.
   */
  @Override public void setFocusArea(Rect rect) {
    this.focusRect = rect;
  }

  /**
   * FLASH_OFF and FLASH_TORCH capture directly. FLASH_AUTO captures directly when AE is converged
   * or has reported no state. FLASH_ON, FLASH_AUTO with AE not converged, and an unset
   * flashSetting all run AE precapture first.
   */
  public final void takePicture() {
    if (captureSession == null) return;
    final boolean skipPrecapture =
        (flashSetting == FLASH_OFF || flashSetting == FLASH_TORCH);
    if (skipPrecapture) {
      captureStillPicture();
    } else {
      final boolean aeNotConverged =
          aeState != null && aeState != CaptureResult.CONTROL_AE_STATE_CONVERGED;
      if (flashSetting == FLASH_AUTO && !aeNotConverged) {
        captureStillPicture();
      } else {
        startPrecapture();
      }
    }
  }

  /**
   * Sends one AF START capture to the preview surface and enters STATE_WAITING_FOCUS;
   * updateCaptureState calls takePicture once AF is no longer passive scanning. captureStartTime
   * is reset here for the timeouts that follow.
   */
  public final void triggerAutoFocus() {
    if (cameraDevice == null || captureSession == null) return;
    try {
      // This is how to tell the camera to trigger.
      final CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(
          CameraDevice.TEMPLATE_STILL_CAPTURE);
      builder.addTarget(previewSurface);
      builder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
      builder.set(CaptureRequest.CONTROL_CAPTURE_INTENT,
          CaptureRequest.CONTROL_CAPTURE_INTENT_STILL_CAPTURE);
      builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);

      builder.set(CaptureRequest.CONTROL_AF_REGIONS,
          new MeteringRectangle[] {
              new MeteringRectangle(computeMeteringRect(), MeteringRectangle.METERING_WEIGHT_MAX)
          });

      // Tell the camera to lock focus.
      builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
      applyCaptureSettings(builder, false);
      captureStartTime = System.currentTimeMillis();
      captureState = STATE_WAITING_FOCUS;
      captureSession.capture(builder.build(), captureCallback, backgroundHandler);
    } catch (Exception e) {
      //pass
    }
  }

  /**
   * Sends one precapture START to the preview surface. precapture is true, so with FLASH_ON
   * applyCaptureSettings requests ALWAYS_FLASH AE and a single flash for this frame.
   * STATE_WAITING_PRECAPTURE then waits for AE.
   */
  public final void startPrecapture() {
    if (cameraDevice == null) return;
    try {
      // This is how to tell the camera to trigger.
      final CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(
          CameraDevice.TEMPLATE_STILL_CAPTURE);
      builder.addTarget(previewSurface);
      builder.set(CaptureRequest.CONTROL_CAPTURE_INTENT,
          CaptureRequest.CONTROL_CAPTURE_INTENT_STILL_CAPTURE);
      builder.set(CaptureRequest.CONTROL_AF_MODE,
          CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
      builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
      applyCaptureSettings(builder, true);
      captureStartTime = System.currentTimeMillis();
      builder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER,
          CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START);

      captureState = STATE_WAITING_PRECAPTURE;

      captureSession.capture(builder.build(), captureCallback, backgroundHandler);
    } catch (Exception e) {
      //pass
    }
  }

  /**
   * Targets the ImageReader surface, so the JPEG arrives in onImageAvailableListener and is passed
   * to pictureCallback. With FLASH_ON the still request sets the flash unit to torch; otherwise it
   * sets it off.
   */
  public void captureStillPicture() {
    try {
      if (cameraDevice == null || captureSession == null) return;

      final CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(
          CameraDevice.TEMPLATE_STILL_CAPTURE);
      builder.addTarget(imageReader.getSurface());
      builder.set(CaptureRequest.CONTROL_CAPTURE_INTENT,
          CaptureRequest.CONTROL_CAPTURE_INTENT_STILL_CAPTURE);
      builder.set(CaptureRequest.CONTROL_AF_MODE,
          CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
      applyCaptureSettings(builder, false);
      builder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER,
          CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE);
      builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
      if (flashSetting == FLASH_ON) {
        builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
      } else {
        builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
      }
      builder.set(CaptureRequest.JPEG_ORIENTATION, jpegOrientation);
      builder.set(CaptureRequest.JPEG_QUALITY, (byte) jpegQuality);
      captureState = STATE_PREVIEW;
      if (null != captureSession) {
        captureSession.capture(builder.build(), captureCallback, backgroundHandler);
      }
    } catch (Exception e) {
      //pass
    }
  }

  /**
   * Copies zoom and flash choices into any request. The crop is applied only once setZoomRatio has
   * enabled it. Flash keys are touched only when the device has a flash.
   */
  public final void applyCaptureSettings(CaptureRequest.Builder requestBuilder,
      boolean precapture) {
    if (cropEnabled) {
      requestBuilder.set(CaptureRequest.SCALER_CROP_REGION, zoomCropRegion);
    }
    if (flashAvailable) {
      // The forced single flash is used only for precapture requests; all other requests take the
      // stored preview aeMode and flashMode.
      if (flashSetting == FLASH_ON && precapture) {
        requestBuilder.set(CaptureRequest.CONTROL_AE_MODE,
            CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH);
        requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_SINGLE);
      } else {
        requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, aeMode);
        requestBuilder.set(CaptureRequest.FLASH_MODE, flashMode);
      }
    }
  }

  /**
   * Every device, session and capture callback, and every posted runnable, runs on this thread's
   * looper.
   */
  public final void startBackgroundThread() {
    backgroundThread = new HandlerThread("CameraBackground");
    backgroundThread.start();
    backgroundHandler = new Handler(backgroundThread.getLooper());
  }

  /**
   * quitSafely lets messages already due run before the looper stops, and join waits for that. If
   * join is interrupted the fields keep their values.
   */
  public final void stopBackgroundThread() {
    if (backgroundThread == null) return;
    backgroundThread.quitSafely();
    try {
      backgroundThread.join();
      backgroundThread = null;
      backgroundHandler = null;
    } catch (InterruptedException e) {
      //pass
    }
  }

  /**
   * Maps the tap point in preview pixels into the active crop region, fitting the preview into the
   * crop along one axis and centring it along the other. The result is a box of 10 percent of the
   * crop's width and height around that point.
   */
  public final Rect computeMeteringRect() {
    // 50 / 1E3 is 0.05 of the crop width or height on each side of the centre, so the box spans 10
    // percent of each dimension.
    final int margin = 50;
    Rect compensatedFocusRect = new Rect();
    final Rect cropRegion = previewRequestBuilder.get(CaptureRequest.SCALER_CROP_REGION);
    final Rect clipRect = cropRegion != null ? cropRegion : defaultCropRegion;
    final int cropHeight = clipRect.height();
    final int cropWidth = clipRect.width();
    float scale;
    int dx, dy;
    // Chooses the scaling axis. For a 4000x3000 crop and a 1920x1080 preview, 1080*4000 is not
    // greater than 1920*3000, so scale = 4000/1920 ≈ 2.083, dx = 0 and dy = (3000 - 2250)/2 = 375.
    if (previewSize.getHeight() * cropWidth > previewSize.getWidth() * cropHeight) {
      scale = (float) (1.0 * cropHeight / previewSize.getHeight());
      dx = (int) (cropWidth - previewSize.getWidth() * scale) / 2;
      dy = 0;
    } else {
      scale = (float) (1.0 * cropWidth / previewSize.getWidth());
      dx = 0;
      dy = (int) (cropHeight - previewSize.getHeight() * scale) / 2;
    }
    // With the default focusRect of 540x960 from the example above: centerX = 540*2.083 = 1125 and
    // centerY = 960*2.083 + 375 = 2375. The box is then 925..1325 by 2225..2525.
    final float centerX = focusRect.width() * scale + dx + clipRect.left;
    final float centerY = focusRect.height() * scale + dy + clipRect.top;
    // For camera 1 the vertical position is measured from the bottom instead: 3000 - 2000 - 375 =
    // 625, giving a box from 475 to 775.
    final float centerYComp =
        cameraId == 1 ? clipRect.height() - focusRect.height() * scale - dy + clipRect.top : centerY;
    // Clamping keeps each edge within the crop bounds, so a tap near the border gives a
    // smaller box instead of one outside the region.
    compensatedFocusRect.left = ScreenUtils.clamp((int) (centerX - clipRect.width() * (margin / 1E3)), clipRect.left, clipRect.right);
    compensatedFocusRect.right =
        ScreenUtils.clamp((int) (centerX + clipRect.width() * (margin / 1E3)), clipRect.left, clipRect.right);
    compensatedFocusRect.top = ScreenUtils.clamp((int) (centerYComp - clipRect.height() * (margin / 1E3)), clipRect.top, clipRect.bottom);
    compensatedFocusRect.bottom =
        ScreenUtils.clamp((int) (centerYComp + clipRect.height() * (margin / 1E3)), clipRect.top, clipRect.bottom);
    return compensatedFocusRect;
  }

  /**
   * Throws CameraProxyException when the hardware level is LEGACY or no preview size covers the screen. It
   * also throws when an AssertionError is raised. A CameraAccessException is ignored and leaves
   * the fields unset.
   */
  public final void initCharacteristics() throws CameraProxyException {
    try {
      // CameraProfile can throw at runtime; 85 is used then.
      jpegQuality = CameraProfile.getJpegEncodingQualityParameter(CameraProfile.QUALITY_HIGH);
    } catch (RuntimeException ex) {
      jpegQuality = 85;
    }
    try {
      CameraCharacteristics characteristics =
              cameraManager.getCameraCharacteristics(String.valueOf(cameraId));
      streamConfigMap =
          characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
      final Boolean flashAvailable = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
      this.flashAvailable = flashAvailable != null && flashAvailable;
      maxZoom =
          characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
      activeArraySize =
          characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
      // The hardware level check runs after streamConfigMap is read, because
      // isSupportedHardwareLevel reads the preview output sizes from it.
      final int supportedLevel =
          characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
      defaultCropRegion = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
      meteringSupported = characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE) > 0;
      if (!isSupportedHardwareLevel(supportedLevel)) {
        throw new CameraProxyException();
      }
    } catch (CameraAccessException e) {

    } catch (AssertionError e) {
      throw new CameraProxyException();
    }
  }

  /**
   * Rejects LEGACY devices. Otherwise it returns true when some preview output size has a long
   * side at least as long as the screen's long side. A 2340x1080 screen needs an output with a
   * longest edge of 2340 or more; a 1920x1080 output alone fails.
   */
  public final boolean isSupportedHardwareLevel(int supportedLevel) {
    if (supportedLevel == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
      return false;
    }
    final Point displaySize = ScreenUtils.getScreenSize();
    int screenWidth = displaySize.x > displaySize.y ? displaySize.x : displaySize.y;
    final Size[] outputSizes = streamConfigMap.getOutputSizes((SurfaceTexture.class));
    boolean sizeSupport = false;
    for (Size s : outputSizes) {
      sizeSupport =
          screenWidth
              <= (s.getHeight() > s.getWidth() ? s.getHeight() : s.getWidth());
      if (sizeSupport) break;
    }
    return sizeSupport;
  }

  /**
   * Requires pictureSize, previewSize and surfaceTexture to be set and the device to be open. It
   * blocks the caller until SessionStateCallback signals, so it must not run on the background
   * thread, which is where that signal is delivered.
   */
  public final void createPreviewSession() {
    try {
      // The reader holds at most 3 JPEG images at once; each one is closed in
      // onImageAvailableListener after its bytes are copied.
      imageReader =
          ImageReader.newInstance(pictureSize.getWidth(), pictureSize.getHeight(),
              ImageFormat.JPEG, 3);
      imageReader.setOnImageAvailableListener(onImageAvailableListener, backgroundHandler);
      surfaceTexture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
      previewSurface = new Surface(surfaceTexture);
      previewRequestBuilder =
          cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
      previewRequestBuilder.set(CaptureRequest.CONTROL_CAPTURE_INTENT,
          CaptureRequest.CONTROL_CAPTURE_INTENT_PREVIEW);
      previewRequestBuilder.addTarget(previewSurface);
      // Reset before the request is made, so the wait below cannot be satisfied by an earlier
      // session's flag.
      synchronized (sessionLock) {
        sessionStateCallback.configured = false;
      }
      // Both surfaces join one session, so preview requests and still captures can target either
      // without reconfiguring.
      cameraDevice.createCaptureSession(
          Arrays.asList(previewSurface, imageReader.getSurface()),
          sessionStateCallback, backgroundHandler);
      synchronized (sessionLock) {
        // The loop re-checks the flag after each wakeup, so a spurious or interrupted wait keeps
        // waiting until a callback sets it.
        while (!sessionStateCallback.configured) {
          try {
            sessionLock.wait();
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
        }
      }
    } catch (CameraAccessException e) {
      captureSession = null;
    } catch (Exception e2) {
      //pass
    }
  }

  /**
   * On Android M and later the device is not opened without camera permission; cameraOpened then
   * stays false and startPreview stays a no-op.
   */
  public final void openCamera() {
    cameraOpened = false;
    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        if (AppInfoFacade.getApplication().checkSelfPermission(Manifest.permission.CAMERA)
            == PackageManager.PERMISSION_GRANTED) {
          cameraManager.openCamera(String.valueOf(cameraId), cameraStateCallback, backgroundHandler);
        }
      } else {
        cameraManager.openCamera(String.valueOf(cameraId), cameraStateCallback, backgroundHandler);
      }
    } catch (CameraAccessException e) {
      //pass
    }
  }

  /**
   * configured is the handshake flag for createPreviewSession; every path that sets it does so
   * under sessionLock and then notifies.
   */
  public class SessionStateCallback extends CameraCaptureSession.StateCallback {
    public boolean configured = false;

    @Override public void onConfigured(CameraCaptureSession cameraSession) {
      // Locking the class object serializes onConfigured across every instance of this controller.
      synchronized (Camera2Controller.class) {
        // If the device was closed while the session was being built, the waiter is still
        // released, but no session is stored.
        if (cameraDevice == null) {
          synchronized (sessionLock) {
            configured = true;
            sessionLock.notifyAll();
          }
          return;
        }
        // Starts the repeating preview with continuous AF and the stored zoom and flash settings;
        // if that fails, captureSession is cleared.
        captureSession = cameraSession;
        try {
          previewRequestBuilder.set(CaptureRequest.CONTROL_MODE,
              CaptureRequest.CONTROL_MODE_AUTO);
          previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE,
              CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
          previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER,
              CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
          applyCaptureSettings(previewRequestBuilder, false);
          if (captureSession != null) {
              captureSession.setRepeatingRequest(previewRequestBuilder.build(), captureCallback,
                  backgroundHandler);
          }
        } catch (CameraAccessException e) {
          captureSession = null;
        } catch (IllegalStateException e) {
          captureSession = null;
        }
        // The waiter is released only after the repeating request has been attempted, so
        // startPreview returns with the preview running or with captureSession null.
        synchronized (sessionLock) {
          configured = true;
          sessionLock.notifyAll();
        }
        if (previewCallback != null) previewCallback.onPreviewFrame(null, null);
      }
    }

    @Override public void onClosed(@NonNull CameraCaptureSession session) {
    }

    /**
     * Releases the waiter as well, since otherwise createPreviewSession would block forever. It
     * also clears cameraOpened, so later startPreview calls return early.
     */
    @Override public void onConfigureFailed(CameraCaptureSession session) {
      synchronized (sessionLock) {
        configured = true;
        sessionLock.notifyAll();
      }
      cameraOpened = false;
      captureSession = null;
    }
  }
}
