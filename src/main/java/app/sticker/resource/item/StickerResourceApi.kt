package app.sticker.resource.item

import android.content.Context
import app.sticker.manager.data.domain.common.handler.UseCaseHandler
import app.crash.report.CategoryRepository
import app.crash.report.ErrorReportUseCase
import app.crash.report.ErrorReportV2UseCase
import app.crash.report.UseCase
import app.sticker.model.CategoryInfo
import app.material.listener.TaskListener
import app.net.http.client.feature.face.category.EmojiStickerParser
import app.net.http.client.feature.face.category.FaceSwapCategoryParser
import app.net.http.client.feature.face.parser.CategoryItemParser
import app.notch.parser.ClassifyJsonParser
import app.notch.parser.StickerCategoryParser
import app.notch.parser.StickerMaterialParser
import app.store.code.StoreResultCode as ErrorCode

internal object StickerResourceApi {
    /**
     * 贴纸封面或分类的请求
     */
    fun fetchTopics(
        context: Context,
        topicCategory: Int,
        parentCatId: Int,
        pageSize: Int,
        page: Int,
        topicCallback: TaskListener<List<StickerCategory>>
    ) {
        // Only topicCategory 0, 4 and 6 build request params. Callers must pass one of these
        // values, because param is dereferenced with !! below.
        val param: ErrorReportUseCase.RequestParams? = if (topicCategory == 0) {//表情贴纸
            ErrorReportUseCase.RequestParams(
                800000, parentCatId, page + 1,
                pageSize, -1
            )
        } else if (topicCategory == 4) {//滤镜贴纸
            ErrorReportUseCase.RequestParams(
                900000,
                parentCatId,
                page + 1, pageSize, -1
            )
        } else if (topicCategory == 6) {//组合贴纸
            ErrorReportUseCase.RequestParams(
                1100000, parentCatId, page + 1,
                pageSize, -1
            )
        } else {
            null
        }
        val errorReportCase =
            ErrorReportUseCase(context)

        // The first-page flag is set only for page 0, and only after param has been built. Later
        // pages keep the flag's default.
        if (page == 0 && param != null) {
            param.setFlag(true)
        }

        // The request always sends page + 1, so callers pass a zero-based page. For example, page
        // 0 goes out as page 1 and is flagged as the first page, and page 2 goes out as page 3.
        UseCaseHandler.Companion().getInstance().execute(
            errorReportCase, param!!,
            StickerCategoryParser(context, parentCatId),
            object : UseCase.UseCaseCallback<ErrorReportUseCase.AdConfig> {
                override fun onSuccess(response: ErrorReportUseCase.AdConfig) {
                    // An empty or null list is reported as CODE_DATA_NULL rather than as a
                    // successful empty result, so listeners never receive an empty list.
                    if (response.items.isNullOrEmpty()) {
                        topicCallback.onError(ErrorCode.CODE_DATA_NULL)
                    } else {
                        val responseList = response.items as List<StickerCategory>
                        //没有更多
                        topicCallback.onSuccess(responseList, false)
                    }
                }

                // Here the second callback argument comes from the response's hasMore flag. In
                // onSuccess it is always false.
                override fun onMoreResult(response: ErrorReportUseCase.AdConfig) {
                    if (response.items.isNullOrEmpty()) {
                        topicCallback.onError(ErrorCode.CODE_DATA_NULL)
                    } else {
                        val responseList = response.items as List<StickerCategory>
                        // A true second argument means the server reported no further pages.
                        topicCallback.onSuccess(responseList, !response.isEnabled())
                    }
                }

                override fun onError(errorCode: ErrorCode) {
                    topicCallback.onError(errorCode)
                }
            })
    }

    /**
     * @param topicCache 缓存加载
     * @param topicLoading true 显示loading，false不显示
     * 封面更多
     */
    fun fetchTopicMore(
        context: Context, mainCatId: Int, catId: Int,
        pageSize: Int, page: Int, size: Int,
        topicLoading: Boolean, topicCache: Boolean,
        topicMoreCallback: TaskListener<List<StickerItem?>>
    ) {
        // The constructor takes pageSize before the page number, which is the reverse of
        // ErrorReportUseCase. The page is again sent as page + 1.
        val param = ErrorReportV2UseCase.RequestParams(
            mainCatId,
            catId,
            pageSize,
            page + 1, size
        )
        // topicCache controls only whether the cache is enabled. topicLoading is passed to
        // StickerMaterialParser instead.
        param.setEnabled(topicCache)
        if (page == 0) param.setFlag(true)
        val useCase =
            ErrorReportV2UseCase(context)
        UseCaseHandler.Companion().getInstance().execute(
            useCase, param,
            StickerMaterialParser(context, topicLoading),
            object : UseCase.UseCaseCallback<ErrorReportV2UseCase.AdConfig> {
                override fun onSuccess(response: ErrorReportV2UseCase.AdConfig) {
                    if (response.items.isNullOrEmpty()) {
                        topicMoreCallback.onError(ErrorCode.CODE_DATA_NULL)
                    } else {
                        val responseList = response.items as List<StickerItem>
                        //没有更多
                        topicMoreCallback.onSuccess(responseList, false)
                    }
                }

                override fun onMoreResult(response: ErrorReportV2UseCase.AdConfig) {
                    if (response.items.isNullOrEmpty()) {
                        topicMoreCallback.onError(ErrorCode.CODE_DATA_NULL)
                    } else {
                        val responseList = response.items as List<StickerItem>
                        topicMoreCallback.onSuccess(responseList, !response.isEnabled())
                    }
                }

                override fun onError(errorCode: ErrorCode) {
                    topicMoreCallback.onError(errorCode)
                }
            })
    }

