/*
 * Extends ViewPager with a vertical drag-to-dismiss gesture. On ACTION_DOWN the touch point is
 * tested against two rectangles from a RectProvider, getRect first and then getBounds, and the
 * result is stored in mode. On move, a mostly vertical motion of at least 20 px turns off paging
 * and shifts the view upward with the finger. On up or cancel the view either snaps to
 * -dismissOffset or springs back to 0, reporting the outcome and mode to the ItemCallback.
 * swipeEnabled is shared by onInterceptTouchEvent and onTouchEvent and is reset to true at the end
 * of each gesture.
 */
package com.bramerel.edit.free.wallpaper.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import app.wallpaper.callback.ItemCallback;
import app.wallpaper.callback.RectProvider;
import app.common.shared.util.screen.MaskOffsetUtils;
import app.camera.core.StringDecoder;
import app.ad.util.DisplayUtils;

import kotlin.jvm.internal.Intrinsics;

public final class NoSwipeViewPager extends ViewPager {

    /**
     * The upward distance the view moves to when dismissed.
     */
    public float dismissOffset;
    public float startX;
    public float startY;
    public RectProvider dataSource;
    /**
     * Set on each down, then read on move and on up or cancel.
     */
    public int mode;
    /**
     * Becomes false once a vertical drag takes over, which blocks paging in both touch methods
     * until the gesture ends.
     */
    public boolean swipeEnabled;
    public ItemCallback delegate;

    public final RectProvider getDataSource() {
        return this.dataSource;
    }

    public final void setDataSource(RectProvider dataSource) {
        this.dataSource = dataSource;
    }

    public final ItemCallback getDelegate() {
        return this.delegate;
    }

    public final void setDelegate(ItemCallback delegate) {
        this.delegate = delegate;
    }

