package app.camera.ui;

import android.util.Size;

import app.camera.ScreenUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 屏幕尺寸提供者
 * <p>
 * 功能：提供屏幕尺寸信息
 */
public final class ScreenSizeProvider extends Lambda<Size> implements Function0<Size> {
    public static final ScreenSizeProvider INSTANCE = new ScreenSizeProvider();

    public ScreenSizeProvider() {
        super(0);
    }

    @Override
    public final Size invoke() {
        return new Size(ScreenUtils.getScreenSize().x, ScreenUtils.getScreenSize().y);
    }
}
