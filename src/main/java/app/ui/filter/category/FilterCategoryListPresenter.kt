/*
 * Fetches filter groups on the IO dispatcher and passes their values to the current view if it is
 * a FilterCategoryListView, showing an empty list when ApiException is thrown.
 */
package app.ui.filter.category

import app.cartoon.filter.FilterManager
import app.ui.page.base.BasePresenter
import app.net.http.client.codec.ApiException
import app.ui.screen.filter.view.category.list.FilterCategoryListView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FilterCategoryListPresenter : BasePresenter() {

     fun loadCategoryData(includeHidden: Boolean) {
        runOnUI {
            try {
                // Only the groups lookup runs on Dispatchers.IO; the view is updated after
                // withContext returns to the calling context.
                val groups = withContext(Dispatchers.IO) {
                    FilterManager.groups(includeHidden)
                }
                (currentView() as? FilterCategoryListView)?.showCategories(groups.values.toList())
            } catch (e: ApiException) {
                (currentView() as? FilterCategoryListView)?.showCategories(emptyList())
            }
        }
    }
}
