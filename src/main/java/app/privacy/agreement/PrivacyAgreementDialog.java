/*
 * Shows a two-stage privacy consent dialog over a ComponentActivity. The Dialog and its views are
 * built lazily by getDialog(), which isShowing, show, dismiss and setOnDismissListener all call.
 * The builder stores the inflated views and the window in fields that the later stages reuse. The
 * first stage sits at the bottom of the screen with numbered points and policy links. onAgreeClick
 * then switches to a centered second stage with new text and button labels, and a further call
 * dismisses the dialog and runs doOnDisagreed.
 */
package app.privacy.agreement;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.core.content.ContextCompat;

import app.util.span.ClickHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.share.WebActivity;
import com.lanvorio.mmcameracts.R;

public final class PrivacyAgreementDialog implements AgreementDialog {
	public final ComponentActivity activity;
	public final Function0<Unit> doOnAgreed;
	public final Function0<Unit> doOnDisagreed;
	public final Lazy dialogLazy;
	/**
	 * Stage flag: false while the first stage is shown, set true by the first onAgreeClick, after
	 * which the next onAgreeClick closes the dialog.
	 */
	public boolean agreed;
	public View rootView;
	public TextView contentTextView;
	public TextView titleTextView;
	public TextView titleTextView2;
	public TextView disagreeTextView;
	public TextView agreeTextView;
	/**
	 * Window of the lazily built dialog, kept so onAgreeClick can recenter and resize it; it can
	 * be null, hence the null checks wherever it is used.
	 */
	public Window mWindow;
	/**
	 * @param doOnAgreed
	 * 同意之后的操作
	 * @param doOnDisagreed
	 * 第二次不同意之后的操作
	 */
	public PrivacyAgreementDialog(
			ComponentActivity activity,
			Function0<Unit> doOnAgreed,
			Function0<Unit> doOnDisagreed) {
		super();
		this.activity = activity;
		this.doOnAgreed = doOnAgreed;
		this.doOnDisagreed = doOnDisagreed;
		// The dialog and its views are built on the first getDialog() call, so the view fields and
		// mWindow stay null until isShowing, show, dismiss or setOnDismissListener runs.
		this.dialogLazy = LazyKt.lazy(new Function0<Dialog>() {

		@Override
		public final Dialog invoke() {
			Dialog dialog;
			dialog = new Dialog(PrivacyAgreementDialog.this.getActivity(), R.style.nc_camera_Theme_privacy_agreement_dialog);
			// With both flags off, touches outside the dialog and the back key leave it open.
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			 mWindow = dialog.getWindow();

			if (mWindow != null) {
				mWindow.setGravity(Gravity.BOTTOM);
			}
			if (mWindow != null) {
				mWindow.setWindowAnimations(R.style.nc_camera_privacy_agreement_dialog_animation);
			}

			// Inflated with a null parent, so the size comes from window.setLayout below rather
			// than from a container.
			View inflated = View.inflate(activity, R.layout.nc_camera_dialog_privacy_agreement, null);
			rootView = inflated ;
			View title = inflated.findViewById(R.id.titleView);
			titleTextView = (TextView) title;
			View title2 = rootView.findViewById(R.id.titleView2);
			titleTextView2 = (TextView) title2;
			View content = rootView.findViewById(R.id.content);
			 contentTextView = (TextView) content;
			View disagree = rootView.findViewById(R.id.btn_disagree);
			disagreeTextView = (TextView) disagree;
			 View agree = rootView.findViewById(R.id.btn_agree);
			agreeTextView = (TextView) agree;
			// First-stage label; onAgreeClick replaces it with the second-stage label.
			disagreeTextView.setText(R.string.nc_camera_first_disagree);
			fillContentText(contentTextView);
			// The buttons get their handlers through ClickHelper, and the agree handler also
			// receives this Dialog instance.
			ClickHelper.setClickSpan(disagreeTextView, new FilteredAlbumsCoroutine(PrivacyAgreementDialog.this));
			ClickHelper.setClickSpan(agreeTextView, new RecentAlbumsCoroutine(dialog, PrivacyAgreementDialog.this));
			Window window = dialog.getWindow();
			if (window != null) {
				window.setContentView(rootView );
			}

			Window window2 = dialog.getWindow();
			if (window2 != null) {
				// First stage: full width and content height, anchored by the bottom gravity set
				// above.
				window2.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
			}
			 return dialog;
		}

	});
	}

	public final ComponentActivity getActivity() {
		return this.activity;
	}

	@Override 
	public boolean isShowing() {
		return getDialog().isShowing();
	}
	@Override 
	public void show() {
		getDialog().show();
	}

	/**
	 * Static entry point that forwards to onAgreeClick on the given instance.
	 */
	public static final void clickAgree(PrivacyAgreementDialog $dialog) {
		$dialog.onAgreeClick();
	}

	// Handles the disagree button: the first click switches to the second notice, the second one closes the dialog
	public final void onAgreeClick() {
		// Needs the dialog to have been built through getDialog, because the TextView fields are
		// assigned only there. On the second call the dialog is dismissed before the callback
		// runs, so the callback sees it closed.
		if (agreed) {
			dismiss();
			doOnDisagreed.invoke();
		} else {
			agreed = true;
			setIntroText(contentTextView);
			titleTextView.setVisibility(View.GONE);
			titleTextView2.setVisibility(View.VISIBLE);
			agreeTextView.setText(R.string.nc_camera_agree_and_next);
			disagreeTextView.setText(R.string.nc_camera_disagree_then_exit);
			// Second stage is centered. Its width dp2px(292) depends on screen density, for
			// example 876 px at density 3.0. The -2 height is WRAP_CONTENT.
			if (mWindow != null) {
				mWindow.setGravity(Gravity.CENTER);
			}
			if (mWindow != null) {
				mWindow.setLayout(SizeUtils.dp2px(292f), -2);
			}
		}
	}

