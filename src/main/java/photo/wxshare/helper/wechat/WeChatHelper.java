/*
 * Turns a ShareMedia into a WeChat SDK send request. sendToWeChat creates and registers the API,
 * picks the scene from the media type, and asks buildMessage to fill a WXMediaMessage from the
 * Bundle. buildMessage dispatches on the share-type key to one of three builders. Each builder
 * fills the message and sets the request's transaction name. getInstance hands out one lazily
 * created helper.
 */
package photo.wxshare.helper.wechat;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import photo.wxshare.helper.ShareMedia;
import photo.wxshare.helper.ImageUtils;

public final class WeChatHelper {

    public WeChatHelper() {
    }


    /**
     * Returns false when no bitmap is stored, so buildMessage yields null and nothing is sent.
     * Title, summary and url may be null if their keys were skipped when written. The thumbnail is
     * capped at 128 bytes through compressToLimit's quality steps and can still end up larger than
     * that cap.
     */
    public final boolean buildWebpageMessage(SendMessageToWX.Req req, WXMediaMessage msg, Bundle bundle) {
        Bitmap bitmap = (Bitmap) bundle.getParcelable("key_wx_bitmap");
        if (bitmap == null) {
            return false;
        }

        String url = bundle.getString("key_wx_web_url");
        String title = bundle.getString("key_wx_title");
        String summary = bundle.getString("key_wx_summary");

        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;
        msg.title = title;
        msg.description = summary;

        // 压缩图片
        msg.thumbData = ImageUtils.Companion.compressToLimit(bitmap, 128);

        // 设置网页载体
        msg.mediaObject = webpageObject;

        // 设置事务标示
        req.transaction = ImageUtils.Companion.createUniqueName("webpage");
        return true;
    }

    /**
     * Always succeeds. A missing text key leaves both the object text and the description null.
     */
    public final boolean buildTextMessage(SendMessageToWX.Req req, WXMediaMessage msg, Bundle bundle) {
        String text = bundle.getString("key_wx_text");

        WXTextObject textObject = new WXTextObject();
        textObject.text = text;
        msg.mediaObject = textObject;
        msg.description = text;

        // 设置事务标示
        req.transaction = ImageUtils.Companion.createUniqueName("text");
        return true;
    }

    public final boolean buildImageMessage(SendMessageToWX.Req req, WXMediaMessage msg, Bundle bundle) {
        // 获取待分享的图片
        Bitmap bitmap = (Bitmap) bundle.getParcelable("key_wx_bitmap");
        if (bitmap == null) {
            return false;
        }

        // The full bitmap goes into the image object, while a compressed copy serves as the
        // thumbnail.
        WXImageObject imgObj = new WXImageObject(bitmap);
        msg.mediaObject = imgObj;

        // 压缩图片
        msg.thumbData = ImageUtils.Companion.compressToLimit(bitmap, 128);

        // 设置事务标示
        req.transaction = ImageUtils.Companion.createUniqueName("img");
        return true;
    }

    public final WXMediaMessage buildMessage(SendMessageToWX.Req req, Bundle bundle) {
        WXMediaMessage message = new WXMediaMessage();
        boolean buildSuccess = true;
        // A missing key reads as 0 and falls to the default case, so the whole message is
        // rejected.
        switch (bundle.getInt("key_wx_share_type")) {
            case 2:
                buildSuccess = buildTextMessage(req, message, bundle);
                break;
            case 3:
                buildSuccess = buildImageMessage(req, message, bundle);
                break;
            case 6:
                buildSuccess = buildWebpageMessage(req, message, bundle);
                break;
            default:
                buildSuccess = false;
                break;
        }

        // 检测是否构造成功
        return buildSuccess ? message : null;
    }

    /**
     * Only shareMedia type 1 maps to the timeline scene; any other value, including 0, goes to the
     * chat session.
     */
    public void sendToWeChat(Context context, ShareMedia shareMedia, Function0<Unit> callback) {
        // 获取API连接器并检查是否安装微信
        IWXAPI weChatApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        weChatApi.registerApp("YOUR_WECHAT_APP_ID");
        // When WeChat is absent and a callback exists, the callback runs instead of sending. With
        // no callback, as when called from share, the request is still built and sent.
        if (!weChatApi.isWXAppInstalled()) {
            // 有回调时交由回调处理并结束，否则继续发送
            if (callback != null) {
                callback.invoke();
                return;
            }
        }

        // 获取目标微信类型
        int wxType = shareMedia.getType();

        // 创建待发送请求
        SendMessageToWX.Req mReq = new SendMessageToWX.Req();

        // 设置类型
        mReq.scene = wxType == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        // 构造实际发送的信息
        mReq.message = buildMessage(mReq, shareMedia.getParams());
        // buildMessage returns null for an unknown share type or a missing bitmap. The send then
        // ends without notice, and the callback is not invoked.
        if (mReq.message == null) {
            return;
        }

        // 发送请求
        weChatApi.sendReq(mReq);
    }

    public void share(Context context, ShareMedia shareMedia) {
        sendToWeChat(context, shareMedia, null);
    }

    public static final WeChatHelperCompanion Companion = new WeChatHelperCompanion();
    /**
     * Kotlin's lazy uses synchronized initialization by default, so invoke runs once and every
     * getInstance call returns that same helper.
     */
    public static final Lazy<WeChatHelper> instanceLazy = LazyKt.lazy(WeChatHelper$1.comboDataHolder);

    public static final class WeChatHelperCompanion {

        public WeChatHelperCompanion() {
        }

        public final WeChatHelper getInstance() {
            Lazy lazyHolder = WeChatHelper.instanceLazy;
            return (WeChatHelper) lazyHolder.getValue();
        }

    }

}
