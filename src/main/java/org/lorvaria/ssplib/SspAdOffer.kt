package org.lorvaria.ssplib

import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.annotation.AnyThread

import java.util.UUID

import org.bun.mittmdid.help.MiitHelper
import org.lorvaria.ssplib.net.ParamHelper
import org.lorvaria.ssplib.util.Util
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import app.common.util.AppInfoFacade
import app.device.util.SimCountryHelper

import app.camera.core.StringDecoder

/**
 * 广告对象
 */
class SspAdOffer {
    var mAcceptId = StringDecoder.decode("")
    //广告标题
    lateinit var adTitle: String
        private set

    /**
     * 广告描述
     */
    lateinit var adDescription: String
        private set
    lateinit var adCallToAction: String
        private set

    var adMainImageUrl = ""
        private set

    /**
     * 视频广告封面图
     */
    lateinit var videoCoverImageUrl: String
        private set
    lateinit var adIconUrl: String
        private set

    private var mAdCallToActionView: View? = null

    internal lateinit var adApplicationId: String

    lateinit var adPlacementId: String
        private set

    var mPositionId = ""  //广告单元id

    internal lateinit var adDownloadUrl: String
    internal lateinit var adClickUrl: String

    /**
     * 广告要显示来源于哪里
     */
    var mFromSourceText = ""

    var expireTimeSec = 7200L
    lateinit var adType: SspAdConstants.AD_TYPE

    var videoHeight: Int = 0
    var videoWidth: Int = 0
    internal var video_endcover = ""

    internal var appName = ""  //应用名称
    internal var appVer = ""  //应用版本
    internal var appSize = ""  //应用包大小
    internal var privacyURL = ""  //隐私地址
    internal var permissionListURL = ""  //权限列表
    internal var advertiserName = ""  //广告主
    internal var appIconUrl = ""   //app icon
    var openActionText = ""
        private set

    private var contentType: Int? = -1

    /**
     * 广告出价 如果没传，那么则为null
     */
    var biddingPrice: Int? = null

    internal lateinit var adDeepLink: String
    internal lateinit var appMarketDeepLink: String
    var videoDuration = 0
        private set
    internal var videoMinDuration: Int = 0
    internal var viewRatio: Int = 0
    var urlVTPlayStart: MutableList<String> = mutableListOf<String>()
    var urlVTPlayOneQuarter: MutableList<String> = mutableListOf<String>()
    var urlVTPlayHalf: MutableList<String> = mutableListOf<String>()
    var urlVTPlayThreeQuarter: MutableList<String> = mutableListOf<String>()
    var urlVTPlayComplete: MutableList<String> = mutableListOf<String>()
    var urlVTPause: MutableList<String> = mutableListOf<String>()

    var clickType: String = StringDecoder.decode("")


    internal lateinit var adTrackUrlsImpression: List<String> //曝光URL
    private lateinit var adTrackUrlsClick: List<String> //点击URL

    internal val reporter: SspReporter.Factory = SspReporter.Factory(this)

    //Capture, Install 上报
    private val adTrackUrlsDownloadStart = ArrayList<String>()
    private val adTrackUrlsDownloadFinished = ArrayList<String>()
    private val adTrackUrlsInstallStart = ArrayList<String>()
    private val adTrackUrlsInstallFinished = ArrayList<String>()
    private val adTrackUrlsFirstLaunch = ArrayList<String>()

    //应用内 GOTO_DEEP_LINK 的上报
    private val adTrackUrlsGotoDeepLink = ArrayList<String>()
    private val adTrackUrlsGotoDeepLinkSucceeded = ArrayList<String>()
    private val adTrackUrlsGotoDeepLinkFailed = ArrayList<String>()

    //GOTO_MARKET_DEEP_LINK 的上报
    private val adTrackUrlsGotoMarketDeepLink = ArrayList<String>()
    private val adTrackUrlsGotoMarketDeepLinkSucceeded = ArrayList<String>()
    private val adTrackUrlsGotoMarketDeepLinkFailed = ArrayList<String>()
    private val adTrackUrlsInstallFinishedFromMarket = ArrayList<String>()

    internal var webViewPreloadWrapper: SspWebViewWrapper? = null
        set(value) {
            field = value
            value?.setMAdOffer(this)
        }

    /**
     * 原始创意数据
     */
    internal lateinit var rawData : String ;

    lateinit var uuid: String

