/*
 * Singleton exposing capture, which checks through Kotlin's Intrinsics that its Screenshot
 * argument is non-null.
 */
package app.lazyload.fragment;

import kotlin.jvm.internal.Intrinsics;

public final class ScreenshotHelper  {

    public static final ScreenshotHelper INSTANCE = new ScreenshotHelper();

	public final void capture(Screenshot sShot) {
		Intrinsics.checkNotNullParameter(sShot, "sShot");

	}
}
