/*
 * Shows one-time onboarding guides over the gallery and camera screens. showCutoutGuide builds a
 * highlight guide around an anchor view and positions its text, finger, panel and animation views
 * from the anchor's window bounds. It keeps the shown guide in the static guideLoader, so a second
 * call returns that guide instead of stacking another, and the dismiss listener clears the slot.
 * When the third-guide flag is on, taps on the guide log an event and open the VIP screen for
 * non-privileged users. scheduleThirdGuide posts a delayed task on the shared main-thread handler
 * that does the same, and the tap paths cancel that pending task first. The camera guides show a
 * hand-gesture dialog once each, gated by camera permission and a stored flag.
 */
package app.camera.guide;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.lanvorio.mmcameracts.R;

import app.ads.base.HandGestureView;
import app.widget.core.GuideShape;
import app.widget.core.StringUtils;
import app.camera.CameraPrefs;
import app.config4.FeatureConfig;
import app.common.ui.core.ads.AlbumAdState;
import app.prefs.defaults.DefaultPrefs;
import app.stats.bridge.StatEvents;
import app.model3.VipManager;
import app.lazyload.common.toast.ToastUtils;
import app.data.base.config.util.StringDecoder;
import app.data.model.entity.notice.NoticeParams;
import ads.reward.ui.VipLauncher;
import app.core.PermissionRequest2;
import app.core.PermissionResult;
import app.common.util.AppInfoFacade;
import belveTo.CutoutEditActivity;

public class CameraGuide {
    /**
     * The cutout guide currently on screen, or null; showCutoutGuide returns it instead of
     * building a second one while it is set.
     */
    public static StringUtils guideLoader;
    /**
     * Main-looper handler holding the delayed third-guide task; the tap handlers call
     * removeCallbacksAndMessages(null), which drops every pending message on this handler.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Read once when the class is initialized, so it stays fixed for the process; the stat check
     * after showing the guide queries the decoder again instead of using this copy.
     */
    public static final boolean thirdGuideEnabled = StringDecoder.INSTANCE.isThirdGuideEnabled();

    public static boolean isThirdGuideEnabled() {
        return thirdGuideEnabled;
    }

    /**
     * Gives the view's rectangle in window coordinates: a 100x40 view at (20, 300) gives Rect(20,
     * 300, 120, 340). Before layout, width and height are 0 and the rect collapses to a point.
     */
    public static Rect boundsOf(View view) {
        int[] pos = new int[2];
        view.getLocationInWindow(pos);
        return new Rect(pos[0], pos[1], pos[0] + view.getWidth(), pos[1] + view.getHeight());
    }