    private var mReporterClickAction: Boolean = false
    @Volatile
    private var mReporterCloseTrack: Boolean = false
    private var mClicked: Boolean = false //点击标记，一条广告播放中只标记一次
    internal var mImpressioned: Boolean = false
    private var mClickDownloadNotify: Boolean = false
    private var mDownloadClickOpenApp: Boolean = false
    private var mDownloadStarted: Boolean = false
    private var mDownloadFinished: Boolean = false
    private var mInstallStarted: Boolean = false
    private var mInstallFinished: Boolean = false
    private var mDeepLinkOpened: Boolean = false
    private var mIsOpeningDeepLink: Boolean = false
    private var mMarketDeepLinkOpened: Boolean = false
    private var mIsOpeningMarketDeepLink: Boolean = false
    private var mReporterDownloaded: Boolean = false
    internal var isDownloading = false
        private set

    internal val isClicked: Boolean
        get() = mClicked

    /**
     * 是否包含宏定义
     */
    var mHasUrlMacro = false
    /***
     * 广告的宏定义替换
     */
    val urlMacroMap = HashMap<String, String>()


    /***
     * 返回广告的缓存hash值
     */
    internal val hash: String
        get() {
            val jointBuilder = StringBuilder(StringDecoder.decode("")).append(adTitle)
                    .append(StringDecoder.decode("")).append(adDescription).append(StringDecoder.decode("")).append(adCallToAction)
                    .append(StringDecoder.decode("")).append(adApplicationId).append(StringDecoder.decode(""))

            return jointBuilder.toString().hashCode().toString()
        }


    fun buildClickTrackingUrl(url: String): String {

        var result =  url
        if (!adDownloadUrl.isBlank()) {
            //如果是下载类广告，则监测url上需要加上udid字段
            val udid: String = ParamHelper.getImei(AppInfoFacade.getContext());
            var param = "";
            if (udid.isNotEmpty()) {
                param = StringDecoder.decode("") + udid;
            }
            else {
                val oaid: String = MiitHelper.getOAID()
                if (!oaid.isBlank() && oaid != StringDecoder.decode("")) {
                    param = StringDecoder.decode("") + oaid;
                }
            }
            result = result + param;
        }

        return result
    }

    fun destroy() {
        if (webViewPreloadWrapper != null) {
            webViewPreloadWrapper!!.destroy()
        }
        webViewPreloadWrapper = null
        urlMacroMap.clear()
    }

    fun setAdCallToActionView(mAdCallToActionView: View?) {
        this.mAdCallToActionView = mAdCallToActionView
    }


    fun onClickDownloadNotify() {
        if (!mClickDownloadNotify) {
            mClickDownloadNotify = true
            reporter.newClickDownloadNotify().report()
        }
    }

    /**
     * 点击动作
     */
    internal fun onClickOperation(endType: String, isDownload: Boolean) {
        if (!mReporterClickAction) {
            mReporterClickAction = true
            reporter.newClickAction(endType, isDownload).report()
        }
    }


    @AnyThread
    internal fun onClickTracked(url: String, isSucc: Boolean, message: String) {
        reporter.newClickTrack(isSucc).extra1(url).extra2(message).report()
    }

    /**
     * 广告关闭事件
     */
    @AnyThread
    fun onCloseTracked(isDownload: Boolean) {
        if (!mReporterCloseTrack) {
            mReporterCloseTrack = true
            reporter.newCloseTracker(isDownload).report()
        }
    }

    fun onDownloadClickOpenApp(isSuccess: Boolean) {
        if (!mDownloadClickOpenApp) {
            mDownloadClickOpenApp = true
            reporter.newDownloadClickOpenApp(isSuccess).report()
        }
    }

    fun onDownloadFinished(isSuccess: Boolean, fileSize: Long) {

        if (!mReporterDownloaded) {
            reporter.newDownloaded(isSuccess, fileSize).report()
            mReporterDownloaded = true
        }

        if (isSuccess && !mDownloadFinished) {
            mDownloadFinished = true
            SspAdTrack.doTrack(replaceUrlMacro(adTrackUrlsDownloadFinished))
        }
        isDownloading = false
    }

    fun onDownloadStart() {

        if (!mDownloadStarted) {
            reporter.newDownloadStart().report()
            mDownloadStarted = true
            SspAdTrack.doTrack(replaceUrlMacro(adTrackUrlsDownloadStart))
        }
        isDownloading = true
    }

