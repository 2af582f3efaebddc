/*
 * A FrameLayout that inflates a seek bar, a preview image and a number label, and turns the seek
 * bar's progress into age steps of 5, 10, 20 … 80. Each progress change shows the matching picture
 * for the current gender, updates the label, calls mOptProgressListener with the step as a string,
 * and slides mContent right by progress × unitWidth. The slide is capped by maxLeftMargin, which
 * is measured after the first layout. Touches on mContainer reach the seek bar only when the press
 * starts inside mContent.
 */
package app.share

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.SeekBar
import app.ad.util.DisplayUtils
import com.lanvorio.mmcameracts.R.drawable
import com.lanvorio.mmcameracts.R
import com.lanvorio.mmcameracts.R.layout
import com.lanvorio.mmcameracts.R.string

class AgeSeekBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    //进度滑块
    private lateinit var mSeekBar: SeekBar
    //进度滑块容器
    private lateinit var mContainer: View
    //进度滑块父布局
    private lateinit var mRootView: View
    //进度滑块内容布局容器
    private lateinit var mContent: FrameLayout
    //图片
    private lateinit var mIvImage: android.widget.ImageView
    //数字
    private lateinit var mTvNum: android.widget.TextView

    /**
     * Only "male" and "female" pick a picture. Any other value, including null, leaves the image
     * as it is, while the label and the callback still update.
     */
    private var gender: String? = null
    /**
     * Holds the last progress reported to the seek bar listener. It is declared before init, so it
     * is still 0 while initViews runs.
     */
    private var age = 0
     // 每个年龄对应的像素距离
    private var unitWidth = 0
     // 进度滑块滑动到最大时所占边距
    private var maxLeftMargin = 0

    /**
     * Called on every progress change that falls in a step, not only when the step changes.
     * Dragging from 15 to 16 reports "10" twice.
     */
    var mOptProgressListener: OnAgeChangeListener? = null

    /**
     * Property initializers above run before this block, so the unitWidth computed in initViews is
     * not reset. Setting age to 10 afterwards does not move the seek bar or the margin.
     */
    init {
        initViews()
        age = 10
    }

    private fun initViews() {
        inflate(context, layout.layout_custom_seek_bar, this)
        mIvImage = findViewById(R.id.iv_image)
        mTvNum = findViewById(R.id.tv_num)
        mSeekBar = findViewById(R.id.seek_bar)
        mContainer = findViewById(R.id.fl_container)
        mContent = findViewById(R.id.fl_content)
        mRootView = findViewById(R.id.root_view)
        //获取屏幕宽度
        val screenWidth = context.resources.displayMetrics?.widthPixels?.toFloat()
        screenWidth?.let {
            // The screen width minus 40dp, split into 100 steps and truncated. For example, on a
            // 1080px screen where dp2px returns 120: (1080 − 120) / 100 = 9.6, so unitWidth is 9.
            unitWidth = ((it - DisplayUtils.dp2px(context, 40f))/100).toInt()
        }

        initSeekBar()

        // Events are passed to mSeekBar unchanged, so the seek bar reads their coordinates as they
        // arrive from mContainer. Only DOWN, MOVE and UP are forwarded.
        mContainer.setOnTouchListener(object : OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Returning false for a DOWN outside mContent leaves the gesture
                        // unconsumed, so the rest of that gesture does not reach this listener.
                        if (!isPointInView(mContent, event.rawX.toInt(), event.rawY.toInt())) {
                            return false
                        }
                        mSeekBar.onTouchEvent(event)
                    }
                    MotionEvent.ACTION_MOVE -> mSeekBar.onTouchEvent(event)
                    MotionEvent.ACTION_UP -> mSeekBar.onTouchEvent(event)
                }
                return true
            }
        })

        //获取父布局宽度
        mRootView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself on the first global layout, so maxLeftMargin is
                // measured once, from the first widths the views report.
                mRootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val rootLayoutWidth = mRootView.width
                val contentViewWidth = mContent.width
                // This is the largest left margin that keeps mContent inside mRootView. Before
                // this runs it stays 0, which the clamp in onProgressChanged treats as not yet
                // measured.
                maxLeftMargin = rootLayoutWidth - contentViewWidth
            }
        })
    }

    /**
     * 设置预览图性别和初始年龄
     */
    fun setAgeAndGender(age: Int, gender: String?) {
        this.gender = gender
        // Only ages 10 and 60 are handled. Any other age only stores the gender, and the age
        // argument is never written to the field directly.
        if (gender == "male") {
            when (age) {
                10 -> {
                    // Progress 14 is the first value of the 14..22 step. If setting it changes the
                    // progress, onProgressChanged runs and sets the same image again, along with
                    // the label, the callback and the margin.
                    mSeekBar.progress = 14
                    mIvImage.setImageResource(drawable.icon_young_male_10)
                }
                60 -> {
                    mSeekBar.progress = 60
                    mIvImage.setImageResource(drawable.icon_young_male_60)
                }
            }
        } else if (gender == "female") {
            when (age) {
                10 -> {
                    mSeekBar.progress = 14
                    mIvImage.setImageResource(drawable.icon_young_female_10)
                }
                60 -> {
                    mSeekBar.progress = 60
                    mIvImage.setImageResource(drawable.icon_young_female_60)
                }
            }
        }
    }

    /**
     * 判断点击的坐标是否落在滑块有效范围内
     */
    private fun isPointInView(view: View, rawX: Int, rawY: Int) : Boolean {
        // getDrawingRect gives the view's scroll-based bounds. Below, left and top are replaced
        // with the on-screen position and right and bottom are shifted by it, so the rect matches
        // the screen coordinates of rawX and rawY.
        val rect = Rect()
        view.getDrawingRect(rect)  //获取view 范围区域
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val left = location[0]
        val top = location[1]
        rect.left = left // 设置 left 值为在屏幕中的坐标
        rect.top = top
        rect.right += left
        rect.bottom += top
        // Both ends are inclusive, so a press exactly on the right or bottom edge counts as
        // inside.
        return rawY in top..rect.bottom && rawX in rect.left..rect.right
    }

    private fun initSeekBar() {
        // This is set before the change listener is attached, so it triggers no callback. Here age
        // is 0.
        mSeekBar.progress = age
        mSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Stored first because the margin code below reads the field, not the progress
                // argument.
                age = progress

                // Each step covers a band of progress values, mostly 9 wide, for example 23..31
                // for 20. The 77..83 step is 7 wide. Progress above 83 matches no step, so the
                // image, label and callback stay unchanged, but the margin still moves.
                when (progress) {
                    in 0..5 -> {
                        // Snapping to 6 re-enters this method with progress 6, which reports step
                        // 5 and sets age to 6. When the outer call resumes, it places the margin
                        // using age 6.
                        this@AgeSeekBarView.mSeekBar.progress = 6
                    }
                    in 6..13 -> {
                        when (gender) {
                            "male" -> {
                                mIvImage.setImageResource(drawable.icon_young_male_5)
                            }
                            "female" -> {
                                mIvImage.setImageResource(drawable.icon_young_female_5)
                            }
                        }
                        // The step value is passed as a format argument to the young_to_old
                        // string.
                        mTvNum.text = context.getString(string.young_to_old, 5)
                        mOptProgressListener?.onAgeChanged("5")
                    }
                    in 14..22 -> {
                        when (gender) {
                            "male" -> {
                                mIvImage.setImageResource(drawable.icon_young_male_10)
                            }
                            "female" -> {
                                mIvImage.setImageResource(drawable.icon_young_female_10)
                            }
                        }
                        mTvNum.text = context.getString(string.young_to_old, 10)
                        mOptProgressListener?.onAgeChanged("10")
                    }
                    in 23..31 -> {
                        when (gender) {
                            "male" -> {
                                mIvImage.setImageResource(drawable.icon_young_male_20)
                            }
                            "female" -> {
                                mIvImage.setImageResource(drawable.icon_young_female_20)
                            }
                        }
                        mTvNum.text = context.getString(string.young_to_old, 20)
                        mOptProgressListener?.onAgeChanged("20")
                    }
                    in 32..40 -> {
                        when (gender) {
                            "male" -> {
                                mIvImage.setImageResource(drawable.icon_young_male_30)
                            }
                            "female" -> {
                                mIvImage.setImageResource(drawable.icon_young_female_30)
                            }
                        }
                        mTvNum.text = context.getString(string.young_to_old, 30)
                        mOptProgressListener?.onAgeChanged("30")
                    }
                    in 41..49 -> {
                        when (gender) {
                            "male" -> {
                                mIvImage.setImageResource(drawable.icon_young_male_40)
                            }
                            "female" -> {
                                mIvImage.setImageResource(drawable.icon_young_female_40)
                            }
                        }
                        mTvNum.text = context.getString(string.young_to_old, 40)
                        mOptProgressListener?.onAgeChanged("40")
                    }
                    in 50..58 -> {
                        when (gender) {
                            "male" -> {
                                mIvImage.setImageResource(drawable.icon_young_male_50)
                            }
                            "female" -> {
                                mIvImage.setImageResource(drawable.icon_young_female_50)
                            }
                        }
                        mTvNum.text = context.getString(string.young_to_old, 50)
                        mOptProgressListener?.onAgeChanged("50")
                    }
                    in 59..67 -> {
                        when (gender) {
                            "male" -> {
                                mIvImage.setImageResource(drawable.icon_young_male_60)
                            }
                            "female" -> {
                                mIvImage.setImageResource(drawable.icon_young_female_60)
                            }
                        }
                        mTvNum.text = context.getString(string.young_to_old, 60)
                        mOptProgressListener?.onAgeChanged("60")
                    }
                    in 68..76 -> {
                        when (gender) {
                            "male" -> {
                                mIvImage.setImageResource(drawable.icon_young_male_70)
                            }
                            "female" -> {
                                mIvImage.setImageResource(drawable.icon_young_female_70)
                            }
                        }
                        mTvNum.text = context.getString(string.young_to_old, 70)
                        mOptProgressListener?.onAgeChanged("70")
                    }
                    in 77..83 -> {
                        when (gender) {
                            "male" -> {
                                mIvImage.setImageResource(drawable.icon_young_male_80)
                            }
                            "female" -> {
                                mIvImage.setImageResource(drawable.icon_young_female_80)
                            }
                        }
                        mTvNum.text = context.getString(string.young_to_old, 80)
                        mOptProgressListener?.onAgeChanged("80")
                    }
                }

                val params = mContent.layoutParams as ViewGroup.MarginLayoutParams
                params.let {
                    // For example, with unitWidth 9 and progress 40 the margin would be 360. If
                    // maxLeftMargin is 300, the content stops at 300. While maxLeftMargin is still
                    // 0 there is no cap.
                    if ((age * unitWidth > maxLeftMargin) && (maxLeftMargin != 0)) {
                        it.leftMargin = maxLeftMargin
                    } else {
                        it.leftMargin = age * unitWidth
                    }
                }
                // Assigning the params back is what applies the new margin to the view.
                mContent.layoutParams = params
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        // Sets the starting margin from age, which is 0 at this point, so the content starts at
        // the left edge.
        val params = mContent.layoutParams as ViewGroup.MarginLayoutParams
        params.let {
            it.leftMargin = age * unitWidth
        }
        mContent.layoutParams = params
    }
    
    /**
     * The value passed is the step as a decimal string, from "5" to "80".
     */
    interface OnAgeChangeListener {
        fun onAgeChanged(s: String)
    }
}
