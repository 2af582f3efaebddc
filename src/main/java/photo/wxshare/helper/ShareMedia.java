/*
 * Carries one share request: an int target type plus a Bundle of string-keyed settings that
 * WeChatHelper reads back under the same key names. The static put helpers write only when the
 * Bundle and key are present. createWebpage fills in every key the webpage path expects.
 */
package photo.wxshare.helper;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * 分享内容媒体载体
 */
public class ShareMedia {

    /** 分享类型 */
    public final int type;
    /** 配置参数 */
    public final Bundle params;

    public ShareMedia(int type) {
        this.type = type;
        params = new Bundle();
    }

    public static void putBitmap(Bundle params, String key, Bitmap bitmap) {
        if (params != null && !TextUtils.isEmpty(key)) {
            params.putParcelable(key, bitmap);
        }
    }

    public static void putString(Bundle params, String key, String value) {
        // Null or empty values are skipped, so a later getString on that key returns null.
        if (params != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            params.putString(key, value);
        }
    }

    public static void putInt(Bundle params, String key, int value) {
        if (params != null && !TextUtils.isEmpty(key)) {
            params.putInt(key, value);
        }
    }

    public static void putWebpageExtras(Bundle params, String title, String summary, Bitmap bitmap) {
        putString(params, "key_wx_title", title);
        putString(params, "key_wx_summary", summary);
        putBitmap(params, "key_wx_bitmap", bitmap);
    }

    public int getType() {
        return type;
    }

    public Bundle getParams() {
        return params;
    }

    /************************************************* 内容构造方法 ***************************************************/

    /**
     * 创建分享网页媒体内容
     *
     * @param circle  是否分享到朋友圈，false为分享到会话
     * @param url     网页链接
     * @param bitmap  图片，压缩后作为缩略图
     * @param title   标题
     * @param summary 简述
     * @return 封装的分享网页媒体内容
     */
    public static ShareMedia createWebpage(boolean circle, String url, Bitmap bitmap, String title, String summary) {
        // Type 1 selects the timeline scene in WeChatHelper and 0 selects the chat session. Share
        // type 6 below routes buildMessage to the webpage builder, which rejects a null bitmap.
        ShareMedia shareMedia = new ShareMedia(circle ? 1 : 0);

        // 设置分享方式
        putInt(shareMedia.params, "key_wx_share_type", 6);
        // 设置链接
        putString(shareMedia.params, "key_wx_web_url", url);
        // 设置扩展属性
        putWebpageExtras(shareMedia.params, title, summary, bitmap);

        return shareMedia;
    }

}
