package app.lazyload.fragment;

import Util2.jvm.internal.Preconditions2;

/**
 * Holds no state; one shared INSTANCE is enough.
 */
public final class ScreenshotHelper  {

    public static final ScreenshotHelper INSTANCE = new ScreenshotHelper();

	public final void capture(GoodsListPresenter sShot) {
		// Only checks the argument; nothing is captured.
		Preconditions2.checkNotNullParameter(sShot, "sShot");

	}
}
