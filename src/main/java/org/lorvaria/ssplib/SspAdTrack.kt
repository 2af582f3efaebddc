package org.lorvaria.ssplib

import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * Calls an offer's tracking URLs (the ones its JSON names) with a GET each, off the main thread;
 * the impression, click and video trackers report each call's result back to the offer.
 */
object SspAdTrack {
    private val executor = Executors.newSingleThreadExecutor()

    fun doTrack(urls: List<String>) {
        for (url in urls) {
            executor.execute { call(url) }
        }
    }

    fun doTrackImpression(offer: SspAdOffer, urls: List<String>) {
        for (url in offer.replaceUrlMacro(urls)) {
            executor.execute {
                val message = call(url)
                offer.onImpressionTracked(url, message.isEmpty(), message)
            }
        }
    }

    fun doTrackClick(offer: SspAdOffer, urls: List<String>) {
        for (url in offer.replaceUrlMacro(urls)) {
            executor.execute {
                val message = call(url)
                offer.onClickTracked(url, message.isEmpty(), message)
            }
        }
    }

    fun doTrackVideoPlayProgress(offer: SspAdOffer, urls: List<String>) {
        for (url in offer.replaceUrlMacro(urls)) {
            executor.execute {
                val message = call(url)
                offer.onVideoProgressTracked(url, message.isEmpty(), message)
            }
        }
    }

    /** Returns "" when the tracker answered 2xx/3xx, else what went wrong. */
    private fun call(url: String): String {
        return try {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = 10000
            connection.readTimeout = 10000
            try {
                val code = connection.responseCode
                if (code in 200..399) "" else code.toString()
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            e.toString()
        }
    }
}
