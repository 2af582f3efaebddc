/*
 * Helpers for the legacy android.hardware.Camera API that share static state between calls.
 * findCameraId picks the camera index into cameraId, which getCaptureOrientation and
 * getDisplayOrientation then read, so it must run first. initCameraSizes fills previewSizes and
 * pictureSizes and picks defaultPictureSize; the two getOptimal size methods return null until it
 * has run. hasFlash caches its feature scan in flashFeatureName, and buildFocusMatrix and
 * rotationToDegrees are pure conversions.
 */
package app.camera;

import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.hardware.Camera;

import app.common.util.AppInfoFacade;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import app.data.db.model.CameraSize;
import app.data.db.model.AspectMatcher;

public class CameraHelper {
    /**
     * -1 means no camera chosen; the search methods assign it only on a match, so a value left by
     * an earlier call carries over.
     */
    public static int cameraId = -1;
    /**
     * Null means not yet looked up; the empty string records a failed lookup so later calls answer
     * false without rescanning.
     */
    public static String flashFeatureName;
    public static CameraSize[] pictureSizes;
    public static CameraSize defaultPictureSize;
    public static CameraSize[] previewSizes;

    /**
     * Copies preview sizes no larger than 3379 on either side, and picture sizes the matcher
     * accepts at tolerance 0.05, into fresh arrays. With a null preview list nothing changes, and
     * with no matching picture size the returned default is whatever an earlier call left,
     * possibly null.
     */
    public static CameraSize initCameraSizes(List<CameraSize> supportedPreviewSizes, List<CameraSize> supportedPictureSizes, AspectMatcher fullAspectMatcher) {
        if (supportedPreviewSizes != null) {
            List<CameraSize> cameraSizes = new ArrayList<>();
            List<CameraSize> matchingPictureSizes = new ArrayList<>();
            for (CameraSize cameraSize : supportedPreviewSizes) {
                if (cameraSize.getWidth() <= 3379 && cameraSize.getHeight() <= 3379) {
                    cameraSizes.add(new CameraSize(cameraSize.getWidth(), cameraSize.getHeight()));
                }
            }
            previewSizes = new CameraSize[cameraSizes.size()];
            cameraSizes.toArray(previewSizes);
            for (CameraSize currentSize : supportedPictureSizes) {
                CameraSize size = new CameraSize(currentSize.getWidth(), currentSize.getHeight());
                if (fullAspectMatcher.matches(size, 0.05f)) {
                    matchingPictureSizes.add(size);
                }
            }
            pictureSizes = new CameraSize[matchingPictureSizes.size()];
            matchingPictureSizes.toArray(pictureSizes);
            // An empty array is skipped because the default selection indexes element 0.
            if (pictureSizes.length > 0) {
                selectDefaultPictureSize();
            }
        }
        return defaultPictureSize;
    }