    public NoSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode("Ah5B"));
        Context context1 = context;
        this.dismissOffset = MaskOffsetUtils.getMaskOffset(context1);
        this.swipeEnabled = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While a vertical drag is active, the pager never intercepts, so it cannot start paging
        // mid-gesture.
        return this.swipeEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = false;
        try {
            // A null event goes straight to ViewPager.
            if(ev == null) {
                return super.onTouchEvent(ev);
            }
            float rawX = ev.getRawX();
            float rawY = ev.getRawY();
            boolean inRect = false;
            boolean inBounds = false;
            // The raw action codes are 0 down, 1 up, 2 move and 3 cancel.
            switch(ev.getAction()) {
                case 0:
                    // mode: 1 = touch inside getRect(), 2 = inside getBounds(), 0 = elsewhere
                    RectProvider provider = this.dataSource;
                    Rect rect;
                    if(provider == null) {
                        rect = null;
                    } else {
                        rect = provider.getRect();
                    }

                    // All comparisons are strict, so a point exactly on an edge is outside. A null
                    // provider or rect acts as 0,0,0,0, which no point can be strictly inside.
                    // Example: a rect with left 0, top 100, right 500 and bottom 600 and a touch
                    // at (250, 300) gives mode 1.
                    if((rect == null ? 0 : rect.top) < rawY) {
                        provider = this.dataSource;
                        if(provider == null) {
                            rect = null;
                        } else {
                            rect = provider.getRect();
                        }

                        if((rect == null ? 0 : rect.left) < rawX) {
                            provider = this.dataSource;
                            if(provider == null) {
                                rect = null;
                            } else {
                                rect = provider.getRect();
                            }

                            if((rect == null ? 0 : rect.bottom) > rawY) {
                                provider = this.dataSource;
                                if(provider == null) {
                                    rect = null;
                                } else {
                                    rect = provider.getRect();
                                }

                                if((rect == null ? 0 : rect.right) > rawX) {
                                    inRect = true;
                                }
                            }
                        }
                    }

                    // Bounds are tested only when the point is outside the rect, so a point inside
                    // both counts as mode 1.
                    if(!inRect) {
                        provider = this.dataSource;
                        if(provider == null) {
                            rect = null;
                        } else {
                            rect = provider.getBounds();
                        }

                        if((rect == null ? 0 : rect.top) < rawY) {
                            provider = this.dataSource;
                            if(provider == null) {
                                rect = null;
                            } else {
                                rect = provider.getBounds();
                            }

                            if((rect == null ? 0 : rect.left) < rawX) {
                                provider = this.dataSource;
                                if(provider == null) {
                                    rect = null;
                                } else {
                                    rect = provider.getBounds();
                                }

                                if((rect == null ? 0 : rect.bottom) > rawY) {
                                    provider = this.dataSource;
                                    if(provider == null) {
                                        rect = null;
                                    } else {
                                        rect = provider.getBounds();
                                    }

                                    if((rect == null ? 0 : rect.right) > rawX) {
                                        inBounds = true;
                                    }
                                }
                            }
                        }
                    }

                    this.mode = inRect ? 1 : (inBounds ? 2 : 0);
                    this.startX = rawX;
                    this.startY = rawY;
                    break;
                case 1:
                case 3:
                    // Reached when no vertical drag started during the gesture and the touch began
                    // inside one of the areas, that is, a tap. The view jumps straight to the
                    // dismissed position: mode 2 reports swipe-up, mode 1 reports swipe-down.
                    if(this.swipeEnabled && this.mode != 0) {
                        this.setTranslationY(-this.dismissOffset);
                        if(this.mode == 2) {
                            if(this.delegate != null) {
                                this.delegate.onSwipeUp();
                            }
                        } else if(this.delegate != null) {
                            this.delegate.onSwipeDown();
                        }
                    } else {
                        // Reached after a vertical drag, or when the touch began outside both
                        // areas. The distance already dragged decides between dismissing and
                        // springing back.
                        float translation = Math.abs(this.getTranslationY());
                        Context context = this.getContext();
                        Intrinsics.checkNotNullExpressionValue(context, StringDecoder.decode("AgVXIQgZHg=="));
                        // Example: if dpToPx returns 96, an upward drag of 120 px dismisses and
                        // calls onRelease, while one of 60 px resets to 0 and calls setIndex.
                        float threshold = DisplayUtils.dpToPx(context, (float)32);
                        if(translation > threshold) {
                            this.setTranslationY(-this.dismissOffset);
                            if(this.delegate != null) {
                                this.delegate.onRelease(this.mode);
                            }
                        } else {
                            this.setTranslationY((float)0);
                            if(this.delegate != null) {
                                this.delegate.setIndex(this.mode);
                            }
                        }
                    }

                    // Re-enables paging for the next gesture.
                    this.swipeEnabled = true;
                    break;
                case 2:
                    // Moves that are mostly horizontal go to ViewPager paging. Once swipeEnabled
                    // is false, this returns false and leaves the translation unchanged.
                    if(Math.abs(this.startX - rawX) > Math.abs(this.startY - rawY)) {
                        return this.swipeEnabled && super.onTouchEvent(ev);
                    }

                    // Vertical travel under 20 px is also left to paging, so small jitter does not
                    // start a drag.
                    if(Math.abs(this.startY - rawY) < (float)20) {
                        return this.swipeEnabled && super.onTouchEvent(ev);
                    }

                    this.swipeEnabled = false;
                    // Only upward drags move the view; downward offsets are clamped to 0. Example:
                    // startY 800 and rawY 650 give -150, so the view rises 150 px and onDragging
                    // fires on every such move.
                    int offsetY = (int)(rawY - this.startY);
                    if(offsetY >= 0) {
                        offsetY = 0;
                    } else if(this.delegate != null) {
                        this.delegate.onDragging(this.mode);
                    }

                    this.setTranslationY((float)offsetY);
            }

            // Returns false during a vertical drag, so ViewPager never sees those events.
            return this.swipeEnabled && super.onTouchEvent(ev);
        } catch (Exception e) {
            // Any exception reports the event as unhandled.
            return handled;
        }
    }
}