    fun onGotoDeepLink() {
        if (!mDeepLinkOpened) {
            mDeepLinkOpened = true
            mIsOpeningDeepLink = true
            SspAdTrack.doTrack(adTrackUrlsGotoDeepLink)
        }
    }

    fun onGotoDeepLinkFailed(isUseWebClick: Boolean) {
        if (mIsOpeningDeepLink) {
            mIsOpeningDeepLink = false
            if (isUseWebClick) {
                reporter.newWebDeepLinkResult(false).report()
            }
            SspAdTrack.doTrack(adTrackUrlsGotoDeepLinkFailed)
        }
    }

    fun onGotoDeepLinkSucceeded(isUseWebClick: Boolean) {
        if (mIsOpeningDeepLink) {
            mIsOpeningDeepLink = false
            if (isUseWebClick) {
                reporter.newWebDeepLinkResult(true).report()
            }
            SspAdTrack.doTrack(adTrackUrlsGotoDeepLinkSucceeded)
        }
    }

    fun onGotoMarketDeepLink() {
        if (!mMarketDeepLinkOpened) {
            mMarketDeepLinkOpened = true
            mIsOpeningMarketDeepLink = true
            SspAdTrack.doTrack(adTrackUrlsGotoMarketDeepLink)
        }
    }

    fun onGotoMarketDeepLinkFailed() {
        if (mIsOpeningMarketDeepLink) {
            mIsOpeningMarketDeepLink = false
            SspAdTrack.doTrack(adTrackUrlsGotoMarketDeepLinkFailed)
        }
    }

    fun onGotoMarketDeepLinkSucceeded() {
        if (mIsOpeningMarketDeepLink) {
            mIsOpeningMarketDeepLink = false
            SspAdTrack.doTrack(adTrackUrlsGotoMarketDeepLinkSucceeded)
        }
    }

    /**
     * 曝光事件
     */
    @AnyThread
    internal fun onImpressionTracked(url: String, isSucc: Boolean, message: String) {
        reporter.newImpressionTrack(isSucc).extra1(url).extra2(message).report()

    }

    fun onInstallFinished(apkVersionCode: Long, isFromMarket: Boolean = false) {
        if (!mInstallFinished) {
            mInstallFinished = true
            if (isFromMarket) {
                SspAdTrack.doTrack(adTrackUrlsInstallFinishedFromMarket)
            } else {
                SspAdTrack.doTrack(adTrackUrlsInstallFinished)
            }
            reporter.newInstalled(apkVersionCode).report()
        }
    }

    fun onInstallStart() {
        if (!mInstallStarted) {
            mInstallStarted = true
            SspAdTrack.doTrack(adTrackUrlsInstallStart)
        }
    }

    fun onInstallStatusCheck(isInstalled: Boolean, destPkgName: String) {
        reporter.onInstallStatusCheck(mInstallFinished, isInstalled, destPkgName).report()
    }

    /**
     * 视频播放进度事件
     */
    internal fun onVideoProgressTracked(url: String, isSucc: Boolean, message: String) {
        reporter.newVideoPlayTrack(isSucc).extra1(url).extra2(message).report()
    }

    /**
     * 视频开始事件
     */
    @AnyThread
    fun onVideoStart(message: String) {
        reporter.newVideoDisplay(message).report()
    }

    /**
     * 根据上报宏定义替换真正的值
     */
    fun replaceUrlMacro(urls: List<String>): ArrayList<String> {
        val url = ArrayList<String>()
        url.addAll(urls)

        for (i in url.indices) {
            var tmpUrl = url[i]
            var isUpdate = false
            for (keys in urlMacroMap.entries) {
                val key = keys.key

                if (tmpUrl.contains(key)) {
                    tmpUrl = tmpUrl.replace(key, keys.value)
                    isUpdate = true
                }
            }
            if (tmpUrl.contains(MACRO_START_TS_MS)) {
                val value = System.currentTimeMillis().toString()
                tmpUrl = tmpUrl.replace(MACRO_START_TS_MS, value)
                isUpdate = true
            }
            if (isUpdate) {
                mHasUrlMacro = isUpdate
                url[i] = tmpUrl
            }
        }

        if (DEBUG) {
            for (tab in url) {
                val message = StringDecoder.decode("") + tab
                Log.v(StringDecoder.decode(""), message)
            }
        }
        return url
    }

