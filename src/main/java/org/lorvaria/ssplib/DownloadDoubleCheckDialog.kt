package org.lorvaria.ssplib

import android.app.Activity
import android.app.Dialog
import android.widget.TextView

/**
 * Asks before an SSP offer's app is downloaded: shows the app's name, version, size and
 * advertiser; confirming tells the listener's onAdClick, cancelling its onAdClose.
 */
class DownloadDoubleCheckDialog(activity: Activity, themeInt: Int, offer: SspAdOffer) : Dialog(activity, themeInt) {
    var iDownLoadPopListener: IDownLoadPopListener? = null

    init {
        setContentView(R.layout.dialog_ssp_download_check)
        findViewById<TextView>(R.id.download_app_info).text =
            listOf(offer.appName, offer.appVer, offer.appSize, offer.advertiserName)
                .filter { it.isNotBlank() }.joinToString("\n")
        findViewById<TextView>(R.id.download_confirm).setOnClickListener { iDownLoadPopListener?.onAdClick() }
        findViewById<TextView>(R.id.download_cancel).setOnClickListener { iDownLoadPopListener?.onAdClose() }
        setCanceledOnTouchOutside(false)
    }
}
