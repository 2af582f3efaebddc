/*
 * Banner sizing config whose kind is always 2. The second constructor fills in defaults selected
 * by mask bits.
 */
package ad.network.request;

import com.bytedance.msdk.adapter.util.UIUtils;

import org.brilaria.mediation.runtime.MediationInitializer;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BannerAdRequest extends AdSizeParams {

    /**
     * 横幅广告请求配置
     *
     * @param type 广告类型，默认为1
     * @param width 广告宽度，默认为屏幕宽度
     * @param height 广告高度，默认为340
     */
    public BannerAdRequest(int type, int width, int height) {
        super(type, 2,
                width,
                height, null);
    }

    public BannerAdRequest(int type, int width, int height, int mask, DefaultConstructorMarker marker) {
        // Bit 1 forces type 1, bit 2 takes the screen width from the runtime context, and bit 4
        // sets height 340. For example, mask 6 with type 3 gives type 3, the screen width and
        // height 340.
        this((mask & 1) != 0 ? 1 : type,
                (mask & 2) != 0 ? UIUtils.getScreenWidth(MediationInitializer.holder.getContext()) : width,
                (mask & 4) != 0 ? 340 : height);
    }
}