    fun setClicked(): Boolean {

        if (!mClicked) {
            mClicked = true
            SspAdTrack.doTrackClick(this, adTrackUrlsClick)
            return true
        }
        return false
    }

    /***
     * 记录曝光并设置曝光相关的宏定义，只执行一次
     */
    fun setImpressioned(adView: ViewGroup?, isAdScreenshot: Boolean): Boolean {
        if (!mImpressioned) {
            mImpressioned = true
            if (DEBUG) {
                Log.d(StringDecoder.decode(""),
                        StringBuilder(StringDecoder.decode("")).append(adView?.width).toString()
                )
                Log.d(StringDecoder.decode(""),
                        StringBuilder().append(StringDecoder.decode("")).append(adView?.height).toString())
            }

            val width: Int
            val height: Int
            if (isAdScreenshot) {
                if (Util.widthPixels == 0 || Util.heightPixels == 0) {
                    Util.getDisplayMetrics(adView!!.context)
                }
                width = Util.widthPixels
                height = Util.heightPixels
            } else {
                width = adView!!.width
                height = adView.height
            }

            setUrlMacroMap(MACRO_WIDTH, width.toString())

            setUrlMacroMap(MACRO_HEIGHT, height.toString())

            val nt = Util.getNetType()
            setUrlMacroMap(MACRO_NT, nt)

            val ca = carrierForInMobi
            setUrlMacroMap(MACRO_CA, ca.toString())

            val ip = Util.getIp()
            setUrlMacroMap(MACRO_IP, ip)

            setUrlMacroMap(MACRO_OS, StringDecoder.decode(""))

            //md5加密之后的imei
            val imeiMd5 = Util.getIMEIForMD5(AppInfoFacade.getContext())
            if (!TextUtils.isEmpty(imeiMd5))
                setUrlMacroMap(MACRO_IMEI, imeiMd5)

            //androidid
            val androidId = Util.getAndroidId(AppInfoFacade.getContext())
            if (!TextUtils.isEmpty(androidId))
                setUrlMacroMap(MACRO_ANDROID_ID, androidId)

            //mac地址的md5
            val macMd5 = Util.getMacFromHardwareForMD5()
            if (!TextUtils.isEmpty(Util.getMacFromHardwareForMD5()))
                setUrlMacroMap(MACRO_MAC, macMd5)

            if (!TextUtils.isEmpty(uuid))
                setUrlMacroMap(MACRO_REQUESTID, uuid)

            if (adView != null) {
                val location = IntArray(2)
                adView!!.getLocationOnScreen(location)
                val x = location[0]
                val y = location[1]

                val x0 = StringBuilder().append(x).append(StringDecoder.decode("")).append(y).append(StringDecoder.decode("")).append(x + width).append(StringDecoder.decode("")).append(y + height).toString()

                if (DEBUG) {
                    Log.d(StringDecoder.decode(""), StringDecoder.decode("") + x0)
                }
                setUrlMacroMap(MACRO_IMP_AREA_X1Y1X2Y2, x0)
            }

            if (mAdCallToActionView != null) {
                val location1 = IntArray(2)
                val width1 = mAdCallToActionView!!.width
                val height1 = mAdCallToActionView!!.height
                mAdCallToActionView!!.getLocationOnScreen(location1)
                val x1 = location1[0]
                val y1 = location1[1]

                val x0 = StringBuilder().append(x1).append(StringDecoder.decode("")).append(y1).append(StringDecoder.decode("")).append(x1 + width1).append(StringDecoder.decode("")).append(y1 + height1).toString()

                if (DEBUG) {
                    Log.d(StringDecoder.decode(""), StringDecoder.decode("") + x0)
                }
                setUrlMacroMap(MACRO_BUTTON_AREA_X1Y1X2Y2, x0)
            }
            val avalue = System.currentTimeMillis().toString()
            setUrlMacroMap(MACRO_START_TS_MS, avalue)

            val value = (System.currentTimeMillis() / 1000).toString()
            setUrlMacroMap(MACRO_START_TS, value)

            SspAdTrack.doTrackImpression(this, adTrackUrlsImpression)
            return true
        }
        return false
    }

