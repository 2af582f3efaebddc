/*
 * Routes a click on an offer. onClick reads the clickType that determineClickType stored on the
 * offer. It reports the click and each link attempt back to the offer, and opens the link through
 * open. open fires an ACTION_VIEW intent and returns whether any app took it. Download clicks go
 * to a confirmation activity with the URL, a target file and a MIME type. performRealDownload
 * queues the actual transfer with DownloadManager.
 */
package org.lorvaria.ssplib

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.webkit.MimeTypeMap

import java.io.File

/**
 * What a click on an SSP offer opens: its deep link, else its app-market link, else its download
 * URL (after the user confirms it in [DownloadDoubleCheckActivity]), else its landing page; a link
 * that no app opens falls back to the landing page.
 */
object SspAdClickHelper {
    const val CLICK_DEEP_LINK = "deep_link"
    const val CLICK_MARKET = "market"
    const val CLICK_DOWNLOAD = "download"
    const val CLICK_LANDING = "landing"

    /**
     * The first non-blank link wins. For example, an offer with a blank deep link but both a
     * market link and a download URL gets CLICK_MARKET.
     */
    fun determineClickType(ad: SspAdOffer) {
        ad.clickType = when {
            ad.adDeepLink.isNotBlank() -> CLICK_DEEP_LINK
            ad.appMarketDeepLink.isNotBlank() -> CLICK_MARKET
            ad.adDownloadUrl.isNotBlank() -> CLICK_DOWNLOAD
            else -> CLICK_LANDING
        }
    }

    fun onClick(context: Context, offer: SspAdOffer) {
        // Only the download type counts as a download in the click report.
        val isDownload = offer.clickType == CLICK_DOWNLOAD
        offer.onClickOperation(offer.clickType, isDownload)
        when (offer.clickType) {
            CLICK_DEEP_LINK -> {
                offer.onGotoDeepLink()
                // Macros are filled in before opening. On failure the landing page is tried, and
                // its result is not checked.
                if (open(context, offer.replaceUrlMacro(offer.adDeepLink))) {
                    offer.onGotoDeepLinkSucceeded(false)
                } else {
                    offer.onGotoDeepLinkFailed(false)
                    open(context, offer.replaceUrlMacro(offer.adClickUrl))
                }
            }
            CLICK_MARKET -> {
                offer.onGotoMarketDeepLink()
                if (open(context, offer.replaceUrlMacro(offer.appMarketDeepLink))) {
                    offer.onGotoMarketDeepLinkSucceeded()
                } else {
                    offer.onGotoMarketDeepLinkFailed()
                    open(context, offer.replaceUrlMacro(offer.adClickUrl))
                }
            }
            CLICK_DOWNLOAD -> {
                val url = offer.replaceUrlMacro(offer.adDownloadUrl)
                // getExternalFilesDir returns null when external storage is unavailable, so the
                // app's internal files directory is used instead.
                val dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: context.filesDir
                // The file is named after the offer's uuid. A URL without a known extension gives
                // a null MIME type.
                DownloadDoubleCheckActivity.Companion().startActivity(context, offer, url, offer.uuid,
                    File(dir, offer.uuid + ".apk"), MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url)))
            }
            else -> open(context, offer.replaceUrlMacro(offer.adClickUrl))
        }
    }

    private fun open(context: Context, url: String): Boolean {
        // A blank URL counts as a failure, so callers fall back to the landing page.
        if (url.isBlank()) {
            return false
        }
        return try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // Needed because the context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            true
        } catch (e: Exception) {
            false
        }
    }

    /** Downloads the offer's app to the file with the system's download manager. */
    fun performRealDownload(context: Context, offer: SspAdOffer, downloadUrl: String, dt: String, filePath: File, mimeTypeFromUrl: String?) {
        val request = DownloadManager.Request(Uri.parse(downloadUrl))
        request.setDestinationUri(Uri.fromFile(filePath))
        // A null or empty type leaves the request's MIME type unset.
        if (!mimeTypeFromUrl.isNullOrEmpty()) {
            request.setMimeType(mimeTypeFromUrl)
        }
        // A blank app name falls back to the ad title.
        request.setTitle(offer.appName.ifBlank { offer.adTitle })
        // The notify event is sent before enqueue and the start event after it, so an enqueue that
        // throws skips download_start.
        offer.onClickDownloadNotify()
        (context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
        offer.onDownloadStart()
    }
}