    /**
     * Searches front-facing cameras first and falls back to the back camera only while cameraId is
     * still -1; any exception is swallowed and the current cameraId is returned.
     */
    public static int findCameraId(Camera.CameraInfo info, boolean needFront) {
        try {
            if (needFront) {
                for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                    Camera.getCameraInfo(i, info);
                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        cameraId = i;
                        break;
                    }
                }
                if (cameraId == -1) {
                    findBackCamera(info);
                }
            } else {
                findBackCamera(info);
            }
        } catch (Exception e) {
        }
        return cameraId;
    }

    public static boolean hasFrontCamera(Camera.CameraInfo info) {
        try {
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Example: a back camera with sensor orientation 90 and device orientation 180 gives 270; a
     * front camera with sensor 270 and device 90 gives (270 - 90 + 360) % 360 = 180.
     */
    public static int getCaptureOrientation(int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return ((info.orientation - orientation) + 360) % 360;
        }
        return (orientation + info.orientation) % 360;
    }

    public static boolean isSupported(String value, List<String> supportedValues) {
        return supportedValues != null && supportedValues.indexOf(value) >= 0;
    }

    /**
     * The first pass keeps sizes whose width/height ratio is within 0.01 of targetRatio and picks
     * the height closest to the requested shorter side. The second pass, used only when no ratio
     * matches, ignores the ratio. Example: request 1920x1080 at 16/9; 1280x720 differs by 360 and
     * 1920x1080 by 0, so 1920x1080 wins. The strict less-than keeps the earliest size on ties.
     */
    public static CameraSize getOptimalPictureSize(CameraSize size, double targetRatio) {
        if (pictureSizes == null) {
            return null;
        }
        int targetHeight = Math.min(size.getWidth(), size.getHeight());
        double minDiff = Double.MAX_VALUE;
        CameraSize optimalSize = null;
        for (CameraSize size2 : pictureSizes) {
            if (!(Math.abs(((double) size2.getWidth()) / size2.getHeight() - targetRatio) > 0.01f)) {
                double diff = Math.abs(size2.getHeight() - targetHeight);
                if (diff < minDiff) {
                    optimalSize = size2;
                    minDiff = diff;
                }
            }
        }
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (CameraSize size3 : pictureSizes) {
                double diff2 = Math.abs(size3.getHeight() - targetHeight);
                if (diff2 < minDiff) {
                    optimalSize = size3;
                    minDiff = diff2;
                }
            }
        }
        return optimalSize;
    }

    public static void findBackCamera(Camera.CameraInfo info) {
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
                return;
            }
        }
    }

    /**
     * Sorting happens in place, so pictureSizes stays ordered largest first for later
     * getOptimalPictureSize calls.
     */
    public static void selectDefaultPictureSize() {
        Arrays.sort(pictureSizes, new Comparator<CameraSize>() {
            public int compare(CameraSize lhs, CameraSize rhs) {
                // Sorts by area, largest first, so index 0 is the highest resolution; equal areas
                // compare as equal and keep their order.
                return Integer.compare(rhs.getHeight() * rhs.getWidth(), lhs.getHeight() * lhs.getWidth());
            }
        });
        // Quality 0 takes the largest size, 1 a quarter down, and 2 the middle; any other value
        // leaves the previous default. Example: with 8 sizes, quality 1 picks index 2 and quality
        // 2 picks index 4.
        switch (CameraPrefs.getInstance().getCameraPictureQuality()) {
            case 0:
                defaultPictureSize = pictureSizes[0];
                break;
            case 1:
                defaultPictureSize = pictureSizes[pictureSizes.length / 4];
                break;
            case 2:
                defaultPictureSize = pictureSizes[pictureSizes.length / 2];
                break;
        }
    }

    /**
     * Works like getOptimalPictureSize over previewSizes, which keep the camera's reported order,
     * so ties go to the size listed first.
     */
    public static CameraSize getOptimalPreviewSize(CameraSize size, double targetRatio) {
        if (previewSizes == null) {
            return null;
        }
        int targetHeight = Math.min(size.getWidth(), size.getHeight());
        double minDiff = Double.MAX_VALUE;
        CameraSize optimalSize = null;
        for (CameraSize size2 : previewSizes) {
            if (!(Math.abs(((double) size2.getWidth()) / size2.getHeight() - targetRatio) > 0.01f)) {
                double diff = Math.abs(size2.getHeight() - targetHeight);
                if (diff < minDiff) {
                    optimalSize = size2;
                    minDiff = diff;
                }
            }
        }
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (CameraSize size3 : previewSizes) {
                double diff2 = Math.abs(size3.getHeight() - targetHeight);
                if (diff2 < minDiff) {
                    optimalSize = size3;
                    minDiff = diff2;
                }
            }
        }
        return optimalSize;
    }

    /**
     * Maps the camera's focus-area space (-1000..1000 on each axis) to view pixels: mirror for
     * flip, rotate, scale 2000 units to the view size, then move the origin to the view centre.
     * Example: a 1000 px wide view sends x = 1000 to 1000 * 0.5 + 500 = 1000, the right edge.
     */
    public static void buildFocusMatrix(Matrix matrix, boolean flip, int displayOrientation, int viewWidth, int viewHeight) {
        matrix.setScale(flip ? -1.0f : 1.0f, 1.0f);
        matrix.postRotate((float) displayOrientation);
        matrix.postScale(((float) viewWidth) / 2000.0f, ((float) viewHeight) / 2000.0f);
        matrix.postTranslate(((float) viewWidth) / 2.0f, ((float) viewHeight) / 2.0f);
    }

    /**
     * Example: a back camera with sensor 90 at degree 0 gives 90; a front camera with sensor 270
     * at degree 0 gives (360 - 270) % 360 = 90, with the front formula undoing the mirror.
     */
    public static int getDisplayOrientation(int degree) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - ((info.orientation + degree) % 360)) % 360;
        }
        return ((info.orientation - degree) + 360) % 360;
    }

    public static boolean hasFlash() {
        if (flashFeatureName != null) {
            return "android.hardware.camera.flash".equals(flashFeatureName);
        }
        // Scans every system feature for the flash feature name and caches the outcome in
        // flashFeatureName.
        PackageManager packageManager = AppInfoFacade.getApplication().getPackageManager();
        if (packageManager != null) {
            FeatureInfo[] systemFeatures = packageManager.getSystemAvailableFeatures();
            if (systemFeatures != null) {
                for (FeatureInfo featureInfo : systemFeatures) {
                    if (featureInfo != null && "android.hardware.camera.flash".equals(featureInfo.name)) {
                        flashFeatureName = featureInfo.name;
                        return true;
                    }
                }
            }
        }
        flashFeatureName = "";
        return false;
    }

    /**
     * Maps the Surface rotation constants 1, 2 and 3 to 90, 180 and 270 degrees; any other value
     * gives 0.
     */
    public static int rotationToDegrees(int rotation, Configuration configuration) {
        switch (rotation) {
            case 1:
                return 90;
            case 2:
                return 180;
            case 3:
                return 270;
            default:
                return 0;
        }
    }
}
