package com.bramerel.edit.free.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.lanvorio.mmcameracts.R;

import app.pager.transform.ZoomPageTransformer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Forwards a tap to the child page under the touch point.
 */
@Keep
public final class FilterPager extends ViewPager {

    public float xDown;

    public float yDown;

    public int[] loc = new int[2];

    public long clickTime;

    public long clickSpace = 300L;

    public boolean isUserAgent;

    public Function0<Unit> onTouchEvent;

    @Override
    public boolean onTouchEvent(@Nullable MotionEvent event) {
        if (onTouchEvent != null) {
            onTouchEvent.invoke();
        }
        if (event == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isUserAgent = true;
                xDown = event.getX();
                yDown = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                isUserAgent = false;
                float offsetX = Math.abs(event.getX() - xDown);
                float offsetY = Math.abs(event.getY() - yDown);
                if (offsetX > 40 || offsetY > 40) {
                    return super.onTouchEvent(event);
                }
                if (System.currentTimeMillis() - clickTime <= clickSpace) {
                    return super.onTouchEvent(event);
                }
                clickTime = System.currentTimeMillis();
                int count = getChildCount();
                if (count <= 0) {
                    break;
                }
                for (int i = 0; i < count; i++) {
                    View child = getChildAt(i);
                    if (childContains(child, (int) event.getRawX())) {
                        child.callOnClick();
                        return true;
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    private boolean childContains(View view, int touchX) {
        view.getLocationOnScreen(loc);
        int left = loc[0];
        int right = left + view.getWidth();
        return (left <= touchX && touchX < right);
    }

    public final boolean isUserAgent() {
        return isUserAgent;
    }

    public final void setUserAgent(boolean userAgent) {
        isUserAgent = userAgent;
    }


    public final Function0<Unit> getOnTouchEvent() {
        return onTouchEvent;
    }

    public final void setOnTouchEvent(Function0<Unit> onTouchEvent) {
        this.onTouchEvent = onTouchEvent;
    }

    public FilterPager(Context context) {
        this(context, null);
    }

    public FilterPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setId(R.id.qc);
        setClipChildren(false);
        setClipToPadding(false);
        setPageTransformer(true, new ZoomPageTransformer());
    }
}
