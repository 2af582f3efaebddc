/*
 * A Function0 whose invoke creates a new WeChatHelper. Its single shared instance is the
 * initializer behind WeChatHelper.instanceLazy.
 */
package photo.wxshare.helper.wechat;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class WeChatHelper$1 extends Lambda<WeChatHelper> implements Function0<WeChatHelper> {

    public static final WeChatHelper$1 comboDataHolder = new WeChatHelper$1();

    @Override
    public final WeChatHelper invoke() {
        return new WeChatHelper();
    }

    public WeChatHelper$1() {
        super(0);
    }
}
