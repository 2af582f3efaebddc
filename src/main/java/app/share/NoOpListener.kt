package app.share

import ads.cache2.NativeAdRecyclerHelper
import app.ad.bean.NativeAdBean

/**
 * Implements both callbacks as empty bodies, so ad insertion and replacement are ignored.
 */
class NoOpListener : NativeAdRecyclerHelper.AdInsertListener {
    override fun onAdReplaced(position: Int, bean: NativeAdBean) {}

    override fun onAdInserted(
        position: Int, bean: NativeAdBean, closeByUser: Boolean
    ) {}
}
