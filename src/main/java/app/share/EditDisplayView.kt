/*
 * Shows a tabbed pager of fragment pages, one per group reported by an EditDisplayDataAdapter,
 * above a state view that switches between loading, empty, error, no-network and data layouts.
 * Pages hold no data of their own: each DisplayFragment reaches back through a PageListener into
 * the adapter for child counts, view holders, binding, clicks and item types. Ad hooks are routed
 * only when the adapter is a PhotoAdapter. In the other direction, the adapter's notify and
 * setStatus calls reach the DisplayPagerAdapter through two listeners installed by
 * setEditDisplayAdapter. Pages are built only once both a FragmentManager and an adapter are set,
 * so setFragmentManager must come before setEditDisplayAdapter, or setUpPages must be called again
 * afterwards.
 */
package app.share

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.AttrRes
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import app.ad.bean.NativeAdBean
import app.collage.ui.fragment.pager.PhotoAdapter
import app.collage.ui.fragment.pager.R
import app.collage.ui.fragment.pager.page.DisplayFragment
import app.collage.ui.fragment.pager.page.DisplayPagerAdapter
import app.collage.ui.fragment.pager.page.PageListener
import app.share.ExceptionStateView.LayoutState
import app.share.ExceptionStateView.ReloadListener

/**
 * Scroll view with a tab strip and one [DisplayFragment] page per data set,
 * backed by an [EditDisplayDataAdapter], plus a loading/error state view.
 */
class EditDisplayView : NestedScrollView {
    private lateinit var  viewPager: ViewPager
    /**
     * Stays null until setUpPages runs with both adapter and manager set; a page's position in the
     * list equals its index_id and its tab position.
     */
    private var pageList: ArrayList<DisplayFragment>? = null
    /**
     * Null before the pages are built, so adapter notifications that arrive earlier are dropped by
     * the safe calls in the listeners.
     */
    private var pagerAdapter: DisplayPagerAdapter? = null
    private lateinit var tabLayout: TabLayout
    /**
     * Source of all page content; its concrete type decides whether ad preloading and ad insertion
     * take effect, which happens only for a PhotoAdapter.
     */
    private var displayAdapter: EditDisplayDataAdapter? = null
    private var manager: FragmentManager? = null
    private lateinit var statusView: ExceptionStateView

    /**
     * Mirrors ExceptionStateView.LayoutState one to one, and setEditDisplayStatus maps each value
     * to the state of the same name. The per-page form reaches DisplayPagerAdapter.setStatus
     * through the adapter's ErrorListener.
     */
    enum class DisplayStatus {
        LOADING, EMPTY, EMPTY_NO_TRY, ERROR, NO_NET, DATA
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    constructor(
            context: Context,
            attributeSet: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0
    ) : super(context, attributeSet, defStyleAttr) {
        // Inflating with this as root attaches the layout directly, so the lookups below find the
        // container, the state view and the tab strip inside it.
        LayoutInflater.from(context).inflate(R.layout.view_edit_display_layout, this)
        val container : LinearLayout = findViewById(R.id.ll_container)
        statusView = findViewById(R.id.exception_layout)
        tabLayout = findViewById(R.id.tablayout)
        // A view built in code has no id, so one is generated; fragment pages placed in the pager
        // are attached by container id.
        viewPager = ViewPager(context)
        viewPager.id = View.generateViewId()
        val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        )
        viewPager.layoutParams = params
        container.addView(viewPager)
        // Starts in the loading state until pages are built or a caller sets another status.
        setEditDisplayStatus(DisplayStatus.LOADING)
        // Stretches the scroll content to the viewport height when the content is shorter, so the
        // MATCH_PARENT pager gets real height.
        isFillViewport = true
    }

    /**
     * Installs both listeners before setUpPages, so pages built there already have notifications
     * wired through pagerAdapter. The adapter holds one listener of each kind, so any listeners
     * set by another EditDisplayView on the same adapter are replaced.
     */
    fun setEditDisplayAdapter(editDisplayDataAdapter: EditDisplayDataAdapter) {
        displayAdapter = editDisplayDataAdapter
        displayAdapter?.setDataChangedListener(object : EditDisplayDataAdapter.DataChangedListener {
            // index is the page id; for example, notifyItemRangeChanged(2, 5, 3) ends here and
            // calls updateAdAt(2, 5, 3).
            override fun onItemRangeChanged(index: Int, start: Int, count: Int) {
                pagerAdapter?.updateAdAt(index, start, count)

            }

            override fun onItemChanged(id: Int, withAnimation: Boolean) {
                pagerAdapter?.notifyDataChanged(id, withAnimation)
            }
        })
        displayAdapter?.setErrorListener(object : EditDisplayDataAdapter.ErrorListener {
            override fun onStatusChanged(id: Int, statusCode: DisplayStatus) {
                pagerAdapter?.setStatus(id, statusCode)
            }
        })
        setUpPages()
    }

