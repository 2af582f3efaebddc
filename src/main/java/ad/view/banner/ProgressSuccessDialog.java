/*
 * Dialog that shows a spinning progress wheel and can then switch to an animated success tick,
 * with a title and an optional cancel callback. The constructor only stores its arguments.
 * onCreate inflates the layout, applies the title and cancelable flag, and loads the views and the
 * success animation set, and onStart resizes the window. showProgress and showSuccess need
 * onCreate to have run, since they use the views it looks up. Cancellation by the back key or the
 * cancel view is reported through CancelCallback.
 */
package ad.view.banner;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.share.ProgressWheel;
import app.share.SuccessTickView;
import app.camera.ClickGuard;
import android.view.animation.AnimationUtils;
import com.lanvorio.mmcameracts.R;

/**
 * 执行进度 和 成功动画
 */
public class ProgressSuccessDialog extends Dialog implements View.OnClickListener {
    /**
     * May be null. Every call site checks it before calling onCancel.
     */
    public CancelCallback listener = null;
    public String title;
    public boolean cancelable;
    public AnimationSet successAnimSet;
    public View maskLeft;
    public View maskRight;
    public ProgressWheel progressWheel;
    public FrameLayout successFrame;
    public SuccessTickView successTick;
    public TextView titleView;

    public ProgressSuccessDialog(Context context, CancelCallback listener, String title, boolean cancelable) {
        super(context);
        this.listener = listener;
        this.title = title;
        this.cancelable = cancelable;
    }

    @Override
    public void onBackPressed() {
        // When cancelable, the back key only notifies the listener and does not call super, so the
        // dialog stays open unless the callback dismisses it.
        if (cancelable) {
            if (listener != null) {
                listener.onCancel();
            }
        }else{
            // Not cancelable: the back key is left to Dialog's default handling, under the
            // setCancelable(false) applied in onCreate.
            super.onBackPressed();
        }


    }

    @Override
    public void onClick(View v) {

        // Clicks that ClickGuard rejects are dropped before the id is checked.
        if (!ClickGuard.allow()) {
            return;
        }
        if (v.getId() == R.id.action_cancel) {
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ad_dialog);
        setCancelable(cancelable);

        // The cast requires the animation resource to be a set. showSuccess reads its first two
        // children, for the left and right masks.
        successAnimSet = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.success_mask_layout);

        successFrame = (FrameLayout) findViewById(R.id.success_frame);
        successTick = (SuccessTickView) findViewById(R.id.success_tick);
        progressWheel = (ProgressWheel) findViewById(R.id.progressWheel);
        // getColor(int) without a theme is the older Resources call.
        progressWheel.setBarColor(getContext().getResources().getColor(R.color.success_stroke_color));

        maskLeft = successFrame.findViewById(R.id.mask_left);
        maskRight = successFrame.findViewById(R.id.mask_right);

        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(title);


    }


    /**
     * 更改dialog  宽高
     */
    @Override
    public void onStart() {
        super.onStart();

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = getWindow().getAttributes();

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is the full screen height from the system display metrics, not the height of
        // the dialog's window or activity.
        params.height = Resources.getSystem().getDisplayMetrics().heightPixels;
        getWindow().setAttributes(params);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Before onCreate the view is null and the call has no effect. onCreate then shows the
        // title given to the constructor.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Needs onCreate to have run, or the wheel field is still null.
     */
    public void showProgress() {
        progressWheel.setVisibility(View.VISIBLE);
        successFrame.setVisibility(View.GONE);
    }

    public void showSuccess(Animation.AnimationListener listener) {
        // The rotation is loaded on each call. It starts on maskRight after the set's second
        // animation, so the rotation is the last one applied there.
        Animation roate = AnimationUtils.loadAnimation(getContext(), R.anim.success_bow_roate);

        progressWheel.setVisibility(View.GONE);
        successFrame.setVisibility(View.VISIBLE);
        maskLeft.startAnimation(successAnimSet.getAnimations().get(0));
        maskRight.startAnimation(successAnimSet.getAnimations().get(1));
        successTick.play(listener);
        maskRight.startAnimation(roate);
    }

 /**
  * Fired by the back key when the dialog is cancelable, and by a click on the cancel view.
  */
 public interface CancelCallback {
        void onCancel();
    }
}
