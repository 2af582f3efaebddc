package app.lazyload.fragment.overlay;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

import com.lanvorio.mmcameracts.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Loading overlay added to an activity's content view; one process-wide instance is built from the
 * application context.
 */
public final class ActivityLoadingOverlay {

    public static final ActivityLoadingOverlay.Companion Companion = new ActivityLoadingOverlay.Companion(null);
    public ActivityLoadingOverlay(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        new SoftReference<>(context);

        final class LoadingViewFactory extends Lambda<View> implements Function0<View> {

            @Override
            public final View invoke() {
                return buildLoadingView(ActivityLoadingOverlay.this, context);
            }

            public LoadingViewFactory() {
                super(0);
            }
        }
        // The loading view is built once, on first getLoadingView call.
        this.loadingViewLazy = LazyKt.lazy ((Function0) (new LoadingViewFactory()));


        LazyKt.lazy ((Function0) (new app.lazyload.fragment.overlay.InflaterProvider(context)));
        this.fillParamsLazy = LazyKt.lazy ((Function0) (TemplateFeedLoadCoroutine.INSTANCE));
        this.wrapParamsLazy = LazyKt.lazy ((Function0) (WrapContentParams.INSTANCE));

        new ArrayList<>();

        // Forces creation now, but the soft reference may be cleared under memory pressure, after
        // which show and dismiss do nothing.
        viewRef = new SoftReference<View>(getLoadingView());
    }

    public static final View buildLoadingView(ActivityLoadingOverlay activityLoadingOverlay, Context context) {
        return activityLoadingOverlay.createLoadingView(context);
    }

    public final View createLoadingView(Context context) {
        ProgressBar progressBar = new ProgressBar(context);
        // Tinting the indeterminate drawable needs API 21; older devices keep the default colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressBar.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorPrimary)));
        }

        TextView msgView = new TextView(context);
        msgView.setText(context.getString(R.string.loading));
        // setTextSize is given the pixel unit, so this pixel value is not scaled a second time.
        float size = spToPx(context, 8.0F);
        msgView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        msgView.setPadding(0, dpToPx(context, 6.0F), 0, 0);
        // -1 is opaque white.
        msgView.setTextColor(Color.WHITE);
        LinearLayout innerView = new LinearLayout(context);
        innerView.setOrientation(LinearLayout.VERTICAL);
        // 17 is Gravity.CENTER.
        innerView.setGravity(Gravity.CENTER);
        // Black at about 45 percent alpha (0x73 of 0xFF).
        innerView.setBackgroundColor(Color.parseColor("#73000000"));
        innerView.addView((View)progressBar, this.dpToPx(context, 48.0F), this.dpToPx(context, 48.0F));
        innerView.addView((View)msgView, this.getWrapParams());


        LinearLayout rootView = new LinearLayout(context);
        rootView.setGravity(Gravity.CENTER);
        rootView.setBackgroundColor(Color.TRANSPARENT);
        // Example: at density 2.0 the 114dp box is 228 px square.
        rootView.addView(innerView, this.dpToPx(context, 114.0F), this.dpToPx(context, 114.0F));
        return (View)rootView;
    }


    public final LinearLayout.LayoutParams getFillParams() {
        return (LinearLayout.LayoutParams)this.fillParamsLazy.getValue();
    }


    public Function0<Unit> dismissCallback;

    public final void dismiss(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Does nothing when the view was collected; dismissCallback runs only if it was actually
        // removed.
        View view = this.viewRef.get();
        if(view != null) {
            ViewGroup rootView = (ViewGroup)activity.getWindow().getDecorView().findViewById(android.R.id.content);
            rootView.removeView(view);
            Function0<Unit> callback = this.dismissCallback;
            if(callback != null) {
                callback.invoke();

            }
        }
    }

    public final LinearLayout.LayoutParams getWrapParams() {
        return (LinearLayout.LayoutParams)this.wrapParamsLazy.getValue();
    }

    public final float spToPx(Context context, float sp) {
        // Unit 2 is COMPLEX_UNIT_SP and scales by the font scale as well as density.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public final int dpToPx(Context context, float dp) {
        // Unit 1 is COMPLEX_UNIT_DIP; the cast truncates, e.g. 48dp at density 1.5 gives 72.
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public SoftReference<View> viewRef;

    public final void show(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        View view = this.viewRef.get();
        if(view != null) {
            // The same view may still be attached to another activity; it is detached first
            // because a view can have only one parent.
            ViewParent viewParent = view.getParent();
            LinearLayout.LayoutParams lp;
            ViewGroup parent, rootView;
            parent = viewParent instanceof ViewGroup ? (ViewGroup) viewParent : null;
            if (parent != null) {
                parent.removeView(view);
            }
            rootView = (ViewGroup)activity.getWindow().getDecorView().findViewById(android.R.id.content);
            lp = this.getFillParams();
            rootView.addView(view, lp);
            detachOnDestroy(activity, rootView, view);

            Function0<Unit> callback = this.showCallback;
            if (callback != null) {
                callback.invoke();
            }
        }
    }

    private void detachOnDestroy(final Activity activity, final ViewGroup rootView, final View view) {
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) { }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) {
                if (a != activity) {
                    return;
                }
                if (view.getParent() == rootView) {
                    rootView.removeView(view);
                }
                a.getApplication().unregisterActivityLifecycleCallbacks(this);
            }
        });
    }

    public static final ActivityLoadingOverlay getInstance() {
        return instance;
    }

    public static final void setInstance(ActivityLoadingOverlay activityLoadingOverlay) {
        instance = activityLoadingOverlay;
    }

    public final View getLoadingView() {
        return (View)this.loadingViewLazy.getValue();
    }

    public final Lazy loadingViewLazy;
    public final Lazy fillParamsLazy;
    public final Lazy wrapParamsLazy;

    public Function0<Unit> showCallback;
    /**
     * volatile so the double-checked lock in Companion publishes a fully built instance.
     */
    public static volatile ActivityLoadingOverlay instance;

    public static final class Companion {
        public final ActivityLoadingOverlay getInstance(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            ActivityLoadingOverlay activityLoadingOverlay = ActivityLoadingOverlay.getInstance();
            if(activityLoadingOverlay == null)
                synchronized (this) {
                activityLoadingOverlay = ActivityLoadingOverlay.getInstance();
                if(activityLoadingOverlay == null) {
                    // The application context is kept so the singleton does not hold an activity;
                    // views are therefore built without an activity theme.
                    Context applicationContext = context.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "context.applicationContext");
                    activityLoadingOverlay = new ActivityLoadingOverlay(applicationContext);
                    ActivityLoadingOverlay.setInstance(activityLoadingOverlay);
                }
            }

            return activityLoadingOverlay;
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
