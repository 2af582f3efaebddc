/*
 * Builds one statistics event and sends it. The event holds an action name, a result code, a click
 * operation and three optional extras, chained through extra1 to extra3. report copies these, with
 * the offer's identity and link fields, into a Bundle. Factory fixes each action's name and turns
 * booleans into "1" or "0". When EventReporter has no sink, the event is dropped.
 */
package org.lorvaria.ssplib

import android.os.Bundle

import app.report.EventReporter

/**
 * One statistics event of an SSP offer: what happened to it (the action), its result and extras,
 * sent with the offer's fields under [SspAdTrackEvent.XCLN_SSP_AD_TRACK] to the app's event sink.
 */
internal class SspReporter(
    private val offer: SspAdOffer,
    private val action: String,
    private val resultCode: String = "",
    private var clickOperation: String = ""
) {
    /**
     * Unset extras are still sent, as empty strings.
     */
    private var extra1 = ""
    private var extra2 = ""
    private var extra3 = ""

    /**
     * Returns this so calls chain, as in Factory's five-argument newClickAction.
     */
    fun extra1(value: String): SspReporter {
        extra1 = value
        return this
    }

    fun extra2(value: String): SspReporter {
        extra2 = value
        return this
    }

    fun extra3(value: String): SspReporter {
        extra3 = value
        return this
    }

    /**
     * Each call builds a fresh Bundle, so calling again sends the event again.
     */
    fun report() {
        val bundle = Bundle()
        bundle.putString(SspAdTrackEvent.XCLN_SSP_AD_TRACK_ACTION_STRING, action)
        bundle.putString(SspAdTrackEvent.XCLN_SSP_AD_TRACK_AD_PLACEMENT_ID_STRING, offer.adPlacementId)
        bundle.putString(SspAdTrackEvent.XCLN_SSP_AD_TRACK_AD_UUID_STRING, offer.uuid)
        bundle.putString(SspAdTrackEvent.XCLN_SSP_AD_TRACK_AD_HASH_STRING, offer.hash)
        // Any exception while reading the ad type sends an empty string instead of failing the
        // report.
        bundle.putString(SspAdTrackEvent.XCLN_SSP_AD_TRACK_AD_TYPE_STRING, runCatching { offer.adType.name }.getOrDefault(""))
        bundle.putString(SspAdTrackEvent.XCLN_SSP_AD_TRACK_AD_TITLE_STRING, offer.adTitle)
        bundle.putString(SspAdTrackEvent.XCLN_SSP_AD_TRACK_AD_IMAGE_URL_STRING, offer.adMainImageUrl)
        bundle.putString(SspAdTrackEvent.XCLN_SSP_AD_TRACK_AD_ACTION_TYPE_STRING, offer.clickType)
        bundle.putString(SspAdTrackEvent.XCLN_SSP_AD_TRACK_AD_APPLICATION_ID_STRING, offer.adApplicationId)
        bundle.putString(SspAdTrackEvent.XCLN_SSP_AD_TRACK_AD_DEEP_LINK_STRING, offer.adDeepLink)
        bundle.putString(SspAdTrackEvent.XCLN_SSP_AD_TRACK_AD_URL_STRING, offer.adClickUrl)
        bundle.putString(SspAdTrackEvent.XCLN_SSP_AD_TRACK_AD_ACCEPT_ID_STRING, offer.mAcceptId)
        bundle.putString(SspAdTrackEvent.XCLN_SSP_AD_TRACK_CLICK_OPERATION_STRING, clickOperation)
        bundle.putString(SspAdTrackEvent.XCLN_SSP_AD_TRACK_RESULT_CODE_STRING, resultCode)
        bundle.putString(SspAdTrackEvent.XCLN_SSP_AD_TRACK_EXTRA_1_STRING, extra1)
        bundle.putString(SspAdTrackEvent.XCLN_SSP_AD_TRACK_EXTRA_2_STRING, extra2)
        bundle.putString(SspAdTrackEvent.XCLN_SSP_AD_TRACK_EXTRA_3_STRING, extra3)
        // The safe call means a missing sink silently drops the event.
        EventReporter.getSink()?.send(SspAdTrackEvent.XCLN_SSP_AD_TRACK, bundle)
    }

    /** Makes the events of one offer. */
    internal class Factory(private val offer: SspAdOffer) {
        /**
         * True gives "1", false gives "0".
         */
        private fun result(ok: Boolean) = if (ok) "1" else "0"

        fun newAcquire() = SspReporter(offer, "acquire")

        fun newImpressionTrack(isSucc: Boolean) = SspReporter(offer, "impression_track", result(isSucc))

        fun newClickTrack(isSucc: Boolean) = SspReporter(offer, "click_track", result(isSucc))

        /**
         * The result code records whether the click was a download, and endType becomes the click
         * operation. For example, ("download", true) gives action "click", result "1", operation
         * "download".
         */
        fun newClickAction(endType: String, isDownload: Boolean) =
            SspReporter(offer, "click", result(isDownload), endType)

        /**
         * callback goes into the click operation, and landing, target and xy go into extras 1 to
         * 3.
         */
        fun newClickAction(callback: String, landing: String, target: String, xy: String, isDownload: Boolean) =
            SspReporter(offer, "click", result(isDownload), callback).extra1(landing).extra2(target).extra3(xy)

        fun newCloseTracker(isDownload: Boolean) = SspReporter(offer, "close", result(isDownload))

        fun newClickDownloadNotify() = SspReporter(offer, "click_download_notify")

        fun newDownloadClickOpenApp(isSuccess: Boolean) = SspReporter(offer, "download_open_app", result(isSuccess))

        fun newDownloadStart() = SspReporter(offer, "download_start")

        /**
         * The size is sent as a decimal string, so 1048576 becomes "1048576".
         */
        fun newDownloaded(isSuccess: Boolean, fileSize: Long) =
            SspReporter(offer, "download_finish", result(isSuccess)).extra1(fileSize.toString())

        fun newInstalled(apkVersionCode: Long) =
            SspReporter(offer, "install_finish").extra1(apkVersionCode.toString())

        /**
         * The result code is isInstalled, extra1 is installFinished and extra2 is the package. For
         * example, a finished install that is not installed gives result "0" and extra1 "1".
         */
        fun onInstallStatusCheck(installFinished: Boolean, isInstalled: Boolean, destPkgName: String) =
            SspReporter(offer, "install_check", result(isInstalled)).extra1(result(installFinished)).extra2(destPkgName)

        fun newWebDeepLinkResult(isSuccess: Boolean) = SspReporter(offer, "web_deep_link", result(isSuccess))

        fun newVideoPlayTrack(isSucc: Boolean) = SspReporter(offer, "video_play_track", result(isSucc))

        /**
         * Carries only the message, with an empty result code.
         */
        fun newVideoDisplay(message: String) = SspReporter(offer, "video_display").extra1(message)
    }
}
