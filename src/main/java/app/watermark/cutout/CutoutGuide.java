/*
 * Shows one-time highlight guides on the cutout screen and remembers which ones have been seen.
 * Each step is a bit flag checked against an int bitmask kept in DefaultPrefs. showGuide
 * highlights a target view with a rounded rectangle, positions the hint for that step, shows it
 * and marks the step as seen. The last guide is kept in a static field so that isShowing and
 * dismiss can act on it.
 */
package app.watermark.cutout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.RelativeLayout;

import com.lanvorio.mmcameracts.R;

import app.stats.bridge.StatEvents;
import app.prefs.defaults.DefaultPrefs;
import app.widget.core.GuideClickListener;
import app.widget.core.GuideDismissListener;
import app.widget.core.StringUtils;
import app.widget.core.GuideShape;

/**
 * key_cut_out_show_guide_progress 按位记录已显示过的抠图引导,某位为1表示不再展示该引导
 */
public class CutoutGuide {
    private static final String PROGRESS = "key_cut_out_show_guide_progress";
    public static StringUtils guide;

    /**
     * The Rect is in window coordinates, and showGuide derives the highlight bounds and hint
     * margins from it.
     */
    public static Rect getViewRect(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    public static boolean isShowing() {
        return guide != null && (guide.isShown() || guide.isVisible());
    }

    public static boolean needShow(int step) {
        int progress = getProgress();
        // Every bit of step must already be set to count as seen. With progress 1, needShow(256)
        // is true and needShow(1) is false.
        return (progress & step) != step;
    }

    public static void saveProgress(int step) {
        int progress = getProgress();
        // OR keeps the earlier steps: progress 1 with step 4096 gives 4097.
        progress |= step;
        DefaultPrefs.setInt(PROGRESS, progress);
    }

    public static StringUtils showGuide(Context c, View view, final GuideClickListener request, GuideDismissListener listener, int step, int showDuration) {
        // Returns null without showing or saving anything when the context or view is missing, or
        // when the context is not an Activity.
        if (c == null || view == null) {
            return null;
        }
        Rect unlockRect = getViewRect(view);
        if (c instanceof Activity) {
            StringUtils.Builder builder = new StringUtils.Builder((Activity) c);
            builder.setLayout(R.layout.vd, layout -> {
                int horizontalMargin = (int) layout.getResources().getDimension(R.dimen.ft);
                int verticalMargin = (int) layout.getResources().getDimension(R.dimen.fh);
                // Only steps 256, 1 and 4096 have a hint view. Any other step still gets the
                // highlight, the stat event and a saved progress bit.
                switch (step) {
                    case 256:
                        View guideView2 = layout.findViewById(R.id.a75);
                        guideView2.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) guideView2.getLayoutParams();
                        params.bottomMargin = c.getResources().getDimensionPixelSize(R.dimen.fk);
                        // The left offset is a fifth of the target's right edge: right 500 gives
                        // 100.
                        params.leftMargin = unlockRect.right / 5;
                        guideView2.setLayoutParams(params);
                        break;

                    case 1:
                        View guideView1 = layout.findViewById(R.id.a74);
                        guideView1.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) guideView1.getLayoutParams();
                        // The bottom margin is the target's height plus the vertical margin:
                        // height 120 and margin 16 give 136.
                        params2.bottomMargin = unlockRect.bottom - unlockRect.top + verticalMargin;
                        params2.leftMargin = unlockRect.left + horizontalMargin;
                        guideView1.setLayoutParams(params2);
                        break;

                    case 4096:
                        View guideView3 = layout.findViewById(R.id.a76);
                        guideView3.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) guideView3.getLayoutParams();
                        params3.bottomMargin = unlockRect.bottom - unlockRect.top + verticalMargin;
                        params3.rightMargin = verticalMargin;
                        guideView3.setLayoutParams(params3);
                        break;
                }
                StatEvents.logMetricStat("cutout_guide", null, null, "cutout_cut_page", Integer.toString(step), null, null, null, 0L, 0L);
            });
            builder.setShape(GuideShape.ROUNDED_RECTANGLE);
            builder.setBounds(unlockRect.centerX(), unlockRect.centerY(), unlockRect.width(), unlockRect.height());
            builder.setAdRequest(request);
            builder.setup();
            builder.setCancelable(true);
            builder.setTouchOutside(true);
            builder.setAlwaysShow(false);
            builder.setListener(listener);
            builder.setEnterAnim(true);
            builder.setDuration(showDuration);
            guide = builder.create();
            guide.show();
            // Progress is saved as soon as the guide is shown, not when it is dismissed, so a
            // guide closed early is not offered again.
            saveProgress(step);
            return guide;
        }
        return null;
    }

    public static int getProgress() {
        return DefaultPrefs.getInt(PROGRESS, 0);
    }

    public static void dismiss() {
        if (guide != null) {
            if (guide.isShown()) {
                guide.remove();
            }
            // The field is cleared even when the guide is no longer shown, so isShowing returns
            // false afterwards.
            guide = null;
        }
    }
}