    /**
     * Returns the guide already on screen if there is one; otherwise builds, shows and returns a
     * new one, or null when the context or anchor is null or the context is not an Activity.
     */
    public static StringUtils showCutoutGuide(Context context, View anchor){
        if(context == null || anchor == null) return null;
        if(guideLoader != null) return guideLoader;

        // Captured once, before the layout callback runs, so the guide uses the anchor's position
        // at call time.
        final Rect anchorBounds = boundsOf(anchor);

        if(!(context instanceof Activity)) return null;

        StringUtils.Builder settings = new StringUtils.Builder((Activity)context);
        // The callback fills the two text views, places the finger, panel and animation relative
        // to the anchor, wires the close control, and stores the gallery-guide-shown flag whenever
        // it runs, independent of any user action.
        settings.setLayout(R.layout.zc, root -> {
            {
                TextView tv = root.findViewById(R.id.b1r);
                // Swaps one hex color in the string resource's HTML for another before parsing, so
                // the highlighted words use the replacement color.
                String desc = tv.getContext().getString(R.string.ai8).replaceAll("#00D07A", "#FF2D67");
                // The flag-taking fromHtml overload exists only from API 24; older devices use the
                // single-argument form.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    tv.setText(Html.fromHtml(desc, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    tv.setText(Html.fromHtml(desc));
                }

                tv = root.findViewById(R.id.b1s);
                desc = tv.getContext().getString(R.string.ai9).replaceAll("#00D07A", "#FF2D67");
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    tv.setText(Html.fromHtml(desc, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    tv.setText(Html.fromHtml(desc));
                }
            }

            {
                View finger = root.findViewById(R.id.u5);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)finger.getLayoutParams();
                int offset = (int)finger.getResources().getDimension(R.dimen.fh);
                // With fh at 20 px and the anchor's right at 500 and top at 300, the finger gets
                // left 480 and top 260, just above the anchor's right edge.
                lp.leftMargin = anchorBounds.right - offset;
                lp.topMargin = anchorBounds.top - offset * 2;
                finger.setLayoutParams(lp);
            }

            {
                View clean = root.findViewById(R.id.a89);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)clean.getLayoutParams();
                // The cast applies before the multiplication, so a fractional dimension is
                // truncated first; bottom 340 with fh 20 gives a top margin of 400.
                lp.topMargin = anchorBounds.bottom + (int)clean.getResources().getDimension(R.dimen.fh) * 3;
                clean.setLayoutParams(lp);
            }

            // With the third-guide flag on, this control does not close the guide: it cancels the
            // pending auto task, logs, and may open the VIP screen. Otherwise it removes the
            // guide, ignoring any failure.
            root.findViewById(R.id.yi).setOnClickListener(v -> {
                if(thirdGuideEnabled){
                    handler.removeCallbacksAndMessages(null);
                    StatEvents.logLargeEvent("guide_third_album", null, null, null, null, null, "hand", null);
                    if(!VipManager.INSTANCE.isPrivileged()){
                        VipLauncher.launch(AppInfoFacade.getContext(), "guider_third");
                    }
                    return;
                }

                if(guideLoader != null){
                    try{
                        guideLoader.remove();
                        if(FeatureConfig.isShowOnboarding()){
                            ToastUtils.show(context, R.string.ee);
                        }
                    } catch (Exception e){
                    }
                    // Cleared even if remove threw, so a later call can build a fresh guide.
                    guideLoader = null;
                }
                StatEvents.logLargeEvent("cutout_guide", null, null, "close", "gallery_page", null, null, null);
            });

            LottieAnimationView lottie = root.findViewById(R.id.a95);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)lottie.getLayoutParams();
            // The truncated fh dimension times three is subtracted from the anchor's right edge,
            // and the animation's top is the anchor's vertical center.
            lp.leftMargin = anchorBounds.right - (int)lottie.getResources().getDimension(R.dimen.fh) * 3;
            lp.topMargin = anchorBounds.centerY();
            lottie.setLayoutParams(lp);
            lottie.setImageAssetsFolder("anim");
            lottie.setAnimation(R.raw.g);
            DefaultPrefs.setBoolean("key_gallery_already_show_guide", true);
            StatEvents.logMetricStat("cutout_guide", null, null, "gallery_page", null, null, null, null, 0, 0);
        });
        settings.setShape(GuideShape.ROUNDED_RECTANGLE);
        // The highlight is given as center point plus width and height, from the same bounds used
        // for the child views.
        settings.setBounds(anchorBounds.centerX(), anchorBounds.centerY(), anchorBounds.width(), anchorBounds.height());
        // The third-guide branch matches the close control; otherwise this advances the album ad
        // state and either shows a toast when onboarding is on or opens the cutout editor with
        // gallery_page and guide params.
        settings.setAdRequest(dialog -> {
            if(thirdGuideEnabled){
                handler.removeCallbacksAndMessages(null);
                StatEvents.logLargeEvent("guide_third_album", null, null, null, null, null, "hand", null);
                if(!VipManager.INSTANCE.isPrivileged()){
                    VipLauncher.launch(AppInfoFacade.getContext(), "guider_third");
                }
                return;
            }
            NoticeParams params = new NoticeParams();
            params.page = "gallery_page";
            params.source = "guide";
            // Only state 1 advances to 2; any other state is left unchanged.
            if(AlbumAdState.INSTANCE.getState() == 1){
                AlbumAdState.INSTANCE.setState(2);
            }
            if(FeatureConfig.isShowOnboarding()){
                ToastUtils.show(context, R.string.ee);
            } else {
                CutoutEditActivity.startOther(context, params, "guide", false);
            }
            StatEvents.logLargeEvent("cutout_guide", null, null, "guide", "gallery_page", null, null, null);
        });
        settings.setup();
        settings.setCancelable(true);
        settings.setTouchOutside(true);
        // However the guide goes away, the next call may show a new one.
        settings.setListener(guide -> guideLoader = null);
        guideLoader = settings.create();
        guideLoader.show();
        if(StringDecoder.INSTANCE.isThirdGuideEnabled()){
            StatEvents.logTripleStat("guide_third_album", null, null);
        }
        // Posted for every newly shown guide whether or not the flag is on; the task checks the
        // flag itself when it runs.
        scheduleThirdGuide();
        return guideLoader;
    }

    /**
     * Posts a one-shot task after FeatureConfig's delay. Only removeCallbacksAndMessages on the
     * shared handler drops it, and each call queues another task.
     */
    public static void scheduleThirdGuide(){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isThirdGuideEnabled()){
                    StatEvents.logLargeEvent("guide_third_album", null, null, null, null, null, "auto", null);
                    if(!VipManager.INSTANCE.isPrivileged()){
                        VipLauncher.launch(AppInfoFacade.getContext(), "guider_third");
                    }
                }
            }
        }, FeatureConfig.getThirdGuideDelay());
    }

    /**
     * Finds a HandGestureView by tag under the content view's grandparent, dismisses it and
     * reports whether one was found. Expects an activity whose content view has a ViewGroup
     * grandparent.
     */
    public static boolean dismissHandGesture(Activity activity){
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup decor = (ViewGroup)content.getParent().getParent();
        HandGestureView wrapper = decor.findViewWithTag("HandGestureViewTag");
        if(wrapper != null){
            wrapper.dismiss();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Modes 0, 1 and 2 pick the tip text and its once-only pref key; any other mode leaves the key
     * empty and returns without showing anything.
     */
    public static void showTakePhotoGuide(Context context, int mode){
        if(context == null){
            return;
        }
        // Without camera permission nothing is shown and the flag stays unset, so the guide can
        // appear on a later call.
        final PermissionResult result = PermissionRequest2.create(context).check(Manifest.permission.CAMERA);
        if(PermissionResult.GRANTED != result){
            return;
        }
        String tips = "";
        String sign = "";
        switch (mode){
            case 0:
                tips = context.getResources().getString(R.string.ao5);
                sign = "take_photo_change_mode_guide_shown";
                break;
            case 1:
                tips = context.getResources().getString(R.string.anv);
                sign = "take_photo_switch_filter_guide_shown";
                break;
            case 2:
                tips = context.getResources().getString(R.string.ao6);
                sign = "take_photo_switch_poster_guide_shown";
                break;
            default:
                break;
        }
        if(TextUtils.isEmpty(sign)){
            return;
        }
        final CameraPrefs prefs = CameraPrefs.getInstance();
        if(prefs.getFlag(sign)){
            return;
        }
        // Stored before the Activity check, so a non-Activity context marks the guide as shown
        // without displaying it.
        prefs.putBoolean(sign, true);
        if(context instanceof Activity){
            HandGestureView.DialogBuilder builder = new HandGestureView.DialogBuilder((Activity)context);
            builder.setText(tips);
            builder.setStyle(1);
            builder.build().show();
        }
    }

    public static void showSwitchCameraGuide(Context context){
        if(context == null) return;
        final PermissionResult result = PermissionRequest2.create(context).check(Manifest.permission.CAMERA);
        if(PermissionResult.GRANTED != result){
            return;
        }
        final CameraPrefs prefs = CameraPrefs.getInstance();
        if(prefs.getFlag("take_photo_switch_camera_guide_shown")){
            return;
        }
        prefs.putBoolean("take_photo_switch_camera_guide_shown", true);
        // As above, the flag is already set when a non-Activity context returns here; style 0
        // differs from the style 1 used by the mode tips.
        if(!(context instanceof Activity)) return;
        HandGestureView.DialogBuilder builder = new HandGestureView.DialogBuilder((Activity)context);
        builder.setText(context.getResources().getString(R.string.anw));
        builder.setStyle(0);
        builder.build().show();
    }
}
