package ad.network.request;

import com.bytedance.msdk.adapter.util.UIUtils;

import org.brilaria.mediation.runtime.MediationInitializer;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 信息流广告请求配置
 * 用于配置信息流广告的宽度、高度等参数
 * 
 * @param type 广告类型，默认为1
 * @param width 广告宽度，默认为屏幕宽度
 * @param height 广告高度，默认为0
 */
public final class FeedAdRequest extends AdSizeParams {

    /**
     * 创建信息流广告请求配置
     * 
     * @param type 广告类型
     * @param width 广告宽度
     * @param height 广告高度
     */
    public FeedAdRequest(int type, int width, int height) {
        // The kind is fixed at 1, which marks this as a feed ad.
        super(type, 1, 
            width, 
            height, null);
    }

    /**
     * The mask picks which arguments are replaced by defaults. Bit 1 sets type to 1, bit 2 sets
     * width to the screen width, and bit 4 sets height to 0. For example, mask 6 keeps the given
     * type and uses the screen width with height 0. The marker argument is ignored.
     */
    public FeedAdRequest(int type, int width, int height, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 1 : type, 
             (mask & 2) != 0 ? UIUtils.getScreenWidth(MediationInitializer.holder.getContext()) : width, 
             (mask & 4) != 0 ? 0 : height);
    }
}
