package com.bramerel.edit.free.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

import app.camera.core.StringDecoder;

/**
 * Stops a running app bar fling (looked up by reflection) when a new touch or nested scroll starts.
 */
public class AppBarLayoutBehavior extends AppBarLayout.Behavior {
    public static final String TAG = StringDecoder.decode("");
    public boolean isScrollBlocked;
    public boolean isNonTouchScroll;


    public AppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final Field getFlingRunnableField() throws NoSuchFieldException {

        Class clazz = AppBarLayoutBehavior.class;

        Class clazz1 = clazz.getSuperclass();

        try {
            Class clazz2 = null;

            if (clazz1 != null)
                clazz2 = clazz1.getSuperclass();
            if (clazz2 != null) {
                Field field = clazz2.getDeclaredField(StringDecoder.decode(""));
                return field;
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();

            Class clazz2 = clazz1.getSuperclass().getSuperclass();
            if (clazz2 != null) {
                Field field = clazz2.getDeclaredField(StringDecoder.decode(""));
                return field;
            }

        }
        return null;
    }


    public final Field getScrollerField() throws NoSuchFieldException {

        Class clazz = AppBarLayoutBehavior.class;
        Class clazz1 = clazz.getSuperclass();

        try {
            Class clazz2 = null;
            if (clazz1 != null)
                clazz2 = clazz1.getSuperclass();
            if (clazz2 != null) {
                Field field = clazz2.getDeclaredField(StringDecoder.decode(""));
                return field;
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            Class clazz2 = clazz1.getSuperclass().getSuperclass();
            if (clazz2 != null) {
                Field field = clazz2.getDeclaredField(StringDecoder.decode(""));
                return field;
            }

        }
        return null;
    }

    public final void stopFling(final AppBarLayout appBarLayout) {

        try {
            Field flingRunnableField = getFlingRunnableField();
            Field scrollerField = getScrollerField();
            if (flingRunnableField != null) {
                flingRunnableField.setAccessible(true);
            }
            if (scrollerField != null) {
                scrollerField.setAccessible(true);
            }

            Runnable flingRunnable = null;
            if (flingRunnableField != null)
                flingRunnable = (Runnable) flingRunnableField.get(this);
            OverScroller overScroller = (OverScroller) scrollerField.get(this);
            if (flingRunnable != null) {
                DebugLog.log(TAG, StringDecoder.decode(""));
                appBarLayout.removeCallbacks(flingRunnable);
                flingRunnableField.set(this, null);
            }

            if (overScroller != null && !overScroller.isFinished()) {
                overScroller.abortAnimation();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onStartNestedScroll(final CoordinatorLayout parent, final AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {

        stopFling(child);

        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int type) {
        super.onStopNestedScroll(coordinatorLayout, abl, target, type);

        isNonTouchScroll = false;
        isScrollBlocked = false;


    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {

        if (type == ViewCompat.TYPE_NON_TOUCH)
            isNonTouchScroll = true;


        if (!isScrollBlocked) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        }
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        if (!isScrollBlocked) {
            super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {


        isScrollBlocked = isNonTouchScroll;

        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            stopFling(child);
        }

        return super.onInterceptTouchEvent(parent, child, ev);
    }


    public static class DebugLog {
        public static void log(String tag, String msg) {
        }
    }


}
