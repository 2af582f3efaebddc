package app.share

import ads.cache2.NativeAdRecyclerHelper
import app.ad.bean.NativeAdBean

/**
 * Implements both callbacks as empty bodies, so ad insertion and removal, including closes by the
 * user, are ignored.
 */
class NoOpListener : NativeAdRecyclerHelper.AdInsertListener {
    override fun onAdInserted(position: Int, bean: NativeAdBean) {}

    override fun onAdRemoved(
        position: Int, bean: NativeAdBean, closeByUser: Boolean
    ) {}
}
