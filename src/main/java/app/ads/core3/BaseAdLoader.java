package app.ads.core3;

import android.app.Activity;

import org.lorvaria.mediation.core.AdSwitch;

import ads.mediation.loader.AdWrapper;
import ads.mediation.loader.AdEventListener;
import app.ads.util.AdEventTracker;

import app.camera.ActivityTracker;
import app.camera.core.StringDecoder;

/**
 * 广告加载基类（抽象层）
 * 
 * 提供广告展示前的基础处理：
 * - 开关控制验证
 * - 就绪状态检查
 * - 事件记录与失败通知
 * 
 * 子类需实现具体广告展示逻辑
 */
public abstract class BaseAdLoader extends AdWrapper<AdEventListener, AdSlotConfig> {
    
    /**
     * 构造广告加载器
     * @param config 广告槽位配置信息
     */
    public BaseAdLoader(AdSlotConfig config) {
        super(config);
    }

    /**
     * 检查开关与就绪状态后触发广告展示
     * 包含：开关验证 -> 状态检查 -> 展示触发
     */
    public final void load() {
        AdEventTracker.INSTANCE.info(
                getPlacementId(),
                getName() + StringDecoder.decode("")
        );

        // 广告开关验证
        AdSwitch.State switchState = AdSwitch.getState(getConfig().getSource());
        if (switchState == AdSwitch.State.OFF) {
            AdEventTracker.warnDefault(AdEventTracker.INSTANCE, getPlacementId(), getName() + StringDecoder.decode(""), null, 4, null);
            AdEventListener listener = getListener();
            if (listener != null) {
                listener.onAdFailed();
            }
            return;
        }

        // 就绪状态验证
        if (isReady()) {
            showAd();
        } else {
            AdEventTracker.warnDefault(AdEventTracker.INSTANCE, getPlacementId(), getName() + StringDecoder.decode(""), null, 4, null);
            AdEventListener listener = getListener();
            if (listener != null) {
                listener.onAdFailed();
            }
        }
    }

    /**
     * 获取广告位标识
     * 子类必须实现此方法以提供标识
     */
    public abstract String getPlacementId();

    /**
     * 执行广告展示逻辑
     * 子类必须实现此方法以提供广告展示能力
     */
    public abstract void showAd();

    /**
     * 基于Activity上下文的广告加载器
     * 
     * 扩展基础加载器，增加Activity上下文依赖的处理能力
     */
    public static abstract class ActivityBoundLoader extends BaseAdLoader {
        
        /**
         * 构造Activity绑定的广告加载器
         * @param config 广告槽位配置信息
         */
        public ActivityBoundLoader(AdSlotConfig config) {
            super(config);
        }

        @Override
        public final void showAd() {
            Activity activity = ActivityTracker.getResumedActivity();
            if (activity == null) {
                AdEventTracker.warnDefault(AdEventTracker.INSTANCE, getPlacementId(), getName() + StringDecoder.decode(""), null, 4, null);
                AdEventListener listener = getListener();
                if (listener != null) {
                    listener.onAdFailed();
                }
            } else {
                showInActivity(activity);
            }
        }

        /**
         * 在Activity上下文中展示广告
         * @param activity 当前活跃的Activity实例
         */
        public abstract void showInActivity(Activity activity);
    }
}
