package app.cartoon.ui.fragment

import android.os.Bundle
import app.lazyload.fragment.overlay.OverlayListener
import app.tricks.model.presenter.TricksPresenter
import app.tricks.model.view.TricksSelectOverlay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AdConfig : OverlayListener() {

    /**
     * Stays null until init runs, so every read below uses a safe call and falls back to a
     * default.
     */
    private var presenter: TricksPresenter? = null

    /**
     * Reports 1 until init has created the presenter.
     */
    val pages: Int get() = presenter?.pages ?: 1

    override fun init(bundle: Bundle?) {
        // A missing bundle or key becomes an empty string before reaching create and the setters.
        val type = bundle?.getString("extra_type") ?: ""
        val p = TricksPresenter.create(type).apply {
            setType(type)
            setMenuId(bundle?.getString("extra_menu_id") ?: "")
            setGender(bundle?.getString("extra_gender") ?: "")
            setTopicId(bundle?.getString("mTopicId") ?: "")
        }
        presenter = p
    }

    fun getData() {
        (getOverlay() as? TricksSelectOverlay)?.setTitle(
            presenter?.type ?: "", presenter?.name ?: ""
        )
        launchData {
            // Any Exception thrown while loading only hides the loading state and leaves the shown
            // list as it is.
            try {
                val list = presenter?.items
                // If the overlay is not a TricksSelectOverlay, the coroutine ends before loading
                // anything.
                val overlay = getOverlay() as? TricksSelectOverlay ?: return@launchData

                // Show the cached items first, then replace them with the freshly loaded list
                if (list?.isNotEmpty() == true) overlay.showList(list)
                overlay.onHide()

                val addList = withContext(Dispatchers.IO) { presenter?.loadList() }

                // A null or empty result keeps the cached list on screen and only hides the
                // loading state.
                if (addList.isNullOrEmpty()) {
                    overlay.hideLoading()
                    return@launchData
                } else {
                    overlay.showList(addList)
                    overlay.hideLoading()

                    // The default item is fetched only after a non-empty list is shown, and a null
                    // default ends the coroutine.
                    val def = withContext(Dispatchers.IO) { presenter?.loadDefault() } ?: return@launchData
                    // indexOf gives -1 when def is not in addList, and that value is passed on
                    // unchanged.
                    overlay.replaceItem(def, addList.indexOf(def))
                }
            } catch (e: Exception) {
                (getOverlay() as? TricksSelectOverlay)?.hideLoading()
            }
        }
    }

}
