/*
 * Exposes a stock FileProvider through the AdConfigProxy wrapper.
 */
package app.share;

import androidx.core.content.FileProvider;

import app.camera.base.core.provider.AdConfigProxy;

public final class ShareFileProvider extends AdConfigProxy {
	public ShareFileProvider() {
		super(new FileProvider());
	}
}
