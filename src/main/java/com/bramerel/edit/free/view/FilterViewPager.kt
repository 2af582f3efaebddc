/*
 * Wraps a FilterPager in a RelativeLayout that sizes the pager to one page slot and passes its
 * page events on to a PlaybackListener. Styled attributes set how many pages share the width and
 * whether pages are square. The init block adds the pager, registers this view as its page-change
 * listener and swaps in a custom scroller by reflection. onMeasure recomputes the pager's width,
 * height and start margin on every pass, while the attach and detach hooks keep the listener
 * registered only while attached.
 */
package com.bramerel.edit.free.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.AnticipateOvershootInterpolator
import android.widget.RelativeLayout
import androidx.annotation.Keep
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.camera.core.StringDecoder
import app.camera.ui.PlaybackListener
import app.ad.util.DisplayUtils
import com.filter.camera.lite.R.styleable
import com.lanvorio.mmcameracts.R

@Keep
class FilterViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs), ViewPager.OnPageChangeListener {

    /**
     * Number of pages that share this view's width when isCube is false; it is also used as the
     * pager's offscreen page limit.
     */
    private var visibleCount = 5
    private val viewPager = FilterPager(context, attrs)
    var listener: PlaybackListener? = null
    private val vpLayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    private var isCube = false

    private fun initListener() {
        viewPager.addOnPageChangeListener(this)
        // The callback given to the pager's touch hook reports onPageBegin to the listener.
        viewPager.setOnTouchEvent {
            listener?.onPageBegin()
        }
    }

    fun setCurrentItem(position: Int, smoothScroll: Boolean = true) {
        viewPager.setCurrentItem(position, smoothScroll)
    }

    private fun setPageMargin(pager: ViewPager, pageMargin: Int) {
        if (pageMargin == pager.pageMargin) {
            return
        }
        // Changing pageMargin can shift the pager's scroll position, so the saved scrollX is
        // restored afterwards.
        val scrollX = pager.scrollX
        pager.pageMargin = pageMargin
        pager.scrollTo(scrollX, pager.scrollY)
    }

    init {
        clipChildren = false
        val ta = context.obtainStyledAttributes(attrs, styleable.FilterViewPager)
        // Index 1 of the styleable array holds the visible count and index 0 the cube flag, with
        // defaults 5 and false.
        visibleCount = ta.getInt(1, 5)
        isCube = ta.getBoolean(0, false)
        ta.recycle()
        viewPager.id = R.id.qc
        viewPager.offscreenPageLimit = visibleCount
        addView(viewPager)
        initListener()
        setViewPagerScrollSpeed()

    }

    /**
     * 设置ViewPager的滚动速度
     */
    private fun setViewPagerScrollSpeed() {
        try {
            // Reflection puts a FixedSpeedScroller into a declared ViewPager field; the three
            // caught exceptions are ignored, which leaves the pager's default scroller in place.
            val pagerIds = ViewPager::class.java.getDeclaredField(StringDecoder.decode("DDlaJwINBlwn"))
            pagerIds.isAccessible = true
            //自定义成员变量
            val mScroller = FixedSpeedScroller(
                viewPager.context,
                AnticipateOvershootInterpolator()
            )
            pagerIds[viewPager] = mScroller
            mScroller.setDuration(0)
        } catch (e: NoSuchFieldException) {
        } catch (e: IllegalArgumentException) {
        } catch (e: IllegalAccessException) {
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Removing the listener first avoids registering it twice, since init already added it.
        viewPager.removeOnPageChangeListener(this)
        viewPager.addOnPageChangeListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewPager.removeOnPageChangeListener(this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Centres the pager. With width 1080 and height 200 the difference is 880, which is even,
        // so the margin is 440; with width 1081 it is 881, odd, so 440 + 2 = 442.
        val marginStart = if ((measuredWidth - measuredHeight) % 2 > 0) {
            (measuredWidth - measuredHeight) / 2 + 2
        } else {
            (measuredWidth - measuredHeight) / 2
        }
        val vpParams = viewPager.layoutParams as? LayoutParams ?: vpLayoutParams
        // Cube mode makes each page square at the view's height; otherwise the width is split
        // evenly, e.g. 1080 / 5 = 216.
        vpParams.width = if (isCube) {
            measuredHeight
        } else {
            measuredWidth.div(visibleCount)
        }
        vpParams.height = measuredHeight
        vpParams.marginStart = marginStart
        viewPager.layoutParams = vpParams
    }

    override fun onPageScrollStateChanged(state: Int) {
        listener?.onPageSettled(state)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Reports only frames close to a page's resting position (offset up to 0.1), so most
        // mid-swipe frames are skipped.
        if ((positionOffset <= 0.1f))
            listener?.onPageChanged(position, viewPager.isUserAgent())
    }

    override fun onPageSelected(position: Int) {
        listener?.onPageSelected(position)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return viewPager.onTouchEvent(event)
    }

    fun scrollToCheck(checkPosition: Int) {
        /* measure the scrolling width */
        var allWidth = 0f
        // Each index before checkPosition adds one page height plus 12dp. For example,
        // checkPosition 3, height 200 and 12dp = 36px gives 3 × 236 = 708.
        for (i in 0..checkPosition) {
            allWidth += if (i == checkPosition) {
                0f
            } else {
                measuredHeight * 1.0f + DisplayUtils.dpToPx(context, 12f)
            }
        }
        val scrollTarget = allWidth.toInt()
        /* when scrolled to target position */
        if (scrollTarget <= viewPager.scrollX) {
            viewPager.scrollTo(scrollTarget, 0)
        } else if (scrollTarget > viewPager.scrollX && scrollTarget - viewPager.scrollX < 50) {
            /* jump forward only when the remaining distance is small */
            viewPager.scrollTo(scrollTarget, 0)
        }
    }

    fun setAdapter(adapter: PagerAdapter?) {
        viewPager.adapter = adapter
    }

    /* page margin: 12dp */
    fun setMargin() {
        setPageMargin(viewPager, DisplayUtils.dpToPx(context, 12f).toInt())
    }

    companion object {
        const val DEBUG = false
        @JvmField
        val TAG = StringDecoder.decode("JwNVIQgTPFAwGjELXjAf")
    }

}
