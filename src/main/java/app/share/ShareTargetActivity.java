/*
 * Receives an ACTION_SEND carrying a stream Uri, resolves it to a string with UriResolver and
 * opens the cutout flow through ShareHelper.openCutout with the source gallery_sdk_share. The work
 * runs in onResume once the storage check returns false. The activity finishes whether the cutout
 * opens, the input is invalid or an exception is thrown.
 */
package app.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.camera.core.ShareHelper;
import app.camera.base.core.home.link.LoadingSpinner;
import app.permission.PermissionHelper;
import util.UriResolver;
import app.data.model.entity.notice.NoticeParams;

public class ShareTargetActivity extends Activity {

	public PermissionHelper permissionHelper;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Finishes only for request 9000 with result 9001; other results leave it open.
		if (requestCode == 9000 && resultCode == 9001) {
			finish();
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		permissionHelper = new PermissionHelper();
	}

	@Override
	public void onResume() {
		super.onResume();
		// When this returns true, onResume stops without finishing and the intent is handled on a
		// later resume.
		if (permissionHelper.requestStorage(this, "", true)) {
			return;
		}
		final String from = getIntent().getAction();
		final Bundle extras = getIntent().getExtras();
		if (extras == null) {
			finish();
			return;
		}
		if (!extras.containsKey(Intent.EXTRA_STREAM)
				|| !TextUtils.equals(from, Intent.ACTION_SEND)) {
			finish();
			return;
		}
		// Any exception skips the cutout and falls through to finish.
		try {
			final Uri uri = (Uri) extras.getParcelable(Intent.EXTRA_STREAM);
			final String resolve = UriResolver.resolve(this, uri);
			// The params carry only the source tag into openCutout.
			final NoticeParams params = new NoticeParams();
			params.source = "gallery_sdk_share";
			LoadingSpinner.toggleLoading(this, false);
			if (resolve == null) {
				finish();
				return;
			}
			ShareHelper.openCutout(this, params, resolve);
		} catch (Exception e) {

		}
		finish();
	}
}
