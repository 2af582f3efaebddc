/*
 * Shows one category's templates as a horizontal strip, loaded on a coroutine scope that lives as
 * long as the view stays attached. initData records the category, fetches templates off the main
 * thread, switches the state view between loading, error and data, keeps only type 4 items and
 * hands them to the adapter. A tap passes the chosen AdConfig to the listener. Selecting an id
 * highlights its item and scrolls it into view after 200 ms. After detach the scope is cancelled
 * and cleared, so later initData calls load nothing.
 */
package app.share

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.camera.core.base.data.model.bean.template.AdConfig
import app.net.http.client.codec.ApiException
import app.cutout.template.data.TemplateRepository
import app.camera.core.base.stats.reportStandardEvent
import app.camera.core.base.ui.view.template.adapter.TemplateHeadAdapter
import app.camera.core.base.ui.view.template.listener.TemplateHandleListener
import app.camera.core.base.util.AdWrapper
import app.camera.core.base.util.DisplayUtil
import app.media.core.template.status.store.AdapterMap
import com.lanvorio.mmcameracts.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TemplateHeadListView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), ExceptionStateView.ReloadListener{
    private var recyclerView: RecyclerView? = null
    private var templateList: List<AdConfig>? = null
    /**
     * Cancelled and set to null on detach; a null scope makes initData return before loading.
     */
    private var scope: CoroutineScope? = MainScope()
    private var selectedId: String? = null
    /**
     * The last requested category; initData skips a call with an equal id, and the value starts at
     * 0.
     */
    private var categoryId = 0L
    private var stateView: ExceptionStateView? = null

    private var templateHandleListener: TemplateHandleListener? = null

    /**
     * Receives the adapter position i and reports nothing when there is no listener,
     * AdWrapper.isAvailable() is false, i is outside templateList, or the item is already
     * selected. Items not yet downloaded get iconStatus refreshed from AdapterMap first, so the
     * listener sees the current state.
     */
    private val mAdapter: TemplateHeadAdapter by lazy { TemplateHeadAdapter(context) { i ->
        templateHandleListener?.let {
            if (!AdWrapper.isAvailable()) {
                return@TemplateHeadAdapter
            }

            val adConfig = templateList?.getOrNull(i) ?: return@TemplateHeadAdapter
            if (adConfig.templateId == selectedId) return@TemplateHeadAdapter

            if (!adConfig.isDownloaded()) {
                adConfig.iconStatus = AdapterMap.getStatus(adConfig.templateId)
            }

            it.onTemplateSelected(adConfig)
        }
    }
    }

    private val TAG: String = "TemplateHeadListView"
    private var debugEnabled: Boolean = false

    init {
        initView()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A view reattached after this keeps a null scope and never reloads.
        scope?.let {
            it.cancel()
            scope = null
        }
    }

    fun setOnTemplateHandleListener(listener: TemplateHandleListener?) {
        templateHandleListener = listener
    }

    fun setSelectTemplate(id: String) {
        selectedId = id
        setCurrentTemplateSelect()
    }

    private fun initView() {
        val view = inflate(context, R.layout.a59, this)
        recyclerView = view.findViewById(R.id.aml)
        stateView = view.findViewById(R.id.ob)
        with(recyclerView) {
            this?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            this?.adapter = mAdapter
            this?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Reported once each time a scroll settles, not for every scrolled pixel.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        reportStandardEvent(
                            eventName = "cutout_edit_page",
                            eventId = "feed_sideslip",
                        )
                    }
                }
            })
        }
        stateView?.setReloadOnclickListener(this)
    }

    /**
     * Retries the last category. For example, category 5 is bumped to 6, so initData(5) passes its
     * same-category check and sets it back to 5. Because no id is passed, the selection is cleared
     * and the reloaded strip does not auto-scroll.
     */
    override fun onReloadClick() {
        val current = categoryId
        // reset so the same-category check in initData does not skip the reload
        categoryId = current + 1
        initData(current)
    }

    /**
     * Assumes every item is 72 dp wide. At density 3 an item is 216 px, so index 4 starts at 864
     * px. With the current offset at 300 px the result is 564, a scroll to the right.
     */
    private fun calculateDistance(index: Int): Int {
        val itemWidth = DisplayUtil.dpToPx(context, 72f)
        val currentScrollY = (index * itemWidth).toInt()
        val targetScrollY = recyclerView?.computeHorizontalScrollOffset() ?: 0
        if (debugEnabled) Log.d(TAG, "calculateCurrentDistanceToPosition:itemWidth = $itemWidth , currentScrollY = $currentScrollY , targetScrollY = $targetScrollY")
        return currentScrollY - targetScrollY
    }

    private fun setCurrentTemplateSelect() {
        // Runs only when both an id and a loaded list exist. An id missing from the list gives
        // index -1, and nothing changes.
        if (selectedId == null || templateList == null) return
        val index = templateList?.indexOfFirst { selectedId.equals(it.templateId) } ?: return
        if (debugEnabled) Log.d(TAG,"setCurrentTemplateSelect:index = $index")
        if (index >= 0) {
            mAdapter.setSelectedPosition(index)
            val distance = calculateDistance(index)
            // The distance is computed now, and the scroll runs 200 ms later on the view's message
            // queue.
            postDelayed({ recyclerView?.smoothScrollBy(distance, 0) }, 200)
        }
    }

    fun initData(categoryId: Long, selectedId: String? = null) {
        if (debugEnabled) Log.d(TAG, "initData:categoryId = $categoryId , selectedId = $selectedId")

        // categoryId is stored before loading succeeds, so after a failure, calling again with the
        // same id does nothing; only onReloadClick retries.
        if (this.categoryId == categoryId) return
        this.selectedId = selectedId
        this.categoryId = categoryId

        val scope = scope ?: return
        scope.launch(Dispatchers.Main) {
            try {
                stateView?.setLayoutState(ExceptionStateView.LayoutState.LOADING)
                val resData = withContext(Dispatchers.IO) {
                    TemplateRepository.loadTemplates(categoryId = this@TemplateHeadListView.categoryId)
                }
                if (!resData.isSuccess()) {
                    stateView?.setLayoutState(ExceptionStateView.LayoutState.ERROR)
                    return@launch
                }
                if (debugEnabled) Log.d(TAG, "initData:resData = ${resData.items}")
                stateView?.setLayoutState(ExceptionStateView.LayoutState.DATA)
                // This is the selectedId argument of this call, not the field, so a call without
                // an id never auto-scrolls.
                val ids = selectedId
                val list = ArrayList<AdConfig>()
                for(adConfig in resData.items) {
                    if (adConfig.type == 4) {
                        list.add(adConfig)
                    }
                }
                if (debugEnabled) Log.d(TAG, "initData:list = $list")
                this@TemplateHeadListView.templateList = list
                if (debugEnabled) Log.d(TAG, "initData:mTemplateList = $templateList")
                mAdapter.setData(list)
                if (ids == null) return@launch
                setCurrentTemplateSelect()

            } catch (e: ApiException) {
                stateView?.setLayoutState(ExceptionStateView.LayoutState.ERROR)
            }
        }
    }
}