    /**
     * 用于手指按下动作时，添加宏定义值
     */
    fun setMacroTouchDownEvent(x: String, y: String, rawX: String, rawY: String) {
        //downX
        setUrlMacroMap(MACRO_DOWN_X, x)
        //downY
        setUrlMacroMap(MACRO_DOWN_Y, y)
        //rawDownX
        setUrlMacroMap(MACRO_RAW_DOWN_X, rawX)
        //rawDownY
        setUrlMacroMap(MACRO_RAW_DOWN_Y, rawY)
        //start_ts_ms
        setUrlMacroMap(MACRO_START_TS_MS, System.currentTimeMillis().toString())
        //start_ts
        setUrlMacroMap(MACRO_START_TS, (System.currentTimeMillis() / 1000).toString())
    }

    /**
     * 用于手指抬起动作时，添加宏定义值
     */
    fun setMacroTouchUpEvent(x: String, y: String, rawX: String, rawY: String) {
        //upX
        setUrlMacroMap(MACRO_UP_X, x)
        //upY
        setUrlMacroMap(MACRO_UP_Y, y)
        //rawUpX
        setUrlMacroMap(MACRO_RAW_UP_X, rawX)
        //rawUpY
        setUrlMacroMap(MACRO_RAW_UP_Y, rawY)
        //end_ts_ms

        setUrlMacroMap(MACRO_END_TS_MS, System.currentTimeMillis().toString())
        //end_ts
        setUrlMacroMap(MACRO_END_TS, (System.currentTimeMillis() / 1000).toString())
    }

    /**
     * 处理广告调用开始的宏值
     * 视频广告
     * @param startTimeMs 视频开始时间
     * @param ip 视频 ip
     * @param duration 视频总时长
     */
    fun setMacroVideo(startTimeMs: String, ip: String, duration: String) {
        //视频开始时间
        setUrlMacroMap(MACRO_START_TS_MS, startTimeMs)
        //video ip
        setUrlMacroMap(MACRO_IP, ip)

        //视频总时长
        setUrlMacroMap(MACRO_VIDEO_DURATION, duration)
    }

    fun setUrlMacroMap(key: String, value: String) {
        urlMacroMap[key] = value
    }

    internal fun onClickOperation(callback:String, landing: String, target: String, xy: String, isDownload: Boolean) {
        if (!mReporterClickAction) {
            mReporterClickAction = true
            reporter.newClickAction(callback, landing, target, xy, isDownload).report()
        }
    }

    /*
     * 替换字符串中的宏定义
     */
    fun replaceUrlMacro(oldStr: String): String {
        if (TextUtils.isEmpty(oldStr)) {
            return oldStr
        }

        var tmpUrl = oldStr
        var isUpdate = false
        for (keys in urlMacroMap.entries) {
            val key = keys.key

            if (tmpUrl.contains(key)) {
                tmpUrl = tmpUrl.replace(key, keys.value)
                isUpdate = true
            }
        }
        if (tmpUrl.contains(MACRO_START_TS_MS)) {
            val value = System.currentTimeMillis().toString()
            tmpUrl = tmpUrl.replace(MACRO_START_TS_MS, value)
            isUpdate = true
        }

        if (isUpdate) {
            mHasUrlMacro = isUpdate

        }
        if (DEBUG) {
            val message = StringDecoder.decode("") + tmpUrl
            Log.v(StringDecoder.decode(""), message)
        }
        return tmpUrl
    }