    fun setEditDisplayStatus(statusCode: DisplayStatus) {
        when (statusCode) {
            DisplayStatus.LOADING -> {
                statusView.setLayoutState(LayoutState.LOADING)
            }
            DisplayStatus.EMPTY -> {
                statusView.setLayoutState(LayoutState.EMPTY)
            }
            DisplayStatus.EMPTY_NO_TRY -> {
                statusView.setLayoutState(LayoutState.EMPTY_NO_TRY)
            }
            DisplayStatus.ERROR -> {
                statusView.setLayoutState(LayoutState.ERROR)
            }
            DisplayStatus.NO_NET -> {
                statusView.setLayoutState(LayoutState.NO_NET)
            }
            DisplayStatus.DATA -> {
                statusView.setLayoutState(LayoutState.DATA)

            }
        }
    }

    fun setFragmentManager(fragmentManager: FragmentManager) {
        this.manager = fragmentManager
    }

    /**
     * On reload, the state view first shows loading, then the given listener is called with this
     * view as the clicked view, so the caller only has to start fetching.
     */
    fun setReloadOnclickListener(onClickListener: OnClickListener) {
        statusView.setReloadOnclickListener(object :ReloadListener{
            override fun onReload() {
                statusView.setLayoutState(LayoutState.LOADING)
                onClickListener.onClick(this@EditDisplayView)
            }

        })

    }

    /**
     * Only a PhotoAdapter's pages preload ads. If no tab is selected, selectedTabPosition is -1
     * and getOrNull gives null, so nothing happens.
     */
    fun updateSelectedPage() {
        if (displayAdapter is PhotoAdapter) {
            val page = pageList?.getOrNull(tabLayout.selectedTabPosition)
            if (page != null) {
                page.preloadAd()
            }
        }
    }

