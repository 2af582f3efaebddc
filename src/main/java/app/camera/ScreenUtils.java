/*
 * Holds static helpers for camera screens. They clamp integers, build an 8-float texture
 * coordinate matrix for a rotation with optional flips, snap sensor angles to quarter turns, read
 * screen size and convert dp to pixels. updateDeviceLevel sets a picture-quality default once from
 * screen density and total memory. openCamera checks the device policy before asking
 * CameraHardware for the camera.
 */
package app.camera;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import app.common.util.AppInfoFacade;

import java.util.List;

import app.camera.core.base.camera.RotationMatrix;
import app.camera.core.base.hardware.base.CameraDisabledException;
import app.camera.hardware.CameraException;
import app.camera.core.base.hardware.base.CameraHardware;
import app.camera.core.base.hardware.base.CameraSession;
import app.editor.core.core.core.data.Rotation;

public class ScreenUtils {


    /**
     * Max is checked first, so if min exceeds max a large x still returns max: clamp(5, 10, 3)
     * returns 3.
     */
    public static int clamp(int x, int min, int max) {
        if (x > max) {
            return max;
        }
        if (x < min) {
            return min;
        }
        return x;
    }

    public static float flip(float x) {
        // Maps 0 to 1 and any other value to 0, which inverts a texture coordinate that is 0 or 1.
        return x == 0f ? 1f : 0f;
    }


    /**
     * The matrix is four x,y pairs, with x at even and y at odd indices. Without flips the shared
     * RotationMatrix constant itself is returned, so callers must not write to it; a flip builds a
     * new array instead.
     */
    public static float[] getRotationMatrix(Rotation rotation, boolean flipHorizontally,
                                            boolean flipVertically) {
        float[] rotationMatrix;
        switch (rotation) {
            case ROTATION_90:
                rotationMatrix = RotationMatrix.MATRIX_90;
                break;
            case ROTATION_180:
                rotationMatrix = RotationMatrix.MATRIX_180;
                break;
            case ROTATION_270:
                rotationMatrix = RotationMatrix.MATRIX_270;
                break;
            default:
                rotationMatrix = RotationMatrix.MATRIX_0;
                break;
        }

        // A horizontal flip inverts the x values and a vertical flip the y values; with both set,
        // the pair (0, 1) becomes (1, 0).
        if (flipHorizontally) {
            rotationMatrix = new float[]{
                    flip(rotationMatrix[0]), rotationMatrix[1],
                    flip(rotationMatrix[2]), rotationMatrix[3],
                    flip(rotationMatrix[4]), rotationMatrix[5],
                    flip(rotationMatrix[6]), rotationMatrix[7]
            };
        }
        if (flipVertically) {
            rotationMatrix = new float[]{
                    rotationMatrix[0], flip(rotationMatrix[1]),
                    rotationMatrix[2], flip(rotationMatrix[3]),
                    rotationMatrix[4], flip(rotationMatrix[5]),
                    rotationMatrix[6], flip(rotationMatrix[7])
            };
        }
        return rotationMatrix;
    }

    /**
     * Only angles near a right angle snap: above 335 or below 25 gives 0, 71 to 114 gives 90, 161
     * to 199 gives 180 and 251 to 289 gives 270; anything else, such as 30, gives -1.
     */
    public static int roundToRightAngle(int angle) {
        if (angle > 335 || angle < 25) {
            return 0;
        }
        if (angle > 70 && angle < 115) {
            return 90;
        }
        if (angle > 160 && angle < 200) {
            return 180;
        }
        if (angle > 250 && angle < 290) {
            return 270;
        }

        return -1;
    }

    // Keeps the last angle until the new one differs from it by at least 50 degrees
    public static int resolveRotation(int currentAngle, int lastAngle) {
        boolean needRotate = true;
        if (lastAngle != -1) {
            // The difference is measured the short way round the circle: current 350 against last
            // 0 gives min(350, 10) = 10, below 50, so 0 is kept.
            int diff = Math.abs(currentAngle - lastAngle);
            needRotate = Math.min(diff, 360 - diff) >= 50;
        }
        // Adding 45 before the integer division rounds to the nearest quarter turn and % 360 wraps
        // 360 to 0: 316 gives 361 / 90 * 90 = 360, then 0.
        return needRotate ? ((currentAngle + 45) / 90 * 90) % 360 : lastAngle;
    }