    companion object {

        @JvmField val MACRO_IP = StringDecoder.decode("")
        @JvmField val MACRO_OS = StringDecoder.decode("")
        @JvmField val MACRO_IMEI = StringDecoder.decode("")
        @JvmField val MACRO_ANDROID_ID = StringDecoder.decode("")
        @JvmField val MACRO_OAID = StringDecoder.decode("")
        @JvmField val MACRO_CA = StringDecoder.decode("")
        @JvmField val MACRO_NT = StringDecoder.decode("")
        @JvmField val MACRO_REQUESTID = StringDecoder.decode("")
        @JvmField val MACRO_MAC = StringDecoder.decode("")
        @JvmField val MACRO_START_TS = StringDecoder.decode("")
        @JvmField val MACRO_END_TS = StringDecoder.decode("")
        @JvmField val MACRO_START_TS_MS = StringDecoder.decode("")
        @JvmField val MACRO_END_TS_MS = StringDecoder.decode("")
        @JvmField val MACRO_IMP_AREA_X1Y1X2Y2 = StringDecoder.decode("")
        @JvmField val MACRO_BUTTON_AREA_X1Y1X2Y2 = StringDecoder.decode("")
        @JvmField val MACRO_CLICK_POS_XY = StringDecoder.decode("")
        @JvmField val MACRO_CLICK_ID = StringDecoder.decode("")
        @JvmField val MACRO_CLICKAREA = StringDecoder.decode("")
        @JvmField val MACRO_DOWN_X = StringDecoder.decode("")
        @JvmField val MACRO_DOWN_Y = StringDecoder.decode("")
        @JvmField val MACRO_UP_X = StringDecoder.decode("")
        @JvmField val MACRO_UP_Y = StringDecoder.decode("")
        @JvmField val MACRO_RAW_DOWN_X = StringDecoder.decode("")
        @JvmField val MACRO_RAW_DOWN_Y = StringDecoder.decode("")
        @JvmField val MACRO_RAW_UP_X = StringDecoder.decode("")
        @JvmField val MACRO_RAW_UP_Y = StringDecoder.decode("")
        @JvmField val MACRO_WIDTH = StringDecoder.decode("")
        @JvmField val MACRO_HEIGHT = StringDecoder.decode("")
        @JvmField val MACRO_VIDEO_DURATION = StringDecoder.decode("")
        @JvmField val MACRO_VIDEO_START_TIME = StringDecoder.decode("")
        @JvmField val MACRO_VIDEO_PROGRESS = StringDecoder.decode("")
        @JvmField val MACRO_VIDEO_TIME = StringDecoder.decode("")

        @JvmField val MACRO_INSTALL_AD_EVENT = StringDecoder.decode("")

        private fun trimNull(str: String): String {
            return if (str == StringDecoder.decode("")) {
                ""
            } else str


        }

        val carrierForInMobi: Int
            get() {
                val value = SimCountryHelper.ensureSimOperator(AppInfoFacade.getContext())
                if (value != null) {
                    return when (value) {
                        StringDecoder.decode("") -> 1
                        StringDecoder.decode("") -> 2
                        StringDecoder.decode("") -> 1
                        StringDecoder.decode("") -> 3
                        StringDecoder.decode("") -> 1
                        else -> 0
                    }
                }
                return 0
            }

        @Throws(JSONException::class)
        fun fromJsonObject(adPlacementId: String, json: JSONObject, adType: SspAdConstants.AD_TYPE): SspAdOffer {
            val ad = SspAdOffer()
            //存储原始的数据
            ad.rawData = json.toString()
            //uuid 唯一的标识符
            ad.uuid = UUID.randomUUID().toString()
            ad.adPlacementId = adPlacementId

            val event = json.getJSONArray(StringDecoder.decode(""))
            if (event.length() > 0) {
                var i = 0
                val count = event.length()
                while (i < count) {
                    val jsonEvent: JSONObject = event.get(i) as JSONObject
                    val jsonTrackers: JSONArray = try {
                        jsonEvent.getJSONArray(StringDecoder.decode("")) ?: JSONArray()
                    } catch (e: Exception) {
                        if (DEBUG)
                            Log.d(StringDecoder.decode(""), StringDecoder.decode(""), e)
                        JSONArray()
                    }

                    if (jsonEvent.getString(StringDecoder.decode("")) == StringDecoder.decode("")) {
                        when (jsonEvent.getString(StringDecoder.decode(""))) {
                            StringDecoder.decode("") -> for (j in 0 until jsonTrackers.length()) {
                                ad.urlVTPlayStart.add(jsonTrackers.get(j) as String)
                            }
                            StringDecoder.decode("") -> for (j in 0 until jsonTrackers.length()) {
                                ad.urlVTPlayOneQuarter.add(jsonTrackers.get(j) as String)
                            }
                            StringDecoder.decode("") -> for (j in 0 until jsonTrackers.length()) {
                                ad.urlVTPlayHalf.add(jsonTrackers.get(j) as String)
                            }
                            StringDecoder.decode("") -> for (j in 0 until jsonTrackers.length()) {
                                ad.urlVTPlayThreeQuarter.add(jsonTrackers.get(j) as String)
                            }
                            StringDecoder.decode("") -> for (j in 0 until jsonTrackers.length()) {
                                ad.urlVTPlayComplete.add(jsonTrackers.get(j) as String)
                            }
                        }
                    } else if (jsonEvent.getString(StringDecoder.decode("")) == StringDecoder.decode("")) {
                        for (j in 0 until jsonTrackers.length()) {
                            ad.urlVTPause.add(jsonTrackers.get(j) as String)
                        }
                    }
                    ++i
                }
            }

            ad.videoHeight = json.optInt(StringDecoder.decode(""))

            ad.videoWidth = json.optInt(StringDecoder.decode(""))

            ad.video_endcover = json.optString(StringDecoder.decode(""))

            ad.appName = json.optString(StringDecoder.decode(""))
            ad.appVer = json.optString(StringDecoder.decode(""))
            ad.appSize = json.optString(StringDecoder.decode(""))

            ad.privacyURL = json.optString(StringDecoder.decode(""))
            ad.permissionListURL = json.optString(StringDecoder.decode(""))
            ad.advertiserName = json.optString(StringDecoder.decode(""))
            ad.appIconUrl = json.optString(StringDecoder.decode(""))

            ad.viewRatio = json.optInt(StringDecoder.decode(""))
            ad.videoMinDuration = json.optInt(StringDecoder.decode(""))

            ad.openActionText = json.optString(StringDecoder.decode(""))


            ad.contentType = json.optInt(  StringDecoder.decode(""))


            // 如果业务传了广告出价信息
            if (json.has(  StringDecoder.decode(""))) {
                ad.biddingPrice = runCatching { json.getInt(  StringDecoder.decode("")) }.getOrNull()
            }

            val adInfo = json.getJSONArray(StringDecoder.decode("")).getJSONObject(0)
            ad.adTitle = trimNull(adInfo.getString(  StringDecoder.decode("")))
            ad.adDescription = trimNull(adInfo.getString(  StringDecoder.decode("")))

            ad.adCallToAction = trimNull(adInfo.getString(  StringDecoder.decode("")))
            ad.adIconUrl = trimNull(adInfo.getString(  StringDecoder.decode("")))
            ad.mFromSourceText = (trimNull(adInfo.optString(  StringDecoder.decode(""))))
            ad.videoCoverImageUrl = (trimNull(adInfo.optString(StringDecoder.decode(""))))
            ad.videoDuration = adInfo.optInt(StringDecoder.decode(""))

            val mainMediaInfo = adInfo.getJSONArray(StringDecoder.decode("")).optJSONObject(0)
            if (mainMediaInfo != null) {
                ad.adMainImageUrl = (trimNull(mainMediaInfo.getString(  StringDecoder.decode(""))))
                ad.adType = adType
                if (adType == SspAdConstants.AD_TYPE.NATIVE_IMAGE) {
                    if (mainMediaInfo.getInt(  StringDecoder.decode("")) == 3) {  //视频
                        ad.adType = SspAdConstants.AD_TYPE.NATIVE_VIDEO
                    }
                } else if (adType == SspAdConstants.AD_TYPE.INTERSTITIAL_IMAGE) {
                    if (mainMediaInfo.getInt(  StringDecoder.decode("")) == 3) {  //视频
                        ad.adType = SspAdConstants.AD_TYPE.INTERSTITIAL_VIDEO
                    }
                }
            }

            ad.mAcceptId = json.optString(StringDecoder.decode(""))?:ad.mAcceptId

            ad.adApplicationId = trimNull(json.getString(  StringDecoder.decode("")))

            if (json.optLong(  StringDecoder.decode("")) != 0L) {
                ad.expireTimeSec = json.optLong(  StringDecoder.decode(""))
            }

            ad.adDownloadUrl = ""
            val clickUrl = json.optJSONArray(StringDecoder.decode(""))
            if (clickUrl != null && clickUrl.length() > 0) {
                ad.adDownloadUrl = clickUrl.getString(0)
            }

            ad.adClickUrl = ""
            val deepLink = json.getJSONArray(StringDecoder.decode(""))
            if (deepLink.length() > 0) {
                ad.adClickUrl = deepLink.getString(0)
            }
            ad.adDeepLink = trimNull(json.getString(  StringDecoder.decode("")))
            ad.appMarketDeepLink = trimNull(json.getString(  StringDecoder.decode("")))

            //确认点击的类型
            SspAdClickHelper.determineClickType(ad)


            val impTrackers = json.getJSONArray(StringDecoder.decode(""))
            val adTrackUrlsImpression = ArrayList<String>()
            for (i in 0 until impTrackers.length()) {
                adTrackUrlsImpression.add(ad.buildClickTrackingUrl(impTrackers.getString(i)))
            }
            ad.adTrackUrlsImpression = adTrackUrlsImpression

            val clickTrackers = json.getJSONArray(StringDecoder.decode(""))
            val adTrackUrlsClick = ArrayList<String>()
            for (i in 0 until clickTrackers.length()) {
                adTrackUrlsClick.add(clickTrackers.getString(i))
            }
            ad.adTrackUrlsClick = adTrackUrlsClick

            // Capture, Install 上报
            val captureAndInstall = json.getJSONArray(StringDecoder.decode(""))
            var i = 0
            val length = captureAndInstall.length()
            while (i < length) {
                val jsonTracker = captureAndInstall.getJSONObject(i)
                val type1 = jsonTracker.getInt(StringDecoder.decode(""))
                val eventType = jsonTracker.getInt(StringDecoder.decode(""))
                val trackUrls = jsonTracker.optJSONArray(StringDecoder.decode(""))

                var urlList: ArrayList<String>? = null
                if (type1 == 1 && eventType == 0) {
                    urlList = ad.adTrackUrlsDownloadStart
                } else if (type1 == 1 && eventType == 100) {
                    urlList = ad.adTrackUrlsDownloadFinished
                } else if (type1 == 2 && eventType == 0) {
                    urlList = ad.adTrackUrlsInstallStart
                } else if (type1 == 2 && eventType == 100) {
                    urlList = ad.adTrackUrlsInstallFinished
                } else if (type1 == 3) {
                    urlList = ad.adTrackUrlsFirstLaunch
                }
                if (urlList == null || trackUrls == null) {
                    i++
                    continue
                }

                for (j in 0 until trackUrls.length()) {
                    val borttrackUrl = trackUrls.getString(j)
                    urlList.add(borttrackUrl)
                }
                i++
            }

            // 应用内 deeplink 的上报
            val deepLink2 = json.getJSONArray(StringDecoder.decode(""))
            i = 0
            val length2 = deepLink2.length()
            while (i < length2) {
                val jsonTracker = deepLink2.getJSONObject(i)
                val type1 = jsonTracker.getInt(StringDecoder.decode(""))
                val eventType = jsonTracker.getInt(StringDecoder.decode(""))
                val trackUrls = jsonTracker.optJSONArray(StringDecoder.decode(""))

                var urlList: ArrayList<String>? = null
                if (type1 == 1 && eventType == 0) {
                    urlList = ad.adTrackUrlsGotoDeepLink
                } else if (type1 == 1 && eventType == 100) {
                    urlList = ad.adTrackUrlsGotoDeepLinkSucceeded
                } else if (type1 == 2 && eventType == 0) {
                    urlList = ad.adTrackUrlsGotoDeepLinkFailed
                }

                if (urlList == null || trackUrls == null) {
                    i++
                    continue
                }
                for (j in 0 until trackUrls.length()) {
                    val borttrackUrl = trackUrls.getString(j)
                    urlList.add(borttrackUrl)
                }
                i++
            }

            // 启动应用市场的 deeplink 的上报
            val marketDeepLink = json.optJSONArray(StringDecoder.decode(""))
            i = 0
            val length3 = marketDeepLink?.length() ?: 0
            while (i < length3) {
                val jsonTracker = marketDeepLink!!.getJSONObject(i)
                val type1 = jsonTracker.getInt(StringDecoder.decode(""))
                val eventType = jsonTracker.getInt(StringDecoder.decode(""))
                val trackUrls = jsonTracker.optJSONArray(StringDecoder.decode(""))

                var urlList: ArrayList<String>? = null
                if (type1 == 1 && eventType == 0) {
                    urlList = ad.adTrackUrlsGotoMarketDeepLink
                } else if (type1 == 1 && eventType == 100) {
                    urlList = ad.adTrackUrlsGotoMarketDeepLinkSucceeded
                } else if (type1 == 2) {
                    urlList = ad.adTrackUrlsGotoMarketDeepLinkFailed
                } else if (type1 == 3) {
                    urlList = ad.adTrackUrlsInstallFinishedFromMarket
                }

                if (urlList == null || trackUrls == null) {
                    i++
                    continue
                }
                for (j in 0 until trackUrls.length()) {
                    val borttrackUrl = trackUrls.getString(j)
                    urlList.add(borttrackUrl)
                }
                i++
            }

            ad.reporter.newAcquire().report()
            return ad
        }
    }
}
