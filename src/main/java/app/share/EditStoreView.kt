/*
 * A FrameLayout that shows a sticker store as a tab strip over a ViewPager of classify fragments,
 * with an exception overlay for the loading, error, empty and no-network states. setCategories
 * builds one StickerListAdapter per category and stores it in adapterMap under the category id. It
 * also creates the fragments through ClassifyFactory and links the tabs to the pager. Every later
 * data, progress, download or error call looks up an adapter in that map by the key it is given
 * and forwards to it. Before setCategories runs, the map is null and those calls do nothing.
 */
package app.share

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout

import app.editor.base.sticker.manager.R
import app.sticker.list.StickerListAdapter
import app.sticker.list.TopicPagerAdapter
import app.classify.factory.StickerClassifyFragment
import com.filter.camera.lite.store.classify.factory.ClassifyFactory
import app.sticker.model.CategoryInfo
import app.store.code.StoreResultCode as ErrorCode
import app.sticker.resource.item.StickerCategory
import app.sticker.resource.item.StickerItem
import app.sticker.core.feature.manager.listener.StickerListListener as TabResourceRequestListener
import app.ad.util.DisplayUtils
import app.gallery.media.AlbumNameMapper
import com.liulishuo.filedownloader.BaseDownloadTask
import app.promotion.listener.ResultCallback

/**
 * Description: 资源商店 v2
 */
