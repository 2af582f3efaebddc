package app.promotion

import app.common.util.AppInfoFacade

/** Brings the promotion data up to date when a screen that shows promotions comes back. */
object PromotionRefresh {

    @JvmStatic
    fun onResume() {
        PromotionManager.tryLoadPromotionData(AppInfoFacade.getContext())
    }
}
