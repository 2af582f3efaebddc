package app.core.lib.module.share.contract

import androidx.recyclerview.widget.RecyclerView
import app.lazyload.fragment.overlay.OverlayListener
import app.sticker.feed.FeedBean

/** The save-result page as its SharePresenter sees it. */
interface SaveResultView : OverlayListener {
    /** The picture the page shows, or null when it has none. */
    val savedImage: String?

    fun onDone()

    fun onRemoveWatermarkResult(success: Boolean)

    fun showRemoveWatermarkDialog()

    fun getRecyclerView(): RecyclerView

    fun stopProgress()

    fun onSaveResult(result: Boolean?, message: String?)

    fun updateFeedList(list: List<FeedBean>, loadFinished: Boolean)

    /** The reward-ad tag of the page; the result-save tag unless the page names another. */
    fun getPageTag(): String = "PickU2_ResSave_Rewarded"

    fun showToast(message: String, isError: Boolean)

    fun updateFeedItem(feedBean: FeedBean, position: Int, type: Int)
}