class EditStoreView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(
    context, attrs, defStyleAttr
) {
    private lateinit var containerLayout: LinearLayout
    private lateinit var exceptionStateView: ExceptionStateView
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: NoScrollViewPager
    /**
     * Read from the exception_height style attribute, with a default of 0, and applied as the
     * overlay's height in init.
     */
    private var exceptionHeight = 0
    /**
     * Stays null until setCategories runs, and each call to setCategories replaces it with a new
     * map.
     */
    private var adapterMap: HashMap<Int, StickerListAdapter>? = null
    private lateinit var shuffleTextView: TextView
    /**
     * Only stored here; it reaches the button when updateShuffleVisibility is called.
     */
    private var shuffleVisible = false

    /**
     * Its index order matches the pager positions, because the fragments are added in list order;
     * getCurrentCategoryId depends on this.
     */
    var categoriesList: List<CategoryInfo>? = null
        private set
    var tabChangedListener: TabChangedListener? = null

    /**
     * The layout must be inflated before the findViewById calls. The pager is built in code and
     * added to the container inflated from the layout.
     */
    init {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.EditStoreViewV2, defStyleAttr, 0)
        exceptionHeight = typedArray.getDimensionPixelSize(
            R.styleable.EditStoreViewV2_exception_height,
            0
        )
        typedArray.recycle()
        LayoutInflater.from(context).inflate(R.layout.layout_edit_store_v2, this)
        containerLayout = findViewById(R.id.ll_container)
        exceptionStateView = findViewById(R.id.exception_layout)
        tabLayout = findViewById(R.id.tablayout)
        shuffleTextView = findViewById(R.id.tv_shuffle)
        viewPager = NoScrollViewPager(context)
        // A pager created in code has no id, and fragment pager adapters need one on their
        // container, so an id is generated here.
        viewPager.id = View.generateViewId()
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        viewPager.layoutParams = layoutParams
        viewPager.setNoScroll(false)
        containerLayout.addView(viewPager)
        // Without the attribute the height is 0 pixels.
        exceptionStateView.layoutParams.height = exceptionHeight
        // The overlay stays in LOADING until setCategories or setLayoutState changes it.
        exceptionStateView.setLayoutState(ExceptionStateView.LayoutState.LOADING)
        shuffleTextView.setCompoundDrawablesWithIntrinsicBounds(
            createPressedDrawable(
                ContextCompat.getDrawable(
                    context, R.drawable.icon_shuffle_red
                )
            ), null, null, null
        )
        shuffleTextView.setOnClickListener {
            tabChangedListener?.onShuffleClick()
        }
        // 选中监听
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                tabChangedListener?.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
    }

    /**
     * Returns -1 when categoriesList is null or the current item is out of range. For example,
     * with 3 categories and currentItem 5, getOrNull gives null and the result is -1.
     */
    fun getCurrentCategoryId(): Int {
        return categoriesList?.getOrNull(viewPager.currentItem)?.classifyId ?: -1
    }

    // 点击刷新按钮时传递的自定义监听
    fun setReloadOnclickListener(onClickListener: OnClickListener) {
        // The caller's listener is wrapped so the overlay goes back to LOADING before the caller
        // is told, with this view passed as the clicked view.
        exceptionStateView.setReloadOnclickListener(object : ExceptionStateView.ReloadListener {
            override fun onReload() {
                exceptionStateView.setLayoutState(ExceptionStateView.LayoutState.LOADING)
                onClickListener.onClick(this@EditStoreView)
            }
        })
    }

    fun setTabVisibility(visibility: Int) {
        tabLayout.visibility = visibility
        // The 10dp top margin is set only when the tabs are hidden. Making the tabs visible again
        // does not remove it.
        if (tabLayout.visibility == View.GONE) {
            val marginLayoutParams = viewPager.layoutParams as LinearLayout.LayoutParams
            marginLayoutParams.topMargin = DisplayUtils.dp2px(context, 10f)
        }
    }

    fun createPressedDrawable(drawable: Drawable?): StateListDrawable {
        // The drawable is copied and then mutated so that the alpha change does not alter the
        // original, which is still used for the normal state.
        val bg = drawable?.constantState?.newDrawable()?.mutate()
        // 128 out of 255 gives about half opacity.
        bg?.alpha = 128 // 按下态 50% 透明度
        val stateListDrawable = StateListDrawable()
        // The pressed state must be added first, because a StateListDrawable uses the first entry
        // that matches and the empty state set matches everything.
        stateListDrawable.addState(intArrayOf(android.R.attr.state_pressed), bg)
        stateListDrawable.addState(intArrayOf(), drawable)
        return stateListDrawable
    }

    fun setCategories(
        stickerCategoriesList: List<CategoryInfo>,
        needOpenLottie: Boolean?,
        tabResourceRequestListener: TabResourceRequestListener,
        resultCallback: ResultCallback?,
        fromSource: String,
        type: Int,
        fragmentManager: FragmentManager,
    ) {
        // The whole-view overlay is switched to DATA at once. After this, loading and error states
        // are shown per category through the adapters.
        exceptionStateView.setLayoutState(ExceptionStateView.LayoutState.DATA)
        val info = ArrayList<StickerClassifyFragment>()
        adapterMap = HashMap()
        // changeMode is true only for types 0, 1, 7 and 8. For example, type 7 gives true and type
        // 2 gives false.
        val changeMode =
            type == 0 || type == 1 || type == 7 || type == 8
        this.categoriesList = stickerCategoriesList
        stickerCategoriesList.forEach { classify ->
            val classifyId = classify.id
            val classify1 = classify.name
            val stickerListAdapter = StickerListAdapter(
                classifyId, classify1, changeMode
            )
            stickerListAdapter.setListener(tabResourceRequestListener)
            stickerListAdapter.setOutputCallback(resultCallback)
            stickerListAdapter.setFromSource(fromSource)
            // If two categories share an id, the later adapter replaces the earlier one in the
            // map, but both fragments are still added to the pager.
            adapterMap?.set(classifyId, stickerListAdapter)
            val classifyItem = ClassifyFactory.newInstance(
                classifyId, classify1, type
            )
            classifyItem.bindAdapter(false, stickerListAdapter)
            info.add(classifyItem)
            // One tab is added for each category, in the same order as the fragments.
            tabLayout.addTab(tabLayout.newTab())

        }
        tabLayout.setupWithViewPager(viewPager, false)
        val topicPagerAdapter = TopicPagerAdapter(
            info, fragmentManager
        )
        // The custom tab views below are attached by position after the adapter is set. getTabAt
        // is null-safe for any position that has no tab.
        viewPager.adapter = topicPagerAdapter

        var count = 0
        // The guard skips the do-while for an empty list. For 3 categories, count goes 0, 1, 2 and
        // the loop stops once count passes lastIndex, which is 2.
        if (stickerCategoriesList.size - 1 >= 0) {
            do {
                val view =
                    LayoutInflater.from(context).inflate(R.layout.view_tab_item_layout_v2, tabLayout, false)
                val textView = view.findViewById<TextView>(R.id.tv_tab_item_title)
                textView.visibility = View.VISIBLE
                val missionTextView = view.findViewById<TextView>(R.id.tv_tab_mission_item_title)
                missionTextView.visibility = View.GONE
                // The visible title is the category name after it has been mapped through
                // AlbumNameMapper.
                textView.text = AlbumNameMapper.INSTANCE.translateAlbumTitle(stickerCategoriesList[count].name)
                tabLayout.getTabAt(count)?.customView = view
                count++
            } while (count <= stickerCategoriesList.lastIndex)
        }
    }

    fun loadStickers(
        classifyId: Int?, currentIndex: Int?, stickerId: String?, stickerResource: StickerItem?
    ) {
        // The adapter is looked up using currentIndex as the key. A null or unknown key makes the
        // call do nothing.
        adapterMap?.get(currentIndex)
            ?.handleItemClick(classifyId, currentIndex, stickerId, stickerResource)
    }

    fun setShuffleVisible(enable: Boolean) {
        shuffleVisible = enable
    }

    fun updateShuffleVisibility() {
        // Shows the button only if setShuffleVisible(true) was called before this.
        shuffleTextView.visibility = if (shuffleVisible) VISIBLE else GONE
    }

    // 刷新 ViewPager 当前的适配器
    fun refreshAdapter() {
        // The type check also covers a pager with no adapter, which is the case before
        // setCategories runs.
        if (viewPager.adapter is TopicPagerAdapter) {
            (viewPager.adapter as TopicPagerAdapter).refresh()
        }
    }

    fun showNoNetwork(classifyId: Int?) {
        // Forwards to the adapter stored under the given key. A null id or a missing entry does
        // nothing.
        adapterMap?.get(classifyId)?.notifyDataState()
    }

    fun showEmptyState(topicId: Int?) {
        adapterMap?.get(topicId)?.finishLoad()
    }

    fun showErrorState(topicId: Int?) {
        adapterMap?.get(topicId)?.notifyDataStateOnError()
    }

    fun updateStickers(classifyId: Int, wordicsList: List<StickerItem>, refresh: Boolean) {
        adapterMap?.get(classifyId)?.loadWords(wordicsList, refresh)
    }

    fun updateProgress(index: Int, stickerId: String, progress: Int) {
        adapterMap?.get(index)?.updateProgress(stickerId, progress)
    }

    fun onStickerDownloaded(index: Int, stickerId: String, filePath: String) {
        adapterMap?.get(index)?.onDownloadSuccess(stickerId, filePath)
    }

    // 根据错误码切换整体的异常布局状态
    fun setLayoutState(errorCode: ErrorCode) {
        when (errorCode) {
            ErrorCode.CODE_NO_NETWORK -> exceptionStateView.setLayoutState(ExceptionStateView.LayoutState.NO_NET)
            ErrorCode.CODE_REQUEST_ERROR, ErrorCode.CODE_UN_KNOW, ErrorCode.CODE_RESPONSE_NOT_OK, ErrorCode.CODE_PAGE_SIZE_ERROR, ErrorCode.CODE_RESPONSE_SERVICE_ERROR -> {
                exceptionStateView.setLayoutState(ExceptionStateView.LayoutState.ERROR)
            }
            ErrorCode.CODE_DATA_NULL -> exceptionStateView.setLayoutState(ExceptionStateView.LayoutState.EMPTY)
            ErrorCode.CODE_SUCCESS -> exceptionStateView.setLayoutState(ExceptionStateView.LayoutState.ERROR)
            else -> exceptionStateView.setLayoutState(ExceptionStateView.LayoutState.ERROR)
        }
    }

    fun showLoading() {
        exceptionStateView.setLayoutState(ExceptionStateView.LayoutState.LOADING)
    }

    /**
     * Uses the same grouping of codes as setLayoutState, but applies it to a single category's
     * adapter, looked up by currentIndex, and leaves the overlay unchanged.
     */
    fun handleErrorCode(errorCode: ErrorCode, currentIndex: Int) {
        when (errorCode) {
            // 断网
            ErrorCode.CODE_NO_NETWORK -> showNoNetwork(currentIndex)
            // 请求出错
            ErrorCode.CODE_REQUEST_ERROR, ErrorCode.CODE_UN_KNOW, ErrorCode.CODE_RESPONSE_NOT_OK, ErrorCode.CODE_PAGE_SIZE_ERROR, ErrorCode.CODE_RESPONSE_SERVICE_ERROR -> {
                showErrorState(currentIndex)
            }
            // 数据为空
            ErrorCode.CODE_DATA_NULL -> showEmptyState(currentIndex)
            // 请求成功
            ErrorCode.CODE_SUCCESS -> showErrorState(currentIndex)
            // 默认处理直接显示错误状态
            else -> showErrorState(currentIndex)
        }
    }

    fun setLocked(position: Int, stickerId: String, error: BaseDownloadTask) {
        // Forwards the failed download task to the adapter stored under the given position key.
        adapterMap?.get(position)?.onDownloadError(stickerId, error)
    }

    fun selectResource(sectionPosition: Int, resourceId: String) {
        // Every adapter except the one under sectionPosition is given "-1", while the matching
        // adapter is given resourceId. For example, with keys 3 and 5 and sectionPosition 5,
        // adapter 3 receives "-1" and adapter 5 receives resourceId.
        adapterMap?.let { map ->
            val iterator = map.keys.iterator()
            while (iterator.hasNext()) {
                val key = iterator.next()
                val adapter = map[key] ?: continue
                if (key != sectionPosition) {
                    adapter.selectResource("-1")
                } else {
                    adapter.selectResource(resourceId)
                }
            }
        }
    }

    fun updateTopics(
        tabLastPosition: Int, stickerTopicsList: List<StickerCategory>, needOpenLottie: Boolean
    ) {
        // The topics and the needOpenLottie flag go only to the adapter stored under
        // tabLastPosition.
        adapterMap?.get(tabLastPosition)?.loadTopics(stickerTopicsList, needOpenLottie)
    }

    fun clearListeners() {
        // Detaches the request listener and the output callback from each adapter. The map itself
        // is kept, so later update calls still reach the adapters.
        adapterMap?.values?.forEach {
            it.setListener(null)
            it.setOutputCallback(null)
        }
    }

    /**
     * Implemented by the host screen. onPageSelected fires from the pager's page-change listener
     * and onShuffleClick fires from the shuffle button.
     */
    interface TabChangedListener {
        fun onPageSelected(position: Int)
        fun onShuffleClick()
    }
}