    /**
     * 贴纸封面-开屏贴纸-更多列表
     */
    fun fetchTopicMoreByType(
        context: Context,
        pageSize: Int,
        page: Int,
        size: Int,
        mainCatId: Int,
        topicMoreCallback: TaskListener<List<StickerItem?>>
    ) {
        // Only mainCatId 2 and 5 start a request, and they differ only in the fixed ids and the
        // loading flag. For any other value nothing is fetched and topicMoreCallback is never
        // called.
        if (mainCatId == 2) {//开屏组合贴纸-更多
            fetchTopicMore(
                context,
                800000,
                8020,
                pageSize, page, size,
                true, true, topicMoreCallback
            )
        } else if (mainCatId == 5) {//开屏贴纸-更多
            fetchTopicMore(
                context,
                900000,
                9007,
                pageSize, page, size,
                false, true, topicMoreCallback
            )
        }
    }

    /**
     * 贴纸分类列表
     */
    fun fetchStickerCategories(
        context: Context,
        requestType: Int,
        stickerCallback: TaskListener<List<CategoryInfo>>
    ) {
        // These default params are used for requestType 0, 4 and 6. Types 2 and 5 replace them
        // with fixed category ids.
        var param =
            CategoryRepository.StatusHolder(0, null, null)
        var parser: CategoryItemParser? = null
        if (requestType == 0) {//表情贴纸
            parser =
                EmojiStickerParser(context)
        } else if (requestType == 2) { //开屏组合贴纸的列表, 开屏组合封面页的内容
            param = CategoryRepository.StatusHolder(null, 800000, 8020)

            parser = ClassifyJsonParser(context)
        } else if (requestType == 4) { //滤镜贴纸列表, 滤镜贴纸封面页的内容
            // Only this parser receives requestType as an argument.
            parser = app.net.http.client.feature.face.category.FilterCategoryParser(context, requestType)
        } else if (requestType == 5) { //开屏贴纸列表, 开屏贴纸封面页的内容

            param = CategoryRepository.StatusHolder(null, 900000, 9007)

            parser = ClassifyJsonParser(context)
        } else if (requestType == 6) { //组合贴纸列表
            parser = FaceSwapCategoryParser(context)
        }
        // requestType must be 0, 2, 4, 5 or 6. For any other value parser stays null and the !!
        // fails.
        executeCase(context, param, parser!!, stickerCallback)
    }

    /**
     * 执行分类请求
     */
    fun executeCase(
        context: Context,
        param: CategoryRepository.StatusHolder,
        itemParser: CategoryItemParser,
        stickerCallback: TaskListener<List<CategoryInfo>>
    ) {
        // A new CategoryUseCase is built for every call, and all results come back through
        // stickerCallback.
        val caseStickerContent = CategoryRepository(context)
        UseCaseHandler.Companion().getInstance().execute(
            caseStickerContent, param, itemParser,
            object : UseCase.UseCaseCallback<CategoryRepository.ResultHolder> {
                override fun onSuccess(response: CategoryRepository.ResultHolder) {
                    // An empty or null list is reported as CODE_DATA_NULL, the same rule the topic
                    // requests use.
                    if (response.items.isNullOrEmpty()) {
                        stickerCallback.onError(ErrorCode.CODE_DATA_NULL)
                    } else {
                        val responseList = response.items as List<CategoryInfo>
                        stickerCallback.onSuccess(responseList, false)
                    }
                }

                override fun onMoreResult(response: CategoryRepository.ResultHolder) {
                    if (response.items.isNullOrEmpty()) {
                        stickerCallback.onError(ErrorCode.CODE_DATA_NULL)
                    } else {
                        val responseList = response.items as List<CategoryInfo>
                        stickerCallback.onSuccess(responseList, !response.isSuccess())
                    }
                }

                override fun onError(errorCode: ErrorCode) {
                    stickerCallback.onError(errorCode)
                }
            })
    }
}
