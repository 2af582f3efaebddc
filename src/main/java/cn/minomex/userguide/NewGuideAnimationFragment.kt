/*
 * Runs a two-page animated onboarding guide inside a fragment and hands off to the VIP purchase
 * screen at the end. The Bundle-taking initView sets the layout. Once the view exists,
 * onViewCreated calls the no-argument initView, which wires up a horizontal RecyclerView of
 * LottieSource pages, a page indicator, a Skip button and a Next button. The currentIndex field is
 * the only page state: Next moves it, the adapter, the scroll position and the indicator forward
 * together. On the last page, or on Skip, openVip is called when the host activity is a
 * VipBuyActivity.
 */
package cn.minomex.userguide

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import app.lazyload.fragment.BaseFragment
import app.lottie.LottieSource
import app.stats.bridge.EventReportKt
import common.util.base.core.ViewClickListener
import app.vip.dialog.guide.LottieGuideAdapter
import com.filter.camera.lite.R
import com.l.camera.lite.business.newcomer.NewcomerGuideAdsManager
import com.bramerel.edit.free.vip.VipBuyActivity
import app.share.PointIndicator

class NewGuideAnimationFragment : BaseFragment() {

    companion object {
        /**
         * Compile-time switch; while it is false, every Log.e call below is skipped.
         */
        const val DEBUG = false
    }

    /**
     * Index of the page on screen, from 0 to models.size - 1; only the Next handler changes it.
     */
    private var currentIndex = 0

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        setContentView(R.layout.b0)
    }

    override fun onResume() {
        super.onResume()
        // Reported on every resume, so coming back to this screen reports the event again.
        EventReportKt.reportNameOnly("AI换脸动画引导1")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the layout is in place, so the findViewById calls below can find their views.
        initView()
    }

    @SuppressLint("ClickableViewAccessibility")
    fun initView() {
        NewcomerGuideAdsManager.INSTANCE.preloadUnsubscribeRewarded()

        // Both pages share one animation resource and differ only in image and text resources; the
        // list size decides how many Next presses lead to the VIP screen.
        val models = listOf(
            LottieSource(
                "vip_i",
                com.lanvorio.mmcameracts.R.raw.u,
                R.drawable.ap7,
                R.string.a97,
                R.string.a96
            ),
            LottieSource(
                "vip_i",
                com.lanvorio.mmcameracts.R.raw.u,
                R.drawable.ap9,
                R.string.a9a,
                R.string.a9_
            ),
        )

        view?.findViewById<TextView>(R.id.mBtnSkip)?.setOnClickListener {
            if (DEBUG) Log.e("NewGA->", "initView: 点击跳过")
            EventReportKt.reportDetailEventBasic("跳过", null, null, "跳过", null)
            // Skip goes straight to the VIP screen from any page; in any other host activity the
            // click only reports the event.
            if (activity is VipBuyActivity) {
                (activity as VipBuyActivity).openVip()
            }
        }
        val mLottieRvList = view?.findViewById<RecyclerView>(R.id.guide_recycle)
        mLottieRvList?.let {
            it.adapter = LottieGuideAdapter(models)
            // The custom layout manager makes programmatic scrolls use a slower scroller.
            it.layoutManager = object : LinearLayoutManager(it.context, LinearLayoutManager.HORIZONTAL, false) {
                override fun canScrollHorizontally(): Boolean {
                    return true
                }

                override fun smoothScrollToPosition(
                    recyclerView: RecyclerView?,
                    state: RecyclerView.State?,
                    position: Int
                ) {
                    val linearSmoothScroller: LinearSmoothScroller =
                        object : LinearSmoothScroller(mLottieRvList.context) {
                            // Milliseconds per pixel scale inversely with density, so each inch of
                            // travel takes 120 ms; at 480 dpi that is 0.25 ms per pixel, and a
                            // 1080-pixel page slides in about 270 ms.
                            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                                // 返回滑动一个pixel需要多少毫秒
                                return 120f / displayMetrics.densityDpi
                            }
                        }
                    linearSmoothScroller.targetPosition = position
                    startSmoothScroll(linearSmoothScroller)
                }
            }

            // Consumes every touch, so the user cannot swipe between pages and only the Next
            // button moves the list.
            it.setOnTouchListener { _, _ ->
                if (DEBUG) Log.e("NewGA->", "onTouch: 屏蔽")
                true
            }
        }

        view?.findViewById<TextView>(R.id.next)?.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View?) {
                // With two models this branch runs only on page 0; on the last page the else
                // branch ends the guide.
                if (currentIndex < models.size - 1) {
                    if (DEBUG) Log.e("NewGA->", "initView: 当前动画为 $currentIndex")
                    when (currentIndex) {
                        0 -> EventReportKt.reportDetailEventBasic("AI换脸动画引导1", null, null, "下一步", null)
                        1 -> EventReportKt.reportDetailEventBasic("唱歌照片引导2", null, null, "下一步", null)
                    }
                    ((view?.findViewById<RecyclerView>(R.id.guide_recycle)?.adapter as LottieGuideAdapter).setCurrentPosition(
                        ++currentIndex
                    ))
                    // currentIndex was already pre-incremented in the setCurrentPosition call, so
                    // the scroll and the indicator both target the new page; from page 0, all
                    // three move to 1.
                    view?.findViewById<RecyclerView>(R.id.guide_recycle)
                        ?.smoothScrollToPosition(currentIndex)
                    view?.findViewById<PointIndicator>(R.id.points)?.setSelectPoint(currentIndex)
                } else {
                    if (DEBUG) Log.e("NewGA->", "initView: 动画引导结束，打开vip页")
                    EventReportKt.reportDetailEventBasic("时光相机引导3", null, null, "下一步", null)
                    // Ends the guide without changing currentIndex, so pressing Next again reports
                    // the event and opens VIP again.
                    if (activity is VipBuyActivity) {
                        (activity as VipBuyActivity).openVip()
                    }
                }
            }
        })
    }
}