    fun setUpPages() {
        // Without both adapter and manager, the call does nothing, and pageList and pagerAdapter
        // keep their previous values.
        if (displayAdapter != null && manager != null) {
            pageList = ArrayList()
            val count = displayAdapter?.getGroupCount() ?: 0
            // With count 0, no pages or tabs are added, the pager still gets an empty adapter, and
            // the status is left as it was, which is LOADING after construction.
            if (count > 0) {
                for (i in 0 until count) {
                        setEditDisplayStatus(DisplayStatus.DATA)
                    val page = DisplayFragment()
                    val bundle = Bundle()
                    // The page learns its index only from this argument; with count 3, the pages
                    // carry index_id 0, 1 and 2. The listener callbacks pass that index back as
                    // pageIndex or id.
                    bundle.putInt("index_id", i)
                    page.arguments = bundle
                    page.setListener(object : PageListener {
                        override fun onPageRecycled(pageIndex: Int) {
                            // getData returns nothing, so any data it loads can only reach the
                            // page later through the adapter's notify methods.
                            displayAdapter?.getData(pageIndex)
                        }

                        override fun onChildClick(pageIndex: Int, position: Int) {
                            displayAdapter?.onChildClick(pageIndex, position)
                        }

                        override fun getChildCount(pageIndex: Int): Int {
                            return displayAdapter?.getChildCount(pageIndex) ?: 0
                        }

                        override fun onBindChild(
                                id: Int,
                                position: Int,
                                holder: RecyclerView.ViewHolder
                        ) {
                          displayAdapter?.bindViewHolder(id, position, holder)
                        }

                        override fun onCreateChildViewHolder(
                                parent: ViewGroup,
                                viewType: Int
                        ): RecyclerView.ViewHolder {
                            // displayAdapter is non-null here because pages are only built after
                            // the check at the top of setUpPages.
                            return displayAdapter!!.createViewHolder(parent, viewType)

                        }

                        override fun updateNativeAd(
                                id: Int,
                                position: Int,
                                nativeAd: NativeAdBean,
                                insertLeft: Boolean
                        ) {
                            // Ad callbacks from a page are ignored unless the adapter is a
                            // PhotoAdapter.
                            if (displayAdapter is PhotoAdapter) {
                                (displayAdapter as PhotoAdapter).addNativeAd(
                                        id,
                                        position,
                                        nativeAd,
                                        insertLeft
                                )
                            }
                        }

                        override fun insertNativeAd(
                                id: Int,
                                position: Int,
                                nativeAd: NativeAdBean
                        ) {
                            if (displayAdapter is PhotoAdapter) {
                                (displayAdapter as PhotoAdapter).replaceNativeAd(id, position, nativeAd)

                            }
                        }

                        // Type 0 (a photo) whenever the adapter is not a PhotoAdapter.
                        override fun getChildItemType(pageIndex: Int, position: Int): Int {
                            var type = 0
                            if (displayAdapter is PhotoAdapter) {
                                type = (displayAdapter as PhotoAdapter).getChildType(pageIndex, position)
                            }
                            return type
                        }

                    })
                    pageList?.add(page)
                    tabLayout.addTab(tabLayout.newTab())
                }
            }
            // autoRefresh is false, so the tabs are not rebuilt when the pager adapter reports a
            // data change.
            tabLayout.setupWithViewPager(viewPager, false )
            pagerAdapter = DisplayPagerAdapter(pageList!!, manager!!)
            viewPager.adapter = pagerAdapter

            // Custom tab views are set only after the pager adapter is attached, so they apply to
            // the tabs present at that point; getTabAt returns null past the last tab, and that
            // tab is then skipped.
            if (count > 0) {
                for (i in 0 until count) {
                    tabLayout.getTabAt(i)?.customView = displayAdapter?.createTabView(tabLayout, i)
                }
            }
            // Each selection refreshes every page's ad, whatever the adapter type, and then lets
            // the selected page preload when the adapter is a PhotoAdapter.
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    pageList?.forEach {
                        it.refreshAd()
                    }
                    updateSelectedPage()
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}
                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
        }
    }

    /**
     * Unlike tab selection, this refreshes ads only for a PhotoAdapter.
     */
    fun refreshPages() {
        if (displayAdapter is PhotoAdapter) {
            pageList?.forEach {
                it.refreshAd()
            }
        }
    }

    /**
     * Group ids are page indexes from 0 until getGroupCount(). The view asks for tab views, child
     * counts, holders and bindings by those ids and hears back through the two listeners set by
     * setEditDisplayAdapter.
     */
    abstract class EditDisplayDataAdapter {
        private var errorListener: ErrorListener? = null
        private var dataChangedListener: DataChangedListener? = null
        abstract fun createTabView(parent: ViewGroup, id: Int): View
        abstract fun getChildCount(id: Int): Int

        abstract fun onChildClick(id: Int, position: Int)
        abstract fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

        abstract fun bindViewHolder(id: Int, position: Int, holder: RecyclerView.ViewHolder)
        abstract fun getGroupCount(): Int

        abstract fun getData(id: Int)

        // refreshes the page without animation
        fun notifyItemInserted(id: Int) {
            // Negative ids are dropped here, as in the other notify methods, so -1 never reaches
            // the pager adapter.
            if (id < 0) {
                return
            }
            dataChangedListener?.onItemChanged(id, false)
        }

        fun notifyItemRangeChanged(id: Int, start: Int, count: Int) {
            if (id < 0) {
                return
            }
            dataChangedListener?.onItemRangeChanged(id, start, count)
        }

        fun notifyGroupChanged(id: Int, withAnimation: Boolean) {
            if (id < 0) {
                return
            }
            dataChangedListener?.onItemChanged(id, withAnimation)
        }


        /**
         * Unlike the notify methods, the id is passed on unchecked.
         */
        fun setStatus(id: Int, statusCode: DisplayStatus) {
            errorListener?.onStatusChanged(id, statusCode)
        }

        fun setErrorListener(editDisplayDataErrorListener: ErrorListener) {
            errorListener = editDisplayDataErrorListener
        }

        fun setDataChangedListener(editDisplayDataChangedListener: DataChangedListener) {
            dataChangedListener = editDisplayDataChangedListener
        }

        interface ErrorListener {
            fun onStatusChanged(id: Int, statusCode: DisplayStatus)
        }

        /**
         * onItemChanged serves both notifyItemInserted, which always passes no animation, and
         * notifyGroupChanged, which passes the caller's choice.
         */
        interface DataChangedListener {
            fun onItemRangeChanged(id: Int, start: Int, count: Int)
            fun onItemChanged(id: Int, withAnimation: Boolean)
        }
    }
}
