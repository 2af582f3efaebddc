/*
 * Loads one page of cutout templates and applies it to the presenter's item list and the MaskLayer
 * UI, in one of three modes set by the nullable autoRefresh flag: null for an initial auto
 * refresh, false for a pull-down refresh, true for load-more. The fetch runs on Dispatchers.IO
 * through PromotionManager.load. The page's items then pass through FeedMaterialInserter and are
 * merged into presenter.items(), and the layer is told how the refresh or load-more finished. Each
 * outcome is reported as "ok", "no more" or "error" with the mode's label.
 */
package app.template.feed

import android.content.Context
import app.ads.slot.AdSlotConfigs
import app.camera.core.EditorApps
import app.camera.core.EditorApps.EditorApp
import app.camera.core.MaskLayer
import app.cutout.template.data.CutoutTemplate
import app.feed.material.insert.FeedMaterialInserter
import app.net.http.client.codec.ApiException
import app.net.http.client.codec.PagedList
import app.promotion.PromotionManager
import app.sticker.feed.FeedBean
import app.common.util.AppInfoFacade
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TemplateFeedLoadCoroutine(
    private val autoRefresh: Boolean?,
    private val presenter: TemplateFeedPresenter,
    private val template: CutoutTemplate
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        var error: ApiException? = null
        // Maps each mode to the label passed to every report call.
        val refreshStr = when (autoRefresh) {
            null -> "auto_refresh"
            false -> "pull_down"
            true -> "load_more"
        }
        try {
            if (autoRefresh == null) {
                // Only the initial auto refresh hides the overlay before fetching.
                presenter.overlayListener()?.onHide()
            }
            val result = withContext(Dispatchers.IO) {
                fetchTemplates(
                    autoRefresh,
                    presenter,
                    template
                )
            }
            // The listener is read again after the fetch, and if it is not a MaskLayer the method
            // returns without changing the list or reporting anything.
            val staticStickers = presenter.overlayListener() as? MaskLayer ?: return
            staticStickers.showProgress()
            if (result.hasNext()) {
                presenter.setLoaded(true)
                presenter.setCursor(result.cursor())
                val context: Context = staticStickers.getContext() ?: AppInfoFacade.getContext()
                // Initial and pull-down loads reinitialise the inserter with slot 5 before
                // inserting, while load-more appends to the inserter's existing state.
                if (autoRefresh != true) {
                    FeedMaterialInserter.init(context, AdSlotConfigs.slot(5))
                    FeedMaterialInserter.insert(result.items())
                } else {
                    FeedMaterialInserter.append(result.items())
                }
                if (autoRefresh == false) {
                    // A pull-down refresh replaces the list but keeps the type-3 entries at the end
                    val serviceStickers = presenter.items().filter { it.type == 3 }
                    presenter.items().clear()
                    presenter.items().addAll(result.items())
                    presenter.items().addAll(serviceStickers)
                } else {
                    presenter.items().addAll(result.items())
                }
                // Load-more skips notifyChanged and instead passes true to setItems, so only the
                // other two modes trigger a full change notification.
                if (autoRefresh != true) {
                    presenter.notifyChanged()
                }
                if (autoRefresh == false) {
                    staticStickers.finishRefresh(!result.isLastPage())
                } else {
                    staticStickers.finishLoadMore(!result.isLastPage())
                }
                // The whole accumulated list is passed each time, not just the new page.
                staticStickers.setItems(
                    presenter.items(),
                    autoRefresh == true
                )
                // For the non-load-more modes, helper mode becomes 1 when PICKU is installed and 0
                // otherwise, and setState(1) is then applied.
                if (autoRefresh != true) {
                    presenter.helper()?.unregisterListener()
                    if (!EditorApps.isInstalled(EditorApp.PICKU)) {
                        presenter.helper()?.mode = 0
                    } else {
                        presenter.helper()?.mode = 1
                    }
                    presenter.helper()?.setState(1)
                }
                presenter.report(refreshStr, "ok")
                if (autoRefresh == null) {
                    presenter.refreshAdapter()
                }
            } else {
                // A result without a next page is treated as nothing more to show, so its items
                // are not merged in.
                when (autoRefresh) {
                    null -> staticStickers.showEmpty()
                    false -> staticStickers.finishRefresh(presenter.nextFrom())
                    true -> staticStickers.finishLoadMore(false)
                }
                presenter.report(refreshStr, "no more")
            }
        } catch (ex: ApiException) {
            error = ex
            val staticStickers = presenter.overlayListener() as? MaskLayer ?: return
            // A null error message becomes an empty string.
            val errorMessage = error?.errorMessage ?: ""
            when (autoRefresh) {
                null -> staticStickers.showError(errorMessage)
                false -> staticStickers.showRefreshError(presenter.nextFrom(), errorMessage)
                true -> staticStickers.finishLoadMore(message = errorMessage)
            }
            // If errorCode is null, toString() yields the text "null".
            presenter.report(refreshStr, "error", error?.errorCode.toString())
        }
    }

    private fun fetchTemplates(
        autoRefresh: Boolean?,
        presenter: TemplateFeedPresenter,
        template: CutoutTemplate
    ): PagedList<FeedBean> {
        return PromotionManager.load(autoRefresh, presenter, template)
    }
}