	/**
	 * Each append is followed by its own color and size, so the styling calls go after the segment
	 * they apply to. Links open the URL from PolicyUrls in WebActivity.
	 */
	public final void fillContentText(TextView textView) {
		final ComponentActivity activity = this.activity;
        SpanUtils builder = SpanUtils.with(textView);
        builder.append("1. 为了让您能够正常使用本APP相关功能，我们将向您申请以下权限：存储空间，您有权拒绝；\n");
        builder.setForegroundColor(ContextCompat.getColor(activity, R.color.nc_base_color_464646));
        builder.setFontSize(13, true);
        // The trailing "\n" in each item plus appendLine leaves an empty line between items.
        builder.appendLine();
        builder.append("2. 未经您的同意，我们不会从第三方获取，共享或者对外提供您的信息，请放心使用；\n");
        builder.setForegroundColor(ContextCompat.getColor(activity, R.color.nc_base_color_464646));
        builder.setFontSize(13, true);
        builder.appendLine();
        builder.append("3. 我们会采取安全防护措施来保护您的隐私；\n");
        builder.setForegroundColor(ContextCompat.getColor(activity, R.color.nc_base_color_464646));
        builder.setFontSize(13, true);
        builder.appendLine();
        builder.append("您可以查看完整的《");
        builder.setForegroundColor(ContextCompat.getColor(activity, R.color.nc_base_color_464646));
        builder.setFontSize(13, true);
        builder.append("隐私协议");
        // Link segments take their color from setClickSpan, with underline on, instead of from
        // setForegroundColor. The URL is looked up at click time, not when the text is built.
        builder.setClickSpan(ContextCompat.getColor(activity, R.color.nc_camera_argument_link_color), true, view -> {
                WebActivity.Launcher.start(activity, PolicyUrls.Companion.getInstance().getPrivacyUrl(PrivacyAgreementDialog.this.getActivity()));
        });
        // setFontSize(13, true) gives each segment a size of 13 in dp units.
        builder.setFontSize(13, true);
        builder.append("》和《");
        builder.setForegroundColor(ContextCompat.getColor(activity, R.color.nc_base_color_464646));
        builder.setFontSize(13, true);
        builder.append("用户服务协议");
        builder.setClickSpan(ContextCompat.getColor(activity, R.color.nc_camera_argument_link_color), true, view -> {
                WebActivity.Launcher.start(activity, PolicyUrls.Companion.getInstance().getUserServiceUrl(PrivacyAgreementDialog.this.getActivity()));
        });
        builder.setFontSize(13, true);
        builder.append("》。如您同意，请点击下方同意按钮开始接受我们的服务。");
        builder.setForegroundColor(ContextCompat.getColor(activity, R.color.nc_base_color_464646));
        builder.setFontSize(13, true);
        // create() writes the built spans into textView, replacing its previous text.
        builder.create();
	}

	public final void setIntroText(TextView textView) {
		final ComponentActivity $context = this.activity;
		// The app name from resources is inserted into the opening sentence.
		String string = textView.getResources().getString(R.string.app_name);
		SpanUtils builder = SpanUtils.with(textView);
		builder.append("您使用" + string + "提供的服务之前，请您认真阅读《");
		builder.setFontSize(13, true);
		builder.setForegroundColor(ContextCompat.getColor($context, R.color.nc_base_color_464646));
		builder.append("用户服务协议");
		builder.setClickSpan(ContextCompat.getColor($context, R.color.nc_camera_argument_link_color), true, view -> {
				WebActivity.Launcher.start($context, PolicyUrls.Companion.getInstance().getUserServiceUrl(getActivity()));
		});
		builder.setFontSize(13, true);
		builder.append("》和《");
		builder.setForegroundColor(ContextCompat.getColor($context, R.color.nc_base_color_464646));
		builder.setFontSize(13, true);
		builder.append("隐私政策");
		builder.setForegroundColor(ContextCompat.getColor($context, R.color.nc_base_color_464646));
		builder.setClickSpan(ContextCompat.getColor($context, R.color.nc_camera_argument_link_color), true, view -> {
				WebActivity.Launcher.start($context, PolicyUrls.Companion.getInstance().getPrivacyUrl(getActivity()));
		});
		builder.setFontSize(13, true);
		builder.append("》\n\n若您不同意相关协议，很遗憾我们将无法为您提供服务。若同意，请点击“同意并进入”开始您的体验\n");
		builder.setFontSize(13, true);
		// Replaces the first stage's text in the same contentTextView, so the earlier links stop
		// being shown.
		builder.create();
	}

	public void dismiss() {
		getDialog().dismiss();
	}

	/**
	 * The first call runs the builder given in the constructor, and later calls return the same
	 * Dialog.
	 */
	public final Dialog getDialog() {
		return (Dialog) dialogLazy.getValue();
	}


	public final Function0<Unit> getDoOnAgreed() {
		return this.doOnAgreed;
	}

	@Override
	public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
		// Also builds the dialog if no earlier call has, so the listener is attached to the same
		// instance that show() uses.
		getDialog().setOnDismissListener(onDismissListener);
	}
}
