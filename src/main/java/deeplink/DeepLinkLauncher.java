package deeplink;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.deeplink.DeepLinkManager;
import kotlin.text.StringsKt;

/**
 * 简单页面启动器
 */
public final class DeepLinkLauncher {

    /**
     * Static entry point; callers reach launch through this single instance.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {

        public Companion() {
        }

        /**
         * 打开指定url页面，url为空或空白时不处理
         *
         * @param context 上下文
         * @param title   标题
         * @param url     地址
         */
        public final void launch(Context context, String title, String url) {

            // Null, empty or whitespace-only urls are ignored without any navigation.
            if (url == null || StringsKt.isBlank(url)) {
                return;
            }

            Uri.Builder builder = DeepLinkManager.INSTANCE.toUri("activities").buildUpon()
                    .appendQueryParameter("extra_url", url);

            // extra_title is added only when non-empty, so a receiver sees it absent rather than
            // blank.
            if (!TextUtils.isEmpty(title)) {

                builder.appendQueryParameter("extra_title", title);

            }

            // 第三个参数使用默认值
            DeepLinkManager.Companion manager = DeepLinkManager.INSTANCE;
            // Mask 4 leaves the third openDeepLink argument at its default; the trailing null marker
            // is required by the default-argument bridge.
            DeepLinkManager.Companion.openDeepLink$default(manager, builder.build().toString(), context, null, 4, null);

        }

    }

}
