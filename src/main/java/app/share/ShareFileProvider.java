/*
 * Wraps a new FileProvider in a ContentProviderProxy, which this class serves as.
 */
package app.share;

import androidx.core.content.FileProvider;

import app.widget.core.ui.provider.ContentProviderProxy;

public final class ShareFileProvider extends ContentProviderProxy {
	public ShareFileProvider() {
		super(new FileProvider());
	}
}
