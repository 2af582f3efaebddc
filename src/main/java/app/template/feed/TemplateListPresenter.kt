/*
 * Loads pages of sticker templates from TemplateRepository on the IO dispatcher and sends them to
 * a TemplateListView, keeping one merged, de-duplicated list across calls. A nullable flag picks
 * the mode: null for the first load, false to restart from zero and true to append from the cursor
 * kept in cacheTime. refresh() uses the first-load mode, onPause restarts and onResume appends,
 * while release empties the list. After each request the listener is read again, and the work
 * stops if it is no longer a TemplateListView.
 */
package app.template.feed

import app.cutout.template.data.TemplateRepository
import app.lazyload.fragment.AdConfig
import app.net.http.client.codec.ApiException
import app.sticker.resource.item.ListItem
import app.camera.core.Analytics
import app.ui.page.base.BasePresenter
import app.ad.util.DisplayUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TemplateListPresenter : BasePresenter(), AdConfig {

    private val templateItems = ArrayList<ListItem.StickerItem>()
    /**
     * Cursor for the next page; it changes only when a response reports more, so after the last
     * page an append sends the previous cursor again.
     */
    private var cacheTime = 0L

    override fun release() {
        super.release()
        templateItems.clear()
    }

    override fun refresh() {
        loadTemplateList()
    }

    override fun onPause() {
        loadTemplateList(false)
    }

    override fun onResume() {
        loadTemplateList(true)
    }

    /*
    * refresh: false bottom: true init: null
    * */
    fun loadTemplateList(refresh: Boolean? = null) {
        launchTask {
            if (refresh==null) {
                overlayListener?.onHide()
            }

            // Example: once a page sets cacheTime to 500, an append sends 500 while the other two
            // modes send 0.
            val from = if (refresh==true) {
                cacheTime
            } else {
                //for refresh or init
                0L
            }
            try {
                val list = withContext(Dispatchers.IO) {
                    TemplateRepository.getTemplateList(from)
                }
                val view = overlayListener as? TemplateListView ?: return@launchTask
                if (refresh==null) {
                    view.hideLoading()
                }
                if (!list.isEmpty()) {
                    if (list.hasMore()) cacheTime = list.nextFrom

                    // Restarts and first loads replace the list; appends keep what is already
                    // there.
                    if (refresh==null || refresh==false) {
                        templateItems.clear()
                    }
                    templateItems.addAll(list.items)

                    // distinctBy keeps the first item for each key, so an item the server sends
                    // again stays at its earlier position; the result is copied back into the same
                    // list.
                    val newItems = templateItems.distinctBy {
                        it.key()
                    }

                    templateItems.clear()
                    templateItems.addAll(newItems)
                    if (refresh==null) {
                        view.hideLoading()
                    } else if (refresh==false) {
                        view.setLoading(showLoading = true)
                    }

                    view.setLoadMoreEnabled(list.hasMore())
                    // The second argument is true only for appends.
                    view.showTemplates(templateItems, refresh==true)
                } else if (refresh==null) {
                    Analytics.reportPositionEvent("get_template_error", null,  "noData")
                    view.showNoData()
                } else if (refresh == true) {
                    view.setLoadMoreEnabled(false)
                } else if (refresh == false) {
                    view.setLoading(false)
                }
            } catch (error: ApiException) {
                val view = overlayListener as? TemplateListView ?: return@launchTask
                if (refresh == null) {
                    view.getContext()?.let {
                        val type = if (DisplayUtils.isNetworkAvailable(it)) {
                            "otherError"
                        } else {
                            "noNet"
                        }
                        Analytics.reportPositionEvent("get_template_error", null,  type)
                    }
                    // A failed first load closes the view only when no items were loaded before;
                    // otherwise the error message is shown over the existing list.
                    if (templateItems.isEmpty()) {
                        view.onDismiss()
                    } else {
                        view.setLoading(errorMessage = error.errorMessage)
                    }
                } else if (refresh == false) {
                    view.setLoading(errorMessage = error.errorMessage)
                } else if (refresh == true) {
                    view.setLoadMoreEnabled(errorMessage = error.errorMessage)
                }
            }
        }
    }
}
