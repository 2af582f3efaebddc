/*
 * Keeps the camera's shortcut elements in one list of TopSheetItem objects and saves them as a
 * JSON array under "saved_element" in the "camera_element" preferences. Each element either sits
 * in the top sheet at a numbered position or gets a square Rect along the screen edges. setSize
 * must run first with rootView set, because it sets the size and prefs and then loads the saved
 * list or builds the defaults. setElementSelected adds and removes elements, placing each one
 * through activeCount or findFreeRect, and writes changes back through saveItems. pulse plays a
 * press animation on any view.
 */
package app.camera.element

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Rect
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewGroup
import app.config4.FeatureConfig
import app.ad.util.DisplayUtils
import bolts.Task
import app.common.util.AppInfoFacade
import com.lanvorio.mmcameracts.R
import org.json.JSONArray
import org.json.JSONObject

/**
 * rootView must be non-null before any code reads context: setSize while prefs is still null, and
 * the top-row branch of findFreeRect.
 */
class ElementManager(
    var rootView: ViewGroup?
    ) {

    companion object {

        /**
         * Shared by the whole process, not per instance; reset turns it back on.
         */
        private var enabled = true

        /**
         * The ids checked by isFixedItem; a selected fixed item always joins the end of the top
         * sheet and never gets an edge Rect.
         */
        private val ids = arrayOf(20011)

        fun setEnabled(enabled: Boolean) {
            ElementManager.enabled = enabled
        }

        fun isEnabled(): Boolean {
            return enabled
        }

        private fun applyScale(view: View, animator: ValueAnimator) {
            ViewScaleKt.setScale(view, animator.animatedValue as Float)
        }

        /**
         * Opens the same preferences file and key that saveItems writes. It sets iconState to 0 on
         * the first saved entry with id 20011, then writes the array back, also when no entry
         * matched.
         */
        private fun resetIconState() {
            val pref = AppInfoFacade.getApplication().getSharedPreferences("camera_element", Context.MODE_PRIVATE)
            val savedJson = pref?.getString("saved_element", null)
            if (!savedJson.isNullOrBlank()) {
                val array = JSONArray(savedJson)
                val length = array.length()
                if (length > 0) {
                    for (i in 0 until length) {
                        val obj = array.optJSONObject(i)
                        val id = obj.optInt("id")
                        if (id == 20011) {
                            obj.put("iconState", 0)
                            break
                        }
                    }
                }
                pref.edit().putString("saved_element", array.toString()).apply()
            }
        }

        /**
         * The flag changes at once, but the preferences edit runs on a background thread, so a
         * read made right after this call may still see the old iconState.
         */
        fun reset() {
            setEnabled(true)
            Task.callInBackground(::resetIconState)
        }
    }

    /**
     * Holds every element. Top-sheet ones are ordered by position; the others are placed by
     * location.
     */
    val items: ArrayList<TopSheetItem> = ArrayList()

    /**
     * height is also the side of each square edge slot built in createDefaultItems and
     * findFreeRect.
     */
    var width = 0
    var height = 0


    private val context: Context
        get() = rootView?.context ?: throw IllegalArgumentException("must set rootView")

    /**
     * Rebuilt and re-sorted on every read, so it is a snapshot and changes to it do not reach
     * items.
     */
    val activeElements: List<TopSheetItem>
        get() = items.filter {
            it.isInTopSheet()
        }.sortedWith(ElementComparator.PositionComparator)

    val inactiveElements: List<TopSheetItem>
        get() = items.filterNot {
            it.isInTopSheet()
        }


    var isLocked = false

    /**
     * Subtracted from the vertical coordinates in computeVisibleRect.
     */
    private var scrollOffset = 0

    var prefs: SharedPreferences? = null

    /**
     * The first stage of the running pulse; a new pulse cancels it.
     */
    private var animator: ValueAnimator? = null

    /**
     * prefs must be set before loadSavedItems, which reads it. The list is built only while items
     * is empty, so later calls change only the size. Defaults take their Rects from the w and h
     * passed here.
     */
    fun setSize(w: Int, h: Int) {
        width = w
        height = h
        if (prefs == null) {
            prefs = context.getSharedPreferences("camera_element", Context.MODE_PRIVATE)
        }
        if (items.isEmpty()) {
            loadSavedItems()
            if (items.isEmpty()) {
                createDefaultItems()
            }
            addRecommended()
        }
    }


    /**
     * 20004 is always deselected, which removes it if present. 20011 is added or removed depending
     * on FeatureConfig. Because 20011 is fixed, it lands at position activeCount(): after the
     * defaults (positions 0 to 4) that is 5.
     */
    fun addRecommended() {
        val item20004 = TopSheetItem()
        item20004.id = 20004
        item20004.setIcons(intArrayOf(R.drawable.ael))
        setElementSelected(item20004, false)

        val item20011 = TopSheetItem()
        item20011.id = 20011
        item20011.setIcons(intArrayOf(R.drawable.aek, R.drawable.aei, R.drawable.aej))
        val isShapeFxEnabled = FeatureConfig.isOptionalFeatureEnabled()
        setElementSelected(item20011, isShapeFxEnabled)


    }


    fun lock() {
        isLocked = true
    }

    fun setScrollOffset(offset: Int) {
        this.scrollOffset = offset
    }

    fun unlock() {
        isLocked = false
    }

    /**
     * Does nothing when nothing is stored; otherwise it replaces items fully. Icons are set here
     * from each id after fromJson. Unknown ids get the same single icon as 20009, and 20002 always
     * restarts at iconState 0.
     */
    fun loadSavedItems() {
        val savedJson = prefs?.getString("saved_element", null)
        if (!savedJson.isNullOrBlank()) {
            items.clear()
            val arr = JSONArray(savedJson)
            val list = (0.until(arr.length()).map {
                arr[it]
            }).map {
                val json = (it as JSONObject)
                val item = TopSheetItem()
                item.fromJson(json.toString())
                val icons = when (item.id) {
                    20001 -> intArrayOf(R.drawable.afb)
                    20002 -> {
                        item.setIconState(0)
                        intArrayOf(R.drawable.afd, R.drawable.afc)
                    }
                    20003 -> intArrayOf(R.drawable.afe, R.drawable.afe)
                    20004 -> intArrayOf(R.drawable.ael)
                    20005 -> intArrayOf(R.drawable.aem, R.drawable.aen)
                    20006 -> intArrayOf(R.drawable.aex, R.drawable.aev, R.drawable.aew)
                    20007 -> intArrayOf(R.drawable.aeu, R.drawable.aet, R.drawable.aes, R.drawable.aer)
                    20008 -> intArrayOf(R.drawable.aep, R.drawable.aep)
                    20009 -> intArrayOf(R.drawable.aeo)
                    20011 -> intArrayOf(R.drawable.aek, R.drawable.aei, R.drawable.aej)
                    else -> intArrayOf(R.drawable.aeo)
                }
                item.setIcons(icons)
                return@map item
            }
            items.addAll(list)

            // Renumbers top-sheet positions 0..n-1 in list order, which is the order saveItems
            // wrote, closing any gaps.
            items.asSequence().filter { it.isInTopSheet() }.forEachIndexed { index, topSheetItem -> topSheetItem.setPosition(index) }

        }
    }

    fun getHeightValue(): Int {
        return height
    }

    /**
     * Example with w=1080 and h=120: 20001 gets (0,0,120,120), 20002 gets (960,0,1080,120) and
     * 20003 gets (960,120,1080,240) directly below it. 20001 and 20002 are locked, so saveItems
     * skips them. The other five fill top-sheet positions 0 to 4.
     */
    fun createDefaultItems() {
        items.clear()
        val w = width
        val h = getHeightValue()
        val item20001= TopSheetItem()
        item20001.id = 20001
        item20001.setIcons(intArrayOf(R.drawable.afb))
        item20001.setLock(true)
        item20001.location = Rect(0, 0, h, h)
        items.add(item20001)

        val item20002 = TopSheetItem()
        item20002.id = 20002
        item20002.setIcons(intArrayOf(R.drawable.afd, R.drawable.afc))
        item20002.setLock(true)
        item20002.location = Rect(w - h, 0, w, h)
        items.add(item20002)

        val item20003 = TopSheetItem()
        item20003.id = 20003
        item20003.setIcons(intArrayOf(R.drawable.afe, R.drawable.afe))
        item20003.location = Rect(w - h, h, w, h*2)
        items.add(item20003)

        val item20005 = TopSheetItem()
        item20005.id = 20005
        item20005.setIcons(intArrayOf(R.drawable.aem, R.drawable.aen))
        item20005.setInTopSheet(true)
        item20005.setPosition(0)
        items.add(item20005)

        val item20006 = TopSheetItem()
        item20006.id = 20006
        item20006.setIcons(intArrayOf(R.drawable.aex, R.drawable.aev, R.drawable.aew))
        item20006.setInTopSheet(true)
        item20006.setPosition(1)
        items.add(item20006)

        val item20007 = TopSheetItem()
        item20007.id = 20007
        item20007.setIcons(intArrayOf(R.drawable.aeu, R.drawable.aet, R.drawable.aes, R.drawable.aer))
        item20007.setInTopSheet(true)
        item20007.setPosition(2)
        items.add(item20007)

        val item20008 = TopSheetItem()
        item20008.id = 20008
        item20008.setIcons(intArrayOf(R.drawable.aep, R.drawable.aep))
        item20008.setInTopSheet(true)
        item20008.setPosition(3)
        items.add(item20008)

        val item20009 = TopSheetItem()
        item20009.id = 20009
        item20009.setIcons(intArrayOf(R.drawable.aeo))
        item20009.setInTopSheet(true)
        item20009.setPosition(4)
        items.add(item20009)
    }



    /**
     * Also used as the next free top-sheet position, since positions run from 0.
     */
    fun activeCount(): Int {
        if (items.isEmpty()) {
            return 0
        }
        return items.filter {
            it.isInTopSheet()
        }.size
    }

    // Looks for a free slot: right column first, then the top row, then the left column
    fun findFreeRect(): Rect? {
        // Each edge has a cap: under 6 in the right column, under 5 in the top row, under 3 in the
        // left column. If the group to be filled has no members, lastOrNull makes the method
        // return null.
        if (items.isEmpty()) {
            return null
        }
        val inactiveElements = inactiveElements

        val rect = Rect()
        var filter = inactiveElements.filter {
            it.location.right == width
        }

        var sorted = filter.sortedWith(ElementComparator.RightColumnTopOrder)
        if (sorted.size < 6) {
            var first = sorted.lastOrNull() ?: return null
            // Finds the first break in the run. Example: tops 0 and 240 with h=120 leave a gap
            // after the first item, so the new slot is (…,120,…,240). With no gap, the slot goes
            // below the last item.
            for (i in 1 until sorted.size) {
                val current = sorted[i]
                if (current.location.top != sorted[i-1].location.bottom) {
                    first = sorted[i-1]
                    break
                }
            }

            rect.set(first.location)
            rect.top = first.location.bottom
            rect.bottom = rect.top + getHeightValue()
        } else {
            // 顶行从左扫描
            filter = inactiveElements.filter {
                it.location.top == 0
            }
            sorted = filter.sortedWith(ElementComparator.TopRowLeftOrder)
            if (sorted.size < 5) {
                // The gap is 20dp in pixels; a gap of at least 1.2 times that counts as a hole. At
                // 40px per gap the threshold is 48px, and the new slot starts 40px right of the
                // item before the hole.
                val gap = DisplayUtils.dpToPx(context, 20f).toInt()
                var first = sorted.lastOrNull() ?: return null
                for (i in 1 until sorted.size) {
                    val current = sorted[i]
                    if (current.location.left - sorted[i - 1].location.right >= gap * 1.2) {
                        first = sorted[i-1]
                        break
                    }
                }
                rect.set(first.location)
                rect.left = first.location.right + gap
                rect.right = rect.left + getHeightValue()
            } else {
                filter = inactiveElements.filter {
                    it.location.left == 0
                }
                sorted = filter.sortedWith(ElementComparator.LeftColumnTopOrder)
                // When the left column already has 3 items, rect stays empty and the method
                // returns null.
                if (sorted.size < 3) {
                    var first = sorted.lastOrNull() ?: return null
                    for (i in 1 until sorted.size) {
                        val current = sorted[i]
                        if (current.location.top != sorted[i-1].location.bottom) {
                            first = sorted[i-1]
                            break
                        }
                    }
                    rect.set(first.location)
                    rect.top = first.location.bottom
                    rect.bottom = rect.top + getHeightValue()
                }
            }
        }

        // An empty rect comes from a full left column or from a zero height.
        return if (!rect.isEmpty) {
            rect
        } else {
            null
        }
    }

    /**
     * The offset is skipped for an empty rect, so a view that is not visible keeps its empty
     * result.
     */
    fun computeVisibleRect(v: View, outRect: Rect) {
        v.getGlobalVisibleRect(outRect)
        if (scrollOffset != 0 && !outRect.isEmpty) {
            outRect.offset(0, -scrollOffset)
        }
    }

    /**
     * Scales the view 1→0.8→1 over 200ms. Only with haptic does it follow up with a long-press
     * vibration that ignores the global setting and a 200ms grow to 1.2. onEnd runs only at the
     * end of that second stage.
     */
    fun pulse(view: View?, haptic: Boolean = false, onEnd: (() -> Unit)? = null) {
        if (view == null) return
        animator?.cancel()
        val anim = ValueAnimator.ofFloat(1.0f, 0.8f, 1.0f)
        anim.addUpdateListener { applyScale(view, it) }
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Cleared so a later pulse does not cancel an animator that has already finished.
                animator = null
                if (haptic) {
                    view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
                    val anim2 = ValueAnimator.ofFloat(1.0f, 1.2f)
                    anim2.addUpdateListener { applyScale(view, it) }
                    anim2.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            // Snaps back to normal size instead of staying at 1.2.
                            ViewScaleKt.setScale(view, 1.0f)
                            onEnd?.invoke()
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                        }
                    })
                    anim2.duration = 200
                    anim2.start()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
        anim.duration = 200
        anim.start()
        animator = anim
    }

    /**
     * Selecting an id that is already in items changes nothing but the save check. Non-fixed items
     * get an edge slot when findFreeRect finds one and otherwise join the top sheet at the end.
     * Changes are written only if something was already stored, so before the first save nothing
     * reaches preferences.
     */
    fun setElementSelected(item: TopSheetItem, selected: Boolean){
        if (selected) {
            val index = items.indexOfFirst {
                it.id == item.id
            }
            if (index == -1) {
                if (isFixedItem(item)) {
                    val position = activeCount()
                    item.setInTopSheet(true)
                    item.setPosition(position)
                } else {
                    val rect = findFreeRect()
                    if (rect == null || rect.isEmpty) {
                        val position = activeCount()
                        item.setInTopSheet(true)
                        item.setPosition(position)
                    } else {
                        item.location = rect
                    }
                }
                items.add(item)
            }
            // 更新保存
            if (!prefs?.getString("saved_element", null).isNullOrBlank()) {
                saveItems()
            }
        } else {
            val index = items.indexOfFirst {
                it.id == item.id
            }
            if (index != -1) {
                items.removeAt(index)
            }
            // 更新保存
            if (!prefs?.getString("saved_element", null).isNullOrBlank()) {
                // This is a substring test on the stored JSON text, not a parse.
                if (prefs?.getString("saved_element", null)?.contains(item.id.toString()) == true) {
                    saveItems()
                }
            }
        }
    }

    fun isFixedItem(item: TopSheetItem): Boolean {
        return ids.contains(item.id)
    }


    /**
     * Writes only unlocked top-sheet items, sorted by IndexOrder; items with an edge location are
     * not written. An empty result leaves the stored value as it was.
     */
    fun saveItems() {
        val array = JSONArray()
        items.sortedWith(ElementComparator.IndexOrder).filter { it.isInTopSheet && !it.isLock }.forEach {
            array.put(it.toJson())
        }
        if (array.length() == 0) {
            return
        }
        prefs?.edit()?.putString("saved_element", array.toString())?.apply()
    }
}
