/*
 * Hosts the camera screen and a photo preview in one container, swapping them as fragments.
 * onCreate reads the launch intent into formSource, fromType, extraId and extraType, and
 * showCamera hands these to CameraPageFragment as arguments. openPreview replaces the camera with
 * a PhotoCompleteFragment, and a back press from the preview runs showCamera again. The
 * cameraShowing flag decides which fragment sees back presses. The Companion builds the launching
 * intents and starts for a result only when given an Activity and a request code above -1.
 */
package app.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.camera.element.ElementManager;
import app.camera.page2.CameraPageFragment;
import app.camera.page2.PhotoCompleteFragment;
import app.permission.PermissionHelper;
import app.stats.bridge.EventReportKt;
import app.lazyload.fragment.DialogHostActivity;
import app.model2.Article;
import app.render.opengl.engine.core.state.RenderState;
import gl.GlUtil;

import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CameraActivity2 extends DialogHostActivity {
	@Nullable
	public CameraPageFragment cameraPage;
	/**
	 * True while the camera fragment fills the container; openPreview clears it and showCamera
	 * sets it.
	 */
	public boolean cameraShowing = true;
	public int fromType = -1;
	public int extraId = -1;
	public int extraType = 1;
	public boolean fromAlbum;
	@Nullable
	public String formSource;
	public PhotoCompleteFragment picPreviewFragment;
	public PermissionHelper permissionHelper;
	@NotNull
	public static final CameraActivity2.Companion companion = new CameraActivity2.Companion((DefaultConstructorMarker) null);
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = this.getIntent();
		String source;
		if (intent == null || (source = intent.getStringExtra("form_source")) == null) {
			source = "outside";
		}
		this.formSource = source;
		intent = this.getIntent();
		this.extraId = intent == null ? -1 : intent.getIntExtra("extra_id", -1);
		intent = this.getIntent();
		this.fromType = intent == null ? -1 : intent.getIntExtra("from_type", -1);
		intent = this.getIntent();
		// The field default of 1 is overwritten here, so an absent extra gives -1.
		this.extraType = intent == null ? -1 : intent.getIntExtra("extra_type", -1);
		// The source string overrides the caller's from_type: album_media gives 2 and
		// publish_edit_page gives 3.
		this.fromAlbum = Intrinsics.areEqual(this.formSource, "album_media");
		if (this.fromAlbum) {
			this.fromType = 2;
		} else if (Intrinsics.areEqual(this.formSource, "publish_edit_page")) {
			this.fromType = 3;
		}
	
		intent = this.getIntent();
		// Checked last, so an IMAGE_CAPTURE request wins over any source and forces fromType 1
		// with source outside.
		if (Intrinsics.areEqual(intent == null ? null : intent.getAction(), "android.media.action.IMAGE_CAPTURE")) {
			this.fromType = 1;
			this.formSource = "outside";
		}
	
		this.showCamera();
		// The id and type reach the camera page only through this first showCamera; once cleared,
		// every later showCamera from the preview passes -1 for both.
		this.extraId = -1;
		this.extraType = -1;
		RenderState.instance.addFlag(16);
		this.reportGlVersion();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the result to the preview fragment if one was ever created.
		PhotoCompleteFragment fragment = this.picPreviewFragment;
		if (fragment != null) {
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.a8;
	}
	
	@SuppressLint("MissingSuperCall")
	@Override
	public void onBackPressed() {
		// While the camera shows, the activity goes on only when the camera fragment returns true;
		// false or a missing fragment ends the back press here.
		if (this.cameraShowing) {
			CameraPageFragment page = this.cameraPage;
			Boolean handled = page == null ? null : Boolean.valueOf(page.onBackPressed());
	
			if (!Intrinsics.areEqual(handled, Boolean.TRUE)) {
				return;
			}
		}
	
		// The same rule applies to the preview fragment when it is the one showing.
		if (!this.cameraShowing) {
			PhotoCompleteFragment preview = this.picPreviewFragment;
			Boolean handled = preview == null ? null : Boolean.valueOf(preview.onBackPressed());
	
			if (!Intrinsics.areEqual(handled, Boolean.TRUE)) {
				return;
			}
		}
	
		// Reaching here means the active fragment returned true: from the preview the camera is
		// shown again, and from the camera the activity closes with its own transition animation.
		if (!this.cameraShowing) {
			this.showCamera();
		} else {
			this.overridePendingTransition(R.anim.o, R.anim.p);
			super.onBackPressed();
		}
	}
	
	public final void reportGlVersion() {
		// Formats the GL version as eight lowercase hex digits, so 196610 becomes 00030002.
		String version = String.format("%08x", Arrays.copyOf(new Object[]{Integer.valueOf(GlUtil.getVersion(this))}, 1));
		EventReportKt.reportPositionEventDefault("opengl_version", (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, version, (String)null, (String)null, (String)null, (String)null, (Long)null, 32254, (Object)null);
	}
	
	public final void openPreview(@NotNull ArrayList<Article> picList, int position) {
		// A later showCamera will pass camera_preview_page to the camera fragment as its source.
		this.formSource = "camera_preview_page";
		this.cameraShowing = false;
		// The preview receives the fromType worked out in onCreate.
		this.picPreviewFragment = PhotoCompleteFragment.Factory.newInstance(picList, position, this.fromType);
		this.getSupportFragmentManager().beginTransaction().replace(org.lorvaria.mediation.ssp.R.id.container, this.picPreviewFragment).commit();
	}
	
	public final void showCamera() {
		this.cameraShowing = true;
		FragmentManager fragmentManager = this.getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (this.cameraPage == null) {
			this.cameraPage = new CameraPageFragment();
		}
	
		CameraPageFragment page = this.cameraPage;
		if (page != null) {
			// Arguments are rebuilt from the current fields on each call, so the camera sees the
			// latest formSource and the cleared id and type.
			page.setArguments(BundleKt.bundleOf(TuplesKt.to("form_source", this.formSource), TuplesKt.to("extra_arg1", this.fromAlbum), TuplesKt.to("extra_id", this.extraId), TuplesKt.to("extra_type", this.extraType)));
			transaction.replace(org.lorvaria.mediation.ssp.R.id.container, page);
		}
	
		// Unlike the plain commit in openPreview, this does not throw once the activity state is
		// saved, but the change can then be lost on restore.
		transaction.commitAllowingStateLoss();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Created lazily and kept; the camera permission request itself runs on every resume.
		if (this.permissionHelper == null) {
			this.permissionHelper = new PermissionHelper();
		}
	
		PermissionHelper helper = this.permissionHelper;
		if (helper != null) {
			helper.requestPermissions(this, "camera");
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Resets ElementManager's shared state when the camera screen is destroyed.
		ElementManager.Companion.reset();
	}
	
	public static final class Companion {
		public Companion() {
		}

		// Without an explicit request code (bit 4 of the mask) the activity starts without a result.
		public static void launchDefault(Companion companion, Context context, String from, int requestCode, int mask, Object marker) {
			companion.launch(context, from, (mask & 4) != 0 ? -1 : requestCode);
		}

		/**
		 * Unlike launch, passes every extra and adds no intent flags.
		 */
		public final void startActivity(@NotNull Context context, @NotNull String from, int requestCode, int extraId, int extraType, int fromType) {
			Intent intent = new Intent(context, CameraActivity2.class);
			intent.putExtra("form_source", from);
			intent.putExtra("extra_id", extraId);
			intent.putExtra("extra_type", extraType);
			intent.putExtra("from_type", fromType);
			if (requestCode > -1 && context instanceof Activity) {
				((Activity)context).startActivityForResult(intent, requestCode);
			} else {
				context.startActivity(intent);
			}
		}

		public final void launch(@NotNull Context context, @NotNull String from, int requestCode) {
			Intent intent = new Intent(context, CameraActivity2.class);
			intent.putExtra("form_source", from);
			// CLEAR_TOP clears the activities above an existing camera. A plain start also adds
			// NEW_TASK to reuse the camera task; a start for a result stays in the caller's task,
			// since a new-task start hands back a cancelled result at once.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			if (requestCode > -1 && context instanceof Activity) {
				((Activity)context).startActivityForResult(intent, requestCode);
			} else {
				context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
		}
		
		public Companion(DefaultConstructorMarker marker) {
			this();
		}
	}
}