	public static float getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }


    public static float getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Scales by the display density; at density 2.0, 16 dp gives 32 px.
     */
    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }


    public static void assertTrue(boolean condition) {
        // Throws whether or not JVM assertions are enabled, unlike an assert statement.
        if (!condition) {
            throw new AssertionError();
        }
    }


    public static void rectFToRect(RectF input, Rect output) {
        // Each edge is rounded on its own with Math.round, so 1.5 becomes 2 and -1.5 becomes -1.
        output.left = Math.round(input.left);
        output.top = Math.round(input.top);
        output.right = Math.round(input.right);
        output.bottom = Math.round(input.bottom);
    }

    @TargetApi(16)
    public static void updateDeviceLevel(Context mContext) {
        // The level is the picture quality default (0 high, 1 standard), set only while the quality
        // is unset (-1); once set it is never recalculated here.
        int deviceLevel = CameraPrefs.getInstance().getCameraPictureQuality();
        if (deviceLevel != -1) {
            return;
        }
        // The 1.0 GiB default is below the 1.8 threshold, so without memory info the device always
        // gets quality 1.
        float memory = 1.0f;
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        if (PlatformSupport.SUPPORTS_MEMORY_INFO) {
            ActivityManager activityManager =
                    (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            // totalMem is in bytes; dividing by 1024^3 as a float gives GiB, for example about 3.0
            // for 3 GiB.
            memory = memoryInfo.totalMem / (1024 * 1024 * 1024f);
        }
        // Quality 0 needs both at least XHIGH density (320 dpi) and 1.8 GiB of memory.
        if (metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH && memory >= 1.8) {
            CameraPrefs.getInstance().setCameraPictureQuality(0);
        } else {
            CameraPrefs.getInstance().setCameraPictureQuality(1);
        }
    }

    public static Point getScreenSize() {
        Point screenSize = new Point();
        Display display = ((WindowManager) (AppInfoFacade.getApplication().getSystemService(Context.WINDOW_SERVICE))).getDefaultDisplay();
        // getRealSize includes system bars and is used from API 17; older versions fall back to
        // getSize, which leaves out system decorations.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(screenSize);
        }else{
            display.getSize(screenSize);
        }
        return screenSize;
    }

    /**
     * Rounds a sensor orientation (0..359) to the nearest quarter turn, keeping the current one
     * (-1 for none yet) until the reading is 50 degrees away from it.
     */
    public static int getOrientationDelta(int orientation, int current) {
        boolean change = current == -1;
        if (!change) {
            int dist = Math.abs(orientation - current);
            dist = Math.min(dist, 360 - dist);
            change = dist >= 50;
        }
        // Same rounding as resolveRotation: 44 gives 0, while 45 gives 90 because 90 / 90 * 90 =
        // 90.
        return change ? ((orientation + 45) / 90 * 90) % 360 : current;
    }


    public static CameraSession.Handle openCamera(Activity activity, int camera)
            throws CameraException, CameraDisabledException {
        // The policy check runs first, so a camera disabled by policy raises
        // CameraDisabledException before the hardware is touched.
        checkDevicePolicy(activity);
        try {
            return CameraHardware.getInstance().openCamera(camera);
        } catch (CameraException e) {
            throw e;
        }

    }

    @TargetApi(14)
    public static void checkDevicePolicy(Activity activity) throws CameraDisabledException {
        if (PlatformSupport.SUPPORTS_DEVICE_POLICY) {
            DevicePolicyManager dpm = (DevicePolicyManager)
                    activity.getSystemService(Context.DEVICE_POLICY_SERVICE);
            // A null admin asks whether any active device admin has disabled the camera.
            if (dpm.getCameraDisabled(null)) {
                throw new CameraDisabledException();
            }
        }
    }

    /**
     * Checks if the application is currently in the foreground or background.
     *
     * @param context The Context
     * @return True if the application is in the foreground
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses =
                activityManager.getRunningAppProcesses();
        // A null process list is treated as not being in the foreground.
        if (runningProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
            // Only the process whose name equals the package name is matched, and it counts only
            // at IMPORTANCE_FOREGROUND.
            if (processInfo.processName.equals(context.getPackageName())
                    && processInfo.importance
                    == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}
