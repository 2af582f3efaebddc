/*
 * Runs a face-effect preview: a picked bitmap goes through face detection, and then a result is
 * fetched and shown for each selected tap, with every screen state drawn through a FusionPresenter
 * overlay. The main path runs onBitmapSelected or checkBitmap, then onStartFaceValueProcess,
 * processBitmap, onTapNext and tapPosition. From there it either calls startFetch, which leads to
 * imageOperation or loadFace and then loadResult, or it renders a label map. resultMap holds the
 * state of each tap key: an absent key means never requested, "" means pending, and any other
 * value is the result URL. onTap, onRetry and processImage branch on that state, and errorCode is
 * shared by the back, retry and tip logic. initParams must run first, because most paths do
 * nothing while attribute is null.
 */
package app.face.effect.config.tricks

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.util.Log
import app.stats.bridge.StatsFacade
import app.camera.PendingTaskQueue
import app.config4.FeatureConfig
import app.face.effect.config.tricks.function.AdCache
import app.face.effect.config.tricks.function.AttributeFactory
import app.agefusion.function.BaseAttribute
import app.agefusion.function.FortuneResult
import app.agefusion.function.RequestParams
import app.lazyload.fragment.overlay.OverlayListener
import app.rate.ui.RateUsLauncher
import app.face.effect.util.StringUtils
import com.filter.camera.common.pref.CommonSharedPrefs
import com.filter.camera.lite.R
import com.l.camera.lite.business.newcomer.NewcomerGuideAdsManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.common.util.AppInfoFacade
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AlbumBucketFragment : OverlayListener(), ImageEditFragment,
    PendingTaskQueue.HistoryStep {

    /**
     * Latest FortuneResult from getTapPosition. Its lists are cleared before each fetch and in
     * release, and onSwitchGender re-renders from it.
     */
    var mCropSubMenu: FortuneResult? = null

    /**
     * Set to 0 after a result is applied and to -1 when no face or session string is found; any
     * other value comes from onFaceError. A nonzero value makes handleBack consume the back press.
     */
    var errorCode = 0

    /**
     * The tap being shown. Its key indexes both resultMap and shadowBitmap.
     */
    var currentTap: AdCache? = null

    var attribute: BaseAttribute? = null

    /**
     * Holds error message text, not image data, and getNoFaceTip returns it when errorCode is
     * above 1.
     */
    var outputBitmap = ""

    var fromPage = ""

    /**
     * Replaced wholesale by processBitmap on success, and passed into every RequestParams built
     * here.
     */
    val faces = ArrayList<AgeResult>()

    /**
     * Keyed by tap key. A missing key means never requested, "" means pending (written by
     * markPending), and any other value is a result URL (written by applyResult).
     */
    val resultMap = HashMap<String, String>()

    /**
     * Per tap key, a string that loadFace sends as the session id. A missing or empty entry is
     * treated as no face.
     */
    var shadowBitmap = HashMap<String, String>()

    /**
     * Snapshot taken at construction and refreshed in onResume and on event code 6. onTap passes
     * it as isWifi to isTapAvailable.
     */
    var networkReady = StringUtils.isNetworkAvailable()

    init {
        // Registration lets onEventMainThread receive queue events, and release undoes it.
        PendingTaskQueue.register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PendingTaskQueue.Event<*>?) {
        val code = event?.code
        // Only event code 6 refreshes network state and replays the current tap; all other codes
        // are ignored.
        if (code == 6) {
            networkReady = StringUtils.isNetworkAvailable()
            reload()
        }
    }

    override fun onResume() {
        networkReady = StringUtils.isNetworkAvailable()
        // Replays the tap only when online and an earlier detection left both faces and a fortune;
        // otherwise there is nothing to redisplay.
        if (networkReady) {
            if (faces.isNotEmpty() && mCropSubMenu != null) {
                reload()
            }
        }
    }

    override fun release() {
        super.release()
        // Unregistering before clearing state keeps a late event from calling reload on emptied
        // data.
        PendingTaskQueue.unregister(this)
        faces.clear()

        val fortune = mCropSubMenu
        if (fortune != null) {
            fortune.items?.clear()
            fortune.groups?.clear()
            fortune.extraGroups?.clear()
            fortune.tags?.clear()
        }

        resultMap.clear()
        currentTap = null
        attribute = null
    }

    /**
     * Clears the attribute's state, then re-runs onTap with the current tap so the view is chosen
     * again from resultMap. Without a tap this does nothing.
     */
    override fun reload() {
        attribute?.clearState()
        val cache = currentTap
        if (cache != null) {
            onTap(cache)
        }
    }

    override fun handleBack(): Boolean {

        if (!AdDismissListener.isAllowed()) {
            StatsFacade.logStat("新人变年轻预览页", null, "返回")
        }

        // Any nonzero errorCode consumes the back press. For example, -1 makes getNoFaceTip return
        // no_face_tip, which is shown as the tip.
        if (errorCode != 0) {
            getNoFaceTip()?.let { tip ->
                (getOverlay() as? FusionPresenter)?.setTipText(tip)
            }
            return true
        } else {
            return false
        }
    }

    override fun onSave() {

        if (!AdDismissListener.isAllowed()) {
            StatsFacade.logStat("新人变年轻预览页", null, "保存图片")
        }

        // The shadowBitmap entry for the current tap key is passed along, or null when no tap is
        // set.
        attribute?.let { attr ->
            attr.saveTap(
                tap = currentTap,
                fromPage = fromPage,
                bitmap = currentTap?.key?.let { shadowBitmap[it] }
            )
        }
    }

    fun markPending(params: RequestParams) {
        // The empty string marks the key as requested, so a later onTap shows the result page
        // instead of starting another request.
        resultMap[params.key] = ""
        val overlay = getOverlay() as? FusionPresenter
        overlay?.runWhenReady(action = PauseAction(presenter = overlay))
    }

    /**
     * Runs inside launchTask. Success and failure are handled by UrlHandler and
     * ErrorResultHandler, both built with this fragment and the same params.
     */
    fun loadResult(dialogContext: Context, params: RequestParams) {
        launchTask {
            attribute?.loadAndHandle(
                context = dialogContext,
                requestParams = params,
                onSuccess = UrlHandler(fragment = this@AlbumBucketFragment, params = params),
                onError = ErrorResultHandler(fragment = this@AlbumBucketFragment, params = params),
            )
        }
    }

    /**
     * Builds a force-load request for the current tap and does nothing when no tap key exists.
     */
    fun startFetch() {
        val sq = currentTap?.key
        if (sq != null) {
            val params = RequestParams()
            params.setForceLoad(true)
            params.setKey(sq)
            params.setFaces(faces)
            params.setFace(currentTap)
            imageOperation(params)
        }
    }

    override fun checkBitmap(bitmap: Bitmap?) {
        val context = getOverlay()?.getHostContext() ?: return
        val showPolicyContent = needPrivacy(context)
        // When the login wall is on and privacy has not been accepted yet, a load error is shown
        // instead of processing. onBitmapSelected sets that flag and then processes directly.
        if (showPolicyContent) {
            val overlay = getOverlay() as? FusionPresenter
            overlay?.showLoadError()
        } else {
            onStartFaceValueProcess(bitmap)
        }
    }

    /**
     * Example: isDebug is true, errorCode is 0 and isDirty is false, so isDirty is set and
     * loadFace runs. A second call with the same params then falls to markPending, so loadFace
     * runs at most once for each params object.
     */
    fun dispatch(params: RequestParams) {
        if (!params.isDebug) {
            // 标识图片正在请求
            markPending(params)
        } else if (isIllegalCode(errorCode)) {
            checkFaceListEmpty()
        } else if (!params.isDirty) {
            params.isDirty = true
            loadFace(params = params)
        } else {
            // 标识图片正在请求
            markPending(params)
        }
    }

    override fun refresh() {
        attribute?.refresh(activeTap = currentTap, fromPage = fromPage)
    }

    override fun notifyChanged() {
        attribute?.notifyTap(activeTap = currentTap, fromPage = fromPage)
    }

    fun tapPosition() {
        launchTask {
            // Any exception inside the task ends in refreshFaceState, which sets errorCode to -1.
            try {
                val attr = attribute
                // The title is only filled in when faceText is null or empty, using the id of the
                // face found in faces.
                if ((attr?.faceText.isNullOrEmpty())) {
                    // 设置人脸编号
                    attr?.setTitle(
                        title = attr.findFace(faceDataList = faces)?.id?.toString() ?: ""
                    )
                }

                mCropSubMenu = getTapPosition()

                val fortune = mCropSubMenu

                // A result counts as empty when items, groups and extraGroups are all null or
                // empty; tags alone do not count.
                if (fortune == null ||
                    (fortune.items.isNullOrEmpty() &&
                            fortune.groups.isNullOrEmpty() &&
                            fortune.extraGroups.isNullOrEmpty())
                ) {
                    refreshFaceState()

                } else if (fortune.items?.isNotEmpty() == true) {
                    val overlay = getOverlay() as? FusionPresenter
                    overlay?.updateItems(items = fortune.items)

                    // 目前在動的 tap
                    currentTap = attribute?.findTap(faceDataList = faces)
                    if (currentTap == null) {
                        refreshFaceState()
                        return@launchTask
                    }

                    val tabIndex = attribute?.index ?: 0
                    val overlay2 = getOverlay() as? FusionPresenter
                    overlay2?.setIndex(position = tabIndex)

                    startFetch()
                } else {
                    // With no items, the label map built from faces is rendered instead of a list,
                    // and no fetch is started on this branch.
                    val labelMap = attribute?.buildMap(faceDataList = faces) ?: emptyMap()
                    if (labelMap.isEmpty()) {
                        refreshFaceState()
                        return@launchTask
                    }

                    // 目前在動的 tap
                    currentTap = attribute?.findTap(faceDataList = faces)
                    if (currentTap == null) {
                        refreshFaceState()
                        return@launchTask
                    }

                    // The result tip is hidden only when both group lists are filled and the
                    // attribute is not yet operated, so onSwitchGender has two sets to toggle
                    // between.
                    val hasExtra = !fortune.extraGroups.isNullOrEmpty() &&
                            !fortune.groups.isNullOrEmpty() && attribute?.isOperated != true

                    val overlay = getOverlay() as? FusionPresenter
                    overlay?.renderResult(
                        labelMap = labelMap,
                        tags = fortune.tags ?: emptyList(),
                        label = fortune.label,
                        isChecked = attribute?.isChecked ?: false,
                        showResultTip = !hasExtra,
                        buttonLabel = getGenderLabel(),
                        isMaleMode = true
                    )
                }
            } catch (e: Exception) {
                refreshFaceState()
            }
        }
    }

    fun onTapNext() {
        // Example: isAvailable is true and maxCount is 1, so two faces trigger ReloadAction and
        // one face goes straight to tapPosition. A null maxCount counts as 1.
        val needMoreFaces = attribute?.isAvailable == true &&
                faces.size > (attribute?.maxCount ?: 1)

        if (needMoreFaces) {
            val overlay = getOverlay() as? FusionPresenter
            overlay?.runWhenReady(action = ReloadAction(presenter = overlay, caller = this))
        } else {
            tapPosition()
        }
    }

    fun getGenderLabel(): String {
        // Returns "" without a host context. A null isMale takes the else branch, and the chosen
        // text is inserted into switch_gender.
        val ctx = getOverlay()?.getHostContext() ?: return ""
        val genderText = if (attribute?.isMale == false) {
            ctx.getString(R.string.sex_man)
        } else {
            ctx.getString(R.string.sex_woman)
        }
        return ctx.getString(R.string.switch_gender).format(genderText)
    }

    //切换脸
    override fun onSwitchFace() {
        attribute?.let { attr ->
            attr.onSwitch(
                tap = currentTap,
                fromPage = fromPage,
                bitmap = currentTap?.key?.let { shadowBitmap[it] }
            )
        }
    }

    fun imageOperation(params: RequestParams) {
        val ctx = getOverlay()?.getHostContext() ?: return
        // If the attribute has an operation step, it runs asynchronously with EntryPutHandler and
        // ErrorClearHandler; otherwise the flow goes straight to loadFace.
        if (attribute?.hasOperation == true) {
            launchTask {
                attribute?.applyOperation(
                    context = ctx,
                    requestParams = params,
                    onSuccess = EntryPutHandler(lifecycleCaller = this@AlbumBucketFragment, params = params),
                    onError = ErrorClearHandler(this@AlbumBucketFragment),
                )
            }
        } else {
            loadFace(params = params)
        }
    }

    fun checkFaceListEmpty() {
        val overlay = getOverlay() as? FusionPresenter
        overlay?.runWhenReady {
            // Pending "" entries count too, so one requested key is enough to show the result
            // page.
            if (resultMap.size > 0) {
                overlay?.showResultPage()
            } else {
                overlay?.showEmptyPage()
            }
        }
    }

    override fun onFaceUpdate(hasMultiFace: Boolean, faceIds: List<String>?) {
        attribute?.let { attr ->
            val ctx = getOverlay()?.getHostContext() as? Activity
            attr.showChoiceDialog(
                context = ctx,
                hasMultiFace = hasMultiFace,
                faceIds = faceIds,
                bitmap = currentTap?.key?.let { shadowBitmap[it] },
                activeTap = currentTap
            )
        }
    }

    override fun onRetry() {
        val key = currentTap?.key ?: return
        // Checks run in order: a stored URL is previewed; an isIllegalCode error shows loading and
        // then, after 1000 ms, the tip and result page; anything else shows loading and retries.
        val resId = resultMap[key]
        val isValid = resId?.isNotEmpty() == true
        if (isValid) {
            val overlay = getOverlay() as? FusionPresenter
            overlay?.showPreview(imageUrl = resId)
            return
        } else if (isIllegalCode(errorCode)) {
            if (DEBUG) Log.e("PhotoGuide->", "onRetry: isIllegalCode($errorCode)")
            (getOverlay() as? FusionPresenter)?.let { overlay ->
                overlay.showLoading()
                // The no-argument Handler posts to the looper of the calling thread.
                Handler().postDelayed(
                    {
                        overlay.runWhenReady {
                            getNoFaceTip()?.let { tip ->
                                (getOverlay() as? FusionPresenter)?.setTipText(tip)
                            }
                            overlay.showResultPage()
                        }
                    },
                    1000L
                )
            }
        } else {
            val overlay = getOverlay() as? FusionPresenter
            overlay?.showLoading()
            val ai = attribute
            // A retry through loadFace needs both a ready attribute and a non-empty session string
            // for the key. Otherwise, with an operation step, the tap is replayed through onTap.
            if (ai?.isReady == true && shadowBitmap[key]?.isNotEmpty() == true) {
                if (DEBUG) Log.e("PhotoGuide->", "onRetry: imageProcess?.hasGetResultProcess() resId?.isNotEmpty() == true")
                // 重新请求图片结果
                val requestParams = RequestParams()
                requestParams.setKey(key)
                requestParams.retry = true
                requestParams.setFaces(faces)
                requestParams.setFace(currentTap)
                loadFace(requestParams)
            } else if (ai?.hasOperation == true) {
                if (DEBUG) Log.e("PhotoGuide->", "onRetry: imageProcess?.hasImageOperateProcess()${currentTap?.key}")
                val cache = currentTap
                if (cache != null) {
                    onTap(cache)
                } else {
                    val requestParams = RequestParams()
                    requestParams.setKey(key)
                    requestParams.setFaces(faces)
                    requestParams.setFace(currentTap)
                    imageOperation(requestParams)
                }
            }
        }
    }

    //检测bitmap
    fun onStartFaceValueProcess(bitmap: Bitmap?) {
        // A null bitmap or a missing host context returns before any task starts.
        if (bitmap == null) return
        val ctx = getOverlay()?.getHostContext() ?: return
        launchTask {
            val overlay = getOverlay() as? FusionPresenter
            overlay?.showLoading()
            // 开启人脸检测
            val foundFace = attribute?.detectFace(bitmap = bitmap) ?: false
            if (foundFace) {
                // 处理bitmap
                if (attribute?.isSelected == true) {
                    processBitmap(context = ctx, bitmap = bitmap)
                } else {
                    startFetch()
                }
            } else {
                // With no face found the error is shown through the ad callbacks; the dismiss and
                // no-ad callbacks both lead to showFaceError, so it runs once in either case.
                NewcomerGuideAdsManager.loadAd(
                    { },
                    { showFaceError(ctx) },
                    { showFaceError(ctx) },
                    { }
                )
            }
        }
    }

    /**
     * Clears errorCode, stores the URL and applies it through the presenter. reload then re-runs
     * onTap, which finds the URL and shows a preview or a retry.
     */
    fun applyResult(params: RequestParams, imageUrl: String) {
        errorCode = 0
        resultMap[params.key] = imageUrl
        val overlay = getOverlay() as? FusionPresenter
        overlay?.runWhenReady(action = ApplyResultAction(presenter = overlay, imageUrl = imageUrl))
        reload()
    }

    fun checkEmpty() {
        val overlay = getOverlay() as? FusionPresenter
        overlay?.runWhenReady(action = EmptyCheckAction(presenter = overlay, caller = this))
    }

    fun showResultDialog(valueAdded: Boolean, facePaths: List<String>) {
        val ctx = getOverlay()?.getHostContext() as? Activity
        // When the host activity is missing, destroyed or finishing, only a page_close track is
        // sent and no overlay is shown.
        if (ctx == null || ctx.isDestroyed || ctx.isFinishing) {
            attribute?.track(oid = "page_close")
        } else {
            val overlay = getOverlay() as? FusionPresenter
            overlay?.showOverlay(hasMulti = valueAdded, facePaths = facePaths)
        }
    }

    override fun processImage(valueAdded: Boolean, bitmap: Bitmap?) {
        val ctx = getOverlay()?.getHostContext()
        val sq = currentTap?.key ?: return
        // Key "0" processes the given bitmap directly. Any other key loads from its stored
        // resultMap value, and nothing happens when no entry exists.
        if (sq == "0") {
            PhotoProcessor.processWithCallback(bitmap = bitmap, hasMultiFace = valueAdded) {
                showResultDialog(valueAdded, it)
            }
        } else {
            resultMap[sq]?.let {
                PhotoProcessor.loadWithCallback(context = ctx, url = it, hasMulti = valueAdded) { list ->
                    showResultDialog(valueAdded, list)
                }
            }
        }
    }

    override fun onTap(tap: AdCache) {
        // The attribute is told about the tap before currentTap changes, and every later branch
        // reads the new currentTap.
        attribute?.onTap(tap = tap, fromPage = fromPage)
        currentTap = tap

        if (!AdDismissListener.isAllowed()) {
            StatsFacade.logStat("新人变年轻预览页", null, "切换模板")
        }

        // Example: resultMap["a"] == "" shows the result page, a missing "a" starts a request, and
        // "http…" shows a preview or a retry depending on isTapAvailable.
        val valueAdded = resultMap[tap.key]
        if (valueAdded == "") {
            if (DEBUG) Log.e("PhotoGuide->", "switchTap: 显示图片重试页面")
            val overlay = getOverlay() as? FusionPresenter
            overlay?.showResultPage()
        } else if (valueAdded == null) {
            //之前未请求过
            if (DEBUG) Log.e("PhotoGuide->", "switchTap: 之前未请求过")
            val overlay = getOverlay() as? FusionPresenter
            overlay?.showLoading()
            // Offline, the request waits until an ad is shown. With no ad, the failed state and a
            // rate dialog appear instead.
            if (StringUtils.isNetworkAvailable()) {
                val params = RequestParams()
                params.setForceLoad(true)
                params.setKey(tap.key)
                params.setFaces(faces)
                params.setFace(currentTap)
                imageOperation(params)
            } else {
                showAd(object : AdConfig {
                    override fun onAdLoaded() {

                    }

                    override fun onAdDismiss() {
                        val overlay = getOverlay() as? FusionPresenter
                        overlay?.showMessage("结果打开中,请稍后...")
                    }

                    override fun onNoAd() {
                        if (DEBUG) Log.e("PhotoGuide->", "noAd: 超时，无广告")
                        val overlay = getOverlay() as? FusionPresenter
                        overlay?.showFailed()
                        RateUsLauncher.show(AppInfoFacade.getContext(), "生成失败，请再试一次", 0)
                    }

                    override fun onShowAd() {
                        if (DEBUG) Log.e(
                            "PhotoGuide->",
                            "onShowAd: 广告展示，请求三方接口"
                        )
                        val params = RequestParams()
                        params.setForceLoad(true)
                        params.setKey(tap.key)
                        params.setFaces(faces)
                        params.setFace(currentTap)
                        imageOperation(params)
                    }
                })
            }
        } else {
            if (DEBUG) Log.e("PhotoGuide->", "switchTap: 有结果 已解锁")
            // Availability is checked with networkReady, which may have been set at the last
            // resume or event rather than just now.
            if (attribute?.isTapAvailable(cache = currentTap, isWifi = networkReady) == true) {
                // 显示结果
                val overlay = getOverlay() as? FusionPresenter
                overlay?.showPreview(imageUrl = valueAdded)
            } else {
                // 显示重试页面
                val overlay = getOverlay() as? FusionPresenter
                overlay?.showRetry()
            }
        }
    }

    /**
     * A missing or empty session string sets errorCode -1 and the no-face text, then checkEmpty
     * runs. When the attribute is not ready, nothing happens.
     */
    fun loadFace(params: RequestParams) {
        val ctx = getOverlay()?.getHostContext() ?: return

        val rawFace = shadowBitmap[params.key]

        if (rawFace == null || rawFace.isEmpty()) {
            errorCode = -1
            outputBitmap = ctx.getString(R.string.no_face_tip)
            checkEmpty()
        } else if (attribute?.isReady == true) {
            params.setSessionId(rawFace)
            loadResult(ctx, params)
        }
    }

    /**
     * On success faces is replaced and onTapNext continues the flow. On error, errorCode and the
     * message are stored before ToggleAction runs, so the presenter sees them.
     */
    suspend fun processBitmap(context: Context, bitmap: Bitmap) {
        val attr = attribute ?: return
        attr.processWithWatermark(
            dialogContext = context,
            bitmap = bitmap,
            onFaceSuccess = {
                faces.clear()
                faces.addAll(it)
                onTapNext()
            },
            onFaceError = { code, errMsg ->
                errorCode = code
                outputBitmap = errMsg
                val overlay = getOverlay() as? FusionPresenter
                overlay?.runWhenReady(
                    action = ToggleAction(presenter = overlay, caller = this@AlbumBucketFragment, errorCode = code)
                )
            },
        )
    }

    /**
     * The first-error flag is read before it is cleared, so the first call passes true to
     * FaceErrorAction and every later call passes false.
     */
    fun showFaceError(context: Context) {
        errorCode = -1
        outputBitmap = context.getString(R.string.no_face_tip)
        val isFirstError = CommonSharedPrefs.getBoolean("sp_fusion_name", context, "key_first_face_error", true)
        if (isFirstError) {
            CommonSharedPrefs.putBoolean("sp_fusion_name", context, "key_first_face_error", false)
        }
        val overlay = getOverlay() as? FusionPresenter
        overlay?.runWhenReady(
            action = FaceErrorAction(presenter = overlay, isFirstError = isFirstError)
        )
    }

    fun refreshFaceState() {
        // Setting -1 makes handleBack consume the back press and getNoFaceTip return no_face_tip.
        errorCode = -1

        val overlay = getOverlay() as? FusionPresenter
        overlay?.runWhenReady(
            action = RefreshAction(presenter = overlay)
        )
    }

    /**
     * Callbacks are passed to loadAd in order: loaded, dismiss, no ad, shown. The positional
     * lambdas in onStartFaceValueProcess follow the same order.
     */
    fun showAd(config: AdConfig) {
        NewcomerGuideAdsManager.loadAd(
            { config.onAdLoaded() },
            { config.onAdDismiss() },
            { config.onNoAd() },
            { config.onShowAd() }
        )
    }

    /**
     * Forwards the loading flag to the attribute's save as its success value.
     */
    override fun onLoading(loading: Boolean) {
        val ai = attribute
        ai?.save(success = loading)
    }

    override fun onShow() {
        val overlay = getOverlay() as? FusionPresenter
        overlay?.refreshView()
    }

    override fun onSwitchGender() {
        if (!AdDismissListener.isAllowed()) {
            StatsFacade.logStat("新人变年轻预览页", null, "切换性别")
        }

        // No stored fortune means nothing to switch. When isMale is true, extraGroups is rendered
        // and busy is cleared; otherwise groups is rendered and busy is set.
        val fortune = mCropSubMenu ?: return
        val labelMap = if (attribute?.isMale == true) {
            attribute?.setBusy(false)
            fortune.extraGroups
        } else {
            attribute?.setBusy(true)
            fortune.groups
        }
        val overlay = getOverlay() as? FusionPresenter
        overlay?.renderResult(
            labelMap = labelMap,
            tags = fortune.tags ?: emptyList(),
            label = fortune.label,
            isChecked = attribute?.isChecked ?: false,
            showResultTip = false,
            buttonLabel = getGenderLabel(),
            isMaleMode = false
        )
    }

    override fun onBitmapSelected(bitmap: Bitmap?) {
        val ctx = getOverlay()?.getHostContext() ?: return
        // Records acceptance so needPrivacy returns false on later calls.
        CommonSharedPrefs.putBoolean("sp_play_game_name", ctx, "key_user_privacy", true)
        onStartFaceValueProcess(bitmap)
    }

    /**
     * Items, extraGroups and groups of the previous result are cleared first, but tags are kept.
     * The new value is read on the IO dispatcher, and any exception or a null attribute yields an
     * empty FortuneResult, never null.
     */
    suspend fun getTapPosition(): FortuneResult {
        try {
            val fortune = mCropSubMenu
            if (fortune != null) {
                fortune.items?.clear()
                fortune.extraGroups?.clear()
                fortune.groups?.clear()
            }
            return withContext(Dispatchers.IO) {
                attribute?.fortune ?: FortuneResult()
            }
        } catch (e: Exception) {

        }
        return FortuneResult()
    }

    fun getNoFaceTip(): String? {
        // Example: errorCode -1 returns no_face_tip, and errorCode 5 with a message returns that
        // message. 0, 1, or a value above 1 with an empty message returns null.
        val tip: String? = when {
            errorCode > 1 && outputBitmap.isNotEmpty() -> {
                outputBitmap
            }
            errorCode < 0 -> {
                getOverlay()?.getHostContext()?.getString(R.string.no_face_tip)
            }
            else -> null
        }
        return tip
    }

    fun needPrivacy(context: Context): Boolean {
        // With the login wall off, privacy is never required; otherwise it is required until the
        // stored flag is true.
        if (!FeatureConfig.isLoginWallEnabled) return false
        return !CommonSharedPrefs.getBoolean("sp_play_game_name", context, "key_user_privacy", false)
    }

    /**
     * Seven fixed codes return true; every other code returns false.
     */
    fun isIllegalCode(code: Int): Boolean {
        return when (code) {
            407 -> true
            409 -> true
            411 -> true
            412 -> true
            413 -> true
            414 -> true
            50000 -> true
            else -> false
        }
    }

    /**
     * Parameter names and setters do not match one for one: isFirst goes to setLoading,
     * currentIndex to setItemsPerPage, hideOnCancel to setLoginRequired, and isLoading to setVip.
     */
    override fun initParams(
        functionType: String,
        isFirst: Boolean,
        from: String,
        title: String?,
        shouldShowTip: Boolean,
        hideOnCancel: Boolean,
        currentIndex: Int,
        age: String,
        increase: String,
        isLoading: Boolean
    ) {
        fromPage = from
        val attr = AttributeFactory.create(type = functionType)
        attr.setTitle(title = title ?: "")
        attr.setShowTip(show = shouldShowTip)
        attr.setLoginRequired(required = hideOnCancel)
        attr.setItemsPerPage(count = currentIndex)
        attr.setAge(age = age)
        attr.setLoading(busy = isFirst)
        attr.setFrom(from = fromPage)
        attr.setIncrease(increase = increase)
        attr.setVip(vip = isLoading)
        attr.notifyChanged()
        // The field is assigned only after setup and notifyChanged, so attribute stays as before
        // until the new one is complete.
        attribute = attr
    }

    /**
     * Callbacks that showAd forwards from the ad manager in declaration order.
     */
    interface AdConfig {
        fun onAdLoaded()
        fun onAdDismiss()
        fun onNoAd()
        fun onShowAd()
    }

    companion object {
        /**
         * Gates every Log.e call in this class, and is false here, so none of them log.
         */
        val DEBUG = false
    }
}
