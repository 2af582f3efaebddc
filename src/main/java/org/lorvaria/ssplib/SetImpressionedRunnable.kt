/*
 * Sends an ad offer's impression tracking only if its container exists and is visible when run. It
 * sets two time macros on the offer first.
 */
package org.lorvaria.ssplib

import android.view.View
import android.view.ViewGroup
import app.camera.core.StringDecoder

internal class SetImpressionedRunnable(
    private val offer: SspAdOffer,
    private val adContainer: ViewGroup?
) : Runnable {
    override fun run() {
        if (adContainer != null && adContainer.visibility == View.VISIBLE) {
            val currentTimeMillis = System.currentTimeMillis().toString()
            offer.setUrlMacroMap(StringDecoder.decode("PjV4BTgyNW0GMiw5Zgo="), currentTimeMillis)
            // The first macro holds epoch milliseconds and this one epoch seconds, e.g.
            // 1700000000123 and 1700000000.
            val timestamp = (System.currentTimeMillis() / 1000).toString()
            offer.setUrlMacroMap(StringDecoder.decode("PjV4BTgyNW0GMj4="), timestamp)
            SspAdTrack.doTrackImpression(offer, offer.adTrackUrlsImpression)
        }
    }
}
