/*
 * Declares how deep link strings are opened, checked for support and turned into a Uri from a
 * path. The static helper fills default values into gotoDeepLink's optional arguments and then
 * calls the given handler.
 */
package deeplink;

import android.content.Context;
import android.net.Uri;

/**
 * 定义打开deeplink
 */
public interface DeepLinkHandler {

    /**
     * 处理deeplink。
     *
     * @param context         上下文
     * @param deepLink        deeplink
     * @param eventNum        事件编号
     * @param from            来源标识
     * @param needWarnOnError 无法处理时是否显示提示
     * @return 是否支持此deepLink
     */
    boolean gotoDeepLink(Context context, String deepLink, int eventNum, String from, boolean needWarnOnError);

    boolean isSupported(String deepLink);

    Uri buildUri(String path);

    final class DefaultImpls {

        /**
         * 带默认参数调用gotoDeepLink：mask中0x4、0x8、0x10位分别表示eventNum(-1)、from(null)、needWarnOnError(false)取默认值
         */
        public static boolean gotoDeepLink$default(DeepLinkHandler handler, Context context, String deepLink, int eventNum,
                String from, boolean needWarnOnError, int mask, Object marker) {
            // The helper only proceeds when marker is null; any other value throws
            // UnsupportedOperationException.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: gotoDeepLink");
            }
            // Each mask bit replaces one argument on its own, while context and deepLink always
            // pass through. For example, mask 0x14 gives eventNum -1 and needWarnOnError false but
            // keeps the caller's from, and mask 0 forwards everything unchanged.
            return handler.gotoDeepLink(context, deepLink, (mask & 4) != 0 ? -1 : eventNum, (mask & 8) != 0 ? null : from,
                    (mask & 0x10) != 0 ? false : needWarnOnError);
        }

    }

}
