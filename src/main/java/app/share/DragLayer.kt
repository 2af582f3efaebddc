/*
 * Provides a full-screen overlay that takes over touch while the ElementManager is locked, so an
 * element icon can be dragged between the TopSheetView and the WorkspaceLayout. startDrag locks
 * the manager, stores the source icon's visible rect in targetRect and adds an enlarged copy that
 * follows the finger. Each move decides whether the finger is over the top sheet, updating
 * targetRect or highlightRect, and onDraw outlines whichever applies. On up or cancel, endTouch
 * unlocks and settleDrag either commits into the top sheet, animates into a free workspace region,
 * or animates back, after which the copy is removed and reset() clears the drag state.
 */
package app.share

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import com.filter.camera.lite.R

import app.camera.element.ElementManager
import app.camera.element.TopSheetItem
import app.camera.element.ViewScaleKt
import app.camera.feature.edit.stats.reportDragEvent
import app.edit.DisplayUtils

class DragLayer(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var editPanel: ElementEditPanel? = null
    private var elementManager: ElementManager? = null
    /**
     * Floating copy of the dragged icon, added as a child of this layer for the length of a drag;
     * null otherwise.
     */
    private var dragView: ElementIconView? = null
    private var elementInfo: TopSheetItem? = null
    /**
     * Original icon that started the drag; drop paths set it VISIBLE again when the element stays
     * where that icon is.
     */
    private var sourceView: View? = null

    /**
     * Whether the finger was over the top sheet at the last move; startDrag seeds it from where
     * the element already lives.
     */
    private var inTopSheet = false
    /**
     * Workspace region under the finger that holds no element; when non-null, onDraw outlines it
     * in preference to anything else and settleDrag treats it as the drop target.
     */
    private var highlightRect: RectF? = null
    private val strokePaint = Paint()
    private val fillPaint = Paint()
    private val strokeInset = DisplayUtils.dpToPixels(context, 8f)
    private val cornerRadiusPx = DisplayUtils.dpToPixels(context, 6f)
    private val topSheetRadius = DisplayUtils.dpToPixels(context, 20f)
    /**
     * Home position of the copy in this layer's pixels: filled by computeVisibleRect in startDrag,
     * moved to a top sheet slot by moveDrag, and the destination of animateBack.
     */
    private val targetRect = Rect()


    /**
     * A ViewGroup normally skips onDraw; giving it a background, even a transparent one, lets the
     * outlines below be drawn.
     */
    init {
        setBackgroundColor(Color.TRANSPARENT)
        initPaints()
    }

    /**
     * The stroke is 2dp wide with dashes of 4dp on and 4dp off; the same stroke paint serves every
     * outline in onDraw.
     */
    private fun initPaints() {
        // 白色虚线描边绘画设置
        strokePaint.apply {
            color = Color.parseColor("#66FFFFFF")
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = DisplayUtils.dpToPixels(context, 2f)
            val dash = DisplayUtils.dpToPixels(context, 4f)
            pathEffect = DashPathEffect(floatArrayOf(dash, dash), 0f)
        }
        // 半透明白色填充绘画设置
        fillPaint.apply {
            color = Color.parseColor("#1AFFFFFF")
            isAntiAlias = true
            style = Paint.Style.FILL
        }
    }

    /**
     * Must run before any drag: with no manager, isLocked reads as null, so nothing is drawn and
     * touches go to the children as usual.
     */
    fun setup(root: ElementEditPanel, manager: ElementManager?) {
        this.editPanel = root
        this.elementManager = manager
    }

    /**
     * Draws only while a drag holds the lock, checking in order: the free workspace region, then
     * the whole top sheet with a fill, then the inset home rect. For example, targetRect
     * (100,200,196,296) with an 8dp inset of 24px becomes the rounded rect (124,224,172,272).
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (elementManager?.isLocked != true) {
            return
        }
        highlightRect?.let {
            canvas.drawRoundRect(
                it.left + strokeInset, it.top + strokeInset, it.right - strokeInset,
                it.bottom - strokeInset, cornerRadiusPx, cornerRadiusPx, strokePaint
            )
            return
        }
        if (inTopSheet) {
            val rectF = findViewById<TopSheetView>(
                R.id.nr
            )?.getTopSheetRectF() ?: return
            canvas.drawRoundRect(rectF, topSheetRadius, topSheetRadius, strokePaint)
            canvas.drawRoundRect(rectF, topSheetRadius, topSheetRadius, fillPaint)
            return
        }
        if (elementInfo == null || sourceView == null) {
            return
        }
        canvas.drawRoundRect(
            targetRect.left + strokeInset, targetRect.top + strokeInset,
            targetRect.right.toFloat() - strokeInset, targetRect.bottom.toFloat() - strokeInset,
            cornerRadiusPx, cornerRadiusPx, strokePaint
        )
    }

    /**
     * The down position becomes the baseline for moveDrag's deltas. While locked this returns
     * true, so the children lose the stream and later moves arrive in onTouchEvent.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = ev.getX()
                lastTouchY = ev.getY()
            }
            // endTouch may also run from onTouchEvent; only the first call finds the manager
            // locked, so a second call does nothing.
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                endTouch()
            }
        }
        return try {
            return elementManager?.isLocked ?: super.onInterceptTouchEvent(ev)
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * Moves are consumed only while locked; otherwise the event falls through to FrameLayout's own
     * handling.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                if (elementManager?.isLocked == true) {
                    moveDrag(ev)
                    return true
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                endTouch()
            }
        }
        return super.onTouchEvent(ev)
    }

    /**
     * Last seen finger position in this layer's coordinates, updated on down and on every drag
     * move.
     */
    private var lastTouchX = 0f
    private var lastTouchY = 0f

    /**
     * Moves the copy by the finger's delta since the last event, e.g. from (50,80) to (62,75) adds
     * 12 to translationX and -5 to translationY. It then acts on four cases built from the
     * previous inTopSheet and the new position.
     */
    private fun moveDrag(ev: MotionEvent) {
        highlightRect = null
        val deltaX = ev.getX() - lastTouchX
        val deltaY = ev.getY() - lastTouchY
        lastTouchX = ev.getX()
        lastTouchY = ev.getY()
        dragView?.apply {
            translationX += deltaX
            translationY += deltaY
        }
        val targetTopSheet =
            findViewById<TopSheetView>(R.id.nr)?.containsPoint(
            lastTouchX, lastTouchY
        ) == true
        // Still inside the top sheet: the sheet repositions the element against the copy.
        if (inTopSheet && targetTopSheet) {
            findViewById<TopSheetView>(R.id.nr)?.moveElementToView(
                dragView, elementInfo
            )
        } else if (inTopSheet && !targetTopSheet) {
            if (elementInfo?.isInTopSheet() == false) {
                findViewById<TopSheetView>(R.id.nr)?.getTempDataRect()?.let {
                    targetRect.set(it)
                    findViewById<WorkspaceLayout>(R.id.ns)
                        ?.setTempValidRectElementId(
                        elementInfo?.getId() ?: 0
                    )
                }
            } else if (elementInfo?.isInTopSheet() == true) {
                val rect = findViewById<TopSheetView>(
                    R.id.nr
                )?.getElementRect(elementInfo)
                if (rect != null) {
                    if (rect.left != targetRect.left || rect.right != targetRect.right) {
                        targetRect.set(rect)
                    }
                }
            }
        } else if (!inTopSheet && targetTopSheet) {
            if (elementInfo?.isInTopSheet() == false) {
                findViewById<TopSheetView>(
                    R.id.nr
                )?.ensureElementVisible(dragView)
            }
        } else {
            // Over the workspace: a region is kept only if isOutsideElements does not return
            // false, so an occupied spot gets no outline.
            highlightRect = findViewById<WorkspaceLayout>(
                R.id.ns
            )?.findRegionAt(ev.getX(), ev.getY())
            if (highlightRect != null) {
                if (findViewById<WorkspaceLayout>(
                        R.id.ns
                )?.isOutsideElements(ev) == false) {
                    highlightRect = null
                }
            }
        }
        // Stored after the branches so the checks above compare against the previous position.
        inTopSheet = targetTopSheet
        postInvalidate()
    }

    /**
     * The place argument is the drop destination, while the to field describes where the element
     * came from: "more" for the top sheet, otherwise "viewfinder".
     */
    private fun reportDrop(to: String, feature: String? = null) {
        reportDragEvent(
            action = "drag_icon",
            from = elementInfo?.getTypeName(),
            to = if (elementInfo?.isInTopSheet() == true) "more" else "viewfinder",
            place = to,
            feature = feature,
            module = "camera_page"
        )
    }

    /**
     * sourceView and targetRect are left as they are; the next startDrag overwrites both.
     */
    private fun reset() {
        elementInfo = null
        dragView = null
        highlightRect = null
        inTopSheet = false
    }

    /**
     * Dropped on the top sheet. A sheet element just shows its source icon again; a workspace
     * element is hidden in the workspace, its temporary id cleared, and placed into the sheet. The
     * items are saved before the copy is removed.
     */
    private fun commitDrop() {
        reportDrop("more")
        if (elementInfo?.isInTopSheet() == true) {
            sourceView?.visibility = View.VISIBLE
        } else {
            elementInfo?.hidden = true
            findViewById<WorkspaceLayout>(R.id.ns)?.apply {
                setTempValidRectElementId(0)
                requestLayout()
            }
            findViewById<TopSheetView>(R.id.nr)?.replaceElement(
                elementInfo
            )
        }
        elementManager?.saveItems()
        removeView(dragView)
        reset()
    }

    /**
     * Only a top sheet drop or an empty highlighted region keeps the move; every other case
     * returns the copy to targetRect.
     */
    private fun settleDrag() {
        if (inTopSheet) {
            // 拖入顶部栏
            commitDrop()
        } else if (highlightRect == null) {
            // 位置无效，恢复原始状态
            animateBack()
        } else if (findViewById<WorkspaceLayout>(
                R.id.ns
            )?.findElementAt(highlightRect) == null) {
            // 目标区域没有元素，移动到该区域
            animateToWorkspace()
        } else {
            // 目标区域已有元素，还原位置
            animateBack()
        }
    }

    /**
     * The drop is reported before the null checks, so it is counted even if the animation never
     * starts.
     */
    private fun animateToWorkspace() {
        reportDrop(
            "viewfinder",
            findViewById<WorkspaceLayout>(R.id.ns)?.regionName(highlightRect)
        )
        val dragView = this.dragView ?: return
        val targetRect = this.highlightRect ?: return
        // Decided once from the target rect; when the region lies inside the top sheet, neither
        // branch below changes the element.
        val topSheet =
            findViewById<TopSheetView>(R.id.nr)?.containsRect(targetRect)
                ?: false
        val tranX = (ObjectAnimator.ofFloat(
            dragView, "translationX", dragView.translationX,
            targetRect.left
        ) as ObjectAnimator).apply { duration = 200L }
        val tranY = (ObjectAnimator.ofFloat(
            dragView, "translationY", dragView.translationY,
            targetRect.top
        ) as ObjectAnimator).apply { duration = 200L }
        // All three animators run for 200ms in parallel, and the drop is completed only from this
        // scale animator's end listener.
        val scale = (ValueAnimator.ofFloat(
            1.2f, 1.0f
        ) as ValueAnimator).apply { duration = 200L }.apply {
            addUpdateListener {
                ViewScaleKt.setScale(dragView, it.animatedValue as Float)
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    val eleInSheet = elementInfo?.isInTopSheet() ?: false
                    // Fallback rounds outward, e.g. RectF(10.2,20.7,50.1,60.0) gives
                    // Rect(10,20,51,60).
                    val rect = findViewById<WorkspaceLayout>(
                        R.id.ns
                    )?.toWorkspaceRect(targetRect)
                        ?: Rect().apply { targetRect.roundOut(this) }
                    // Moving from the sheet to the workspace: the element gets the region's
                    // location, position 0 and is unhidden, then leaves the sheet.
                    if (eleInSheet && !topSheet) {
                        elementInfo?.apply {
                            getLocation().set(rect)
                            setPosition(0)
                            hidden = false
                        }
                        findViewById<WorkspaceLayout>(R.id.ns)?.apply {
                            setTempValidRectElementId(0)
                            requestLayout()
                        }
                        findViewById<TopSheetView>(R.id.nr)?.removeElement(
                            elementInfo
                        )
                    } else if (!eleInSheet && !topSheet) {
                        elementInfo?.apply {
                            getLocation().set(rect)
                            hidden = false
                        }
                        findViewById<WorkspaceLayout>(R.id.ns)?.apply {
                            requestLayout()
                        }
                        sourceView?.visibility = View.VISIBLE
                        findViewById<TopSheetView>(R.id.nr)?.removeTempElement()
                    }
                    removeView(this@DragLayer.dragView)
                    reset()
                    elementManager?.saveItems()
                }

                override fun onAnimationCancel(animation: Animator) {}
            })
        }
        tranX.start()
        tranY.start()
        scale.start()
    }

    /**
     * Unlocks before settling so later touches are no longer intercepted; the temporary id is
     * cleared only after settleDrag has read the drag state.
     */
    private fun endTouch() {
        if (elementManager?.isLocked == true) {
            elementManager?.unlock()
            settleDrag()
            findViewById<WorkspaceLayout>(R.id.ns)?.setTempValidRectElementId(
                0
            )
        }
    }

    /**
     * The copy starts GONE at targetRect, directly over the source, with the source's size and
     * rotation and a 1.2 scale that the drop animations bring back to 1.0.
     */
    private fun createDragView(iconView: View, info: TopSheetItem) {
        dragView = ElementIconView(context).apply {
            setElementInfo(info)
            setIcon(info.getIcon())
            visibility = GONE
            translationX = targetRect.left.toFloat()
            translationY = targetRect.top.toFloat()
            scaleX = 1.2f
            scaleY = 1.2f
            setRotation(iconView.rotation)
            this@DragLayer.addView(
                this, iconView.width, iconView.height
            )
        }
    }

    /**
     * Returns false without locking when the icon carries no element. Locking first lets
     * onInterceptTouchEvent claim the rest of the gesture, and computeVisibleRect must fill
     * targetRect before createDragView reads it. The pulse callback reads the dragView field when
     * it runs, not when it is passed.
     */
    fun startDrag(iconView: ElementIconView): Boolean {
        val info = iconView.getElementInfo() ?: return false
        elementManager?.lock()
        inTopSheet = info.isInTopSheet()
        elementInfo = info
        sourceView = iconView
        elementManager?.computeVisibleRect(iconView, targetRect)
        elementManager?.pulse(iconView, true) {
            dragView?.visibility = View.VISIBLE
        }
        createDragView(iconView, info)
        return true
    }

    /**
     * Slides the copy back to targetRect. On end, if the top sheet accepts the element again, the
     * workspace is relaid out and the items are saved; otherwise the source icon is shown again.
     */
    private fun animateBack() {
        val dragView = this.dragView ?: return
        val tranX = (ObjectAnimator.ofFloat(
            dragView, "translationX", dragView.translationX,
            targetRect.left.toFloat()
        ) as ObjectAnimator).apply { duration = 200L }
        val tranY = (ObjectAnimator.ofFloat(
            dragView, "translationY", dragView.translationY,
            targetRect.top.toFloat()
        ) as ObjectAnimator).apply { duration = 200L }
        val scale = (ValueAnimator.ofFloat(
            1.2f, 1.0f
        ) as ValueAnimator).apply { duration = 200L }.apply {
            addUpdateListener {
                ViewScaleKt.setScale(dragView, it.animatedValue as Float)
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    val restore =
                        findViewById<TopSheetView>(R.id.nr)?.replaceElement(
                            elementInfo
                        )
                    if (restore == true) {
                        findViewById<WorkspaceLayout>(R.id.ns)?.apply {
                            setTempValidRectElementId(0)
                            requestLayout()
                        }
                        elementManager?.saveItems()
                    } else {
                        sourceView?.visibility = View.VISIBLE
                    }
                    removeView(this@DragLayer.dragView)
                    reset()
                }

                override fun onAnimationCancel(animation: Animator) {}
            })
        }
        tranX.start()
        tranY.start()
        scale.start()
    }
}
