// Stand-in helper shared by the ad SDK stand-ins in stubs/ (GroMore, Pangle, Baidu, Kuaishou, GDT, JD):
// the plain ad that fills a request, made from the request (a title and a solid image), shown in the
// views the app hands over. No network.
package standin.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PlainAd {
    /** Length of the stand-in's video; a reward is earned only when the ad is closed after it. */
    public static final long VIDEO_MS = 15_000L;
    public static final long SPLASH_MS = 5_000L;
    public static final String CLOSE_TAG = "standin_ad_close";

    public interface Events {
        void onShow();
        void onClick();
        void onVideoEnd();
        /** watchedToEnd is true when the close came after the video's end. */
        void onClose(boolean watchedToEnd);
    }

    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final String title;
    public final int color;
    public boolean shown;
    public boolean videoEnded;
    public boolean closed;
    public boolean destroyed;
    private View shownView;
    private Runnable videoEnd;

    public PlainAd(String title) {
        this.title = title == null || title.isEmpty() ? "Ad" : "Ad " + title;
        float hue = (this.title.hashCode() & 0x7fffffff) % 360;
        this.color = Color.HSVToColor(new float[]{hue, 0.6f, 0.9f});
    }

    /** Posts a request's answer to the main thread, as an SDK answers asynchronously. */
    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public Bitmap image(int w, int h) {
        Bitmap bmp = Bitmap.createBitmap(Math.max(w, 1), Math.max(h, 1), Bitmap.Config.ARGB_8888);
        bmp.eraseColor(color);
        return bmp;
    }

    /** The ad's view: a solid image with the title over it. */
    public View view(Context context, Events events) {
        FrameLayout frame = new FrameLayout(context);
        ImageView image = new ImageView(context);
        image.setImageBitmap(image(64, 36));
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        frame.addView(image, new FrameLayout.LayoutParams(-1, -1));
        TextView text = new TextView(context);
        text.setText(title);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        frame.addView(text, new FrameLayout.LayoutParams(-1, -2, Gravity.CENTER));
        if (events != null) {
            frame.setOnClickListener(v -> events.onClick());
        }
        return frame;
    }

    /** Shows the ad inside the container the app hands over; reports show at once. */
    public View showIn(ViewGroup container, Events events) {
        View v = view(container.getContext(), events);
        container.removeAllViews();
        container.addView(v, new ViewGroup.LayoutParams(-1, -1));
        shownView = v;
        markShown(events);
        return v;
    }

    /**
     * Shows the ad over the whole activity with a close button; with a video, its end is reported after
     * VIDEO_MS. Close reports whether it came after the video's end.
     */
    public void showFullScreen(Activity activity, boolean video, Events events) {
        ViewGroup root = activity.findViewById(android.R.id.content);
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setBackgroundColor(Color.BLACK);
        TextView close = new TextView(activity);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setTag(CLOSE_TAG);
        close.setContentDescription("close");
        page.addView(close, new LinearLayout.LayoutParams(-2, -2));
        page.addView(view(activity, events), new LinearLayout.LayoutParams(-1, 0, 1f));
        close.setOnClickListener(v -> close(events));
        root.addView(page, new ViewGroup.LayoutParams(-1, -1));
        shownView = page;
        markShown(events);
        if (video) {
            videoEnd = () -> {
                videoEnded = true;
                events.onVideoEnd();
            };
            MAIN.postDelayed(videoEnd, VIDEO_MS);
        } else {
            videoEnded = true;
        }
    }

    /** A splash: shown in the container with a skip button; the countdown's end closes it as watched. */
    public void showSplash(ViewGroup container, Events events) {
        FrameLayout frame = new FrameLayout(container.getContext());
        frame.addView(view(container.getContext(), events), new FrameLayout.LayoutParams(-1, -1));
        TextView skip = new TextView(container.getContext());
        skip.setText("Skip");
        skip.setTag(CLOSE_TAG);
        skip.setOnClickListener(v -> close(events));
        frame.addView(skip, new FrameLayout.LayoutParams(-2, -2, Gravity.END | Gravity.TOP));
        container.removeAllViews();
        container.addView(frame, new ViewGroup.LayoutParams(-1, -1));
        shownView = frame;
        markShown(events);
        videoEnd = () -> {
            videoEnded = true;
            close(events);
        };
        MAIN.postDelayed(videoEnd, SPLASH_MS);
    }

    private static Activity resumed;
    private static boolean watching;

    /**
     * For SDKs whose show() takes no activity: follows the app's resumed activity from the load on, so
     * show() can put the ad over it.
     */
    public static void watch(Context context) {
        if (context instanceof Activity) {
            resumed = (Activity) context;
        }
        if (watching || !(context.getApplicationContext() instanceof android.app.Application)) {
            return;
        }
        watching = true;
        ((android.app.Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(
                new android.app.Application.ActivityLifecycleCallbacks() {
                    public void onActivityCreated(Activity a, android.os.Bundle b) { }
                    public void onActivityStarted(Activity a) { }
                    public void onActivityResumed(Activity a) { resumed = a; }
                    public void onActivityPaused(Activity a) { }
                    public void onActivityStopped(Activity a) { }
                    public void onActivitySaveInstanceState(Activity a, android.os.Bundle b) { }
                    public void onActivityDestroyed(Activity a) { if (resumed == a) resumed = null; }
                });
    }

    public static Activity topActivity() {
        return resumed;
    }

    /** Runs shown once the view is on screen (attached to a window). */
    public static void whenShown(View view, Runnable shown) {
        if (view.isAttachedToWindow()) {
            shown.run();
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                shown.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** Marks the ad shown; the show is reported on a later main-loop turn, as an SDK reports it. */
    private void markShown(Events events) {
        shown = true;
        if (events != null) {
            MAIN.post(events::onShow);
        }
    }

    public void close(Events events) {
        if (closed) {
            return;
        }
        closed = true;
        if (videoEnd != null) {
            MAIN.removeCallbacks(videoEnd);
        }
        remove();
        if (events != null) {
            events.onClose(videoEnded);
        }
    }

    public void remove() {
        if (shownView != null && shownView.getParent() instanceof ViewGroup) {
            ((ViewGroup) shownView.getParent()).removeView(shownView);
        }
        shownView = null;
    }

    public void destroy() {
        destroyed = true;
        if (videoEnd != null) {
            MAIN.removeCallbacks(videoEnd);
        }
        remove();
    }
}
