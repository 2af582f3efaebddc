package app.cartoon.ui.fragment

import android.os.Bundle
import app.face.effect.config.preview.magic.function.options.MagicOptionGroup
import app.magic.camera.core.effect.tricks.model.function.TricksPresenterFactory as TricksPresenter
import app.tricks.model.view.TricksSelectOverlay
import app.ui.page.base.BasePresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads the bundle passed to init into a TricksPresenter, then fills the TricksSelectOverlay with
 * cached items before swapping in the loaded list.
 */
class TrickSelectPresenter : BasePresenter() {

    private var presenter: MagicOptionGroup? = null

    /**
     * Falls back to 1 before init has set a presenter.
     */
    val pages: Int get() = presenter?.displayType ?: 1

    fun init(bundle: Bundle?) {
        // A missing bundle or key becomes an empty string, so the presenter and setters never get
        // null.
        val type = bundle?.getString("extra_type") ?: ""
        val p = TricksPresenter.create(type).apply {
            setTitle(type)
            mCropSubMenu(bundle?.getString("extra_menu_id") ?: "")
            setComboDataHolder(bundle?.getString("extra_gender") ?: "")
            setSearchKey(bundle?.getString("mTopicId") ?: "")
        }
        presenter = p
    }

    fun getData() {
        (currentView() as? TricksSelectOverlay)?.setTitleText(
            presenter?.titleText ?: "", presenter?.tipsText ?: ""
        )
        runOnUI {
            try {
                val list = presenter?.items
                val overlay = currentView() as? TricksSelectOverlay ?: return@runOnUI

                // Show the cached items first, then replace them with the freshly loaded list
                if (list?.isNotEmpty() == true) overlay.showPlayTypes(list)
                overlay.onHide()

                // Loading runs on the IO dispatcher; the overlay is only touched back on the
                // launching context.
                val addList = withContext(Dispatchers.IO) { presenter?.loadItems() }

                if (addList.isNullOrEmpty()) {
                    overlay.hideLoading()
                    return@runOnUI
                } else {
                    overlay.showPlayTypes(addList)
                    overlay.hideLoading()

                    // If there is no default item, the loaded list stays as shown.
                    val def = withContext(Dispatchers.IO) { presenter?.selectItem() } ?: return@runOnUI
                    // indexOf gives -1 when def is absent from addList.
                    overlay.onItemSelected(def, addList.indexOf(def))
                }
            } catch (e: Exception) {
                (currentView() as? TricksSelectOverlay)?.hideLoading()
            }
        }
    }

}
