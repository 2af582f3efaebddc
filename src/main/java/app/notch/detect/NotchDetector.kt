/*
 * Reports whether the screen has a cutout by first matching the manufacturer string and then
 * asking that vendor's own interface: a system feature flag, a reflected vendor class or a system
 * property. hasNotch combines the four vendor checks behind an SDK level check. Each check returns
 * false on other manufacturers and on any reflection failure, so an unknown device yields false.
 * No state is kept between calls.
 */
package app.notch.detect

import android.content.Context
import android.os.Build

object NotchDetector {

    // oppo
    @JvmStatic
    fun isOppoNotch(context: Context): Boolean {
        // The manufacturer is compared case-insensitively, and other manufacturers return false
        // before the package manager is queried.
        return if (!"OPPO".equals(Build.MANUFACTURER, ignoreCase = true)) {
            false
        } else context.packageManager.hasSystemFeature("com.oppo.feature.screen.heteromorphism")
    }

    // vivo
    @JvmStatic
    fun isVivoNotch(context: Context): Boolean {
        return if (!"vivo".equals(Build.MANUFACTURER, ignoreCase = true)) {
            false
        } else try {
            val ftFeature =
                context.classLoader.loadClass("android.util.FtFeature")
            val method = ftFeature.getMethod("isFeatureSupport", Int::class.javaPrimitiveType!!)
            // The method is static, so the class object is passed only as a placeholder receiver;
            // a missing class or method, or a non-Boolean result, throws and is caught as false.
            method.invoke(ftFeature, 0x00000020) as Boolean
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 判断是否有凹口屏
     */
    @JvmStatic
    fun hasNotch(cxt: Context): Boolean {
        var result = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The checks short-circuit left to right, so the first matching vendor skips the rest;
            // because result starts false, the or leaves just this outcome.
            result = result or (isOppoNotch(cxt) || isVivoNotch(cxt) || isHuaweiNotch(cxt) || isXiaomiNotch())
        }

        return result
    }

    // xiaomi
    fun isXiaomiNotch(): Boolean {
        return if (!"xiaomi".equals(Build.MANUFACTURER, ignoreCase = true)) {
            false
        } else try {
            val cls = Class.forName("android.os.SystemProperties")
            val method = cls.getMethod("getInt", String::class.java, Int::class.javaPrimitiveType)
            // The property is read with default 0, so only a property that exists and equals 1
            // counts as a notch.
            method.invoke(cls, "ro.miui.notch", 0) as Int == 1
        } catch (e: Exception) {
            false
        }
    }

    // huawei
    fun isHuaweiNotch(context: Context): Boolean {
        return if (!"huawei".equals(Build.MANUFACTURER, ignoreCase = true)) {
            false
        } else try {
            val hwNotchSizeUtil =
                context.classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil")
            val method = hwNotchSizeUtil.getMethod("hasNotchInScreen")
            method.invoke(hwNotchSizeUtil) as Boolean
        } catch (e: Exception) {
            false
        }
    }
}
