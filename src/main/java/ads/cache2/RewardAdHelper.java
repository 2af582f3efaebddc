/*
 * Keeps a single static AdConfigProxy for the process, created lazily by getConfig or init. Its
 * chained setters fill in the executor, mask layer and logger, and build checks that all three are
 * set. Separately, a lazily created singleton answers the VIP check and reports ad-cache events.
 */
package ads.cache2;

import android.content.Context;

import app.cache.util.AdHolder;
import app.lazyload.fragment.AppContextHolder;
import app.model3.VipManager;
import app.stats.bridge.EventLogger;
import app.stats.bridge.EventReportKt;

/**
 * 激励广告辅助类，管理广告配置代理
 */
public class RewardAdHelper {
  public static AdConfigProxy config;

  public static synchronized AdConfigProxy getConfig() {
    if (config == null) {
      config = new AdConfigProxy();
    }
    return config;
  }

  /**
   * Creates an empty config if none exists, so this returns null until maskLayer has been set.
   */
  public static AdHolder getMaskLayer() {
    return getConfig().maskLayer;
  }

  // 验证配置是否完整
  public static void validate() throws Exception {
    // Checks the static config rather than the proxy calling build. A chain only validates when it
    // runs on the proxy returned by init or getConfig.
    if (config == null || config.maskLayer == null || config.logger == null || config.executor == null) {
      throw new Exception("config must not be null");
    }
  }

  public static EventLogger getEventLogger() {
    return getConfig().logger;
  }

  // 双重检查锁定初始化
  public static AdConfigProxy init(Context context) {
    // Safe to call repeatedly: the config is created once, but AppContextHolder.init runs on every
    // call.
    if (config == null) {
      synchronized (RewardAdHelper.class) {
        if (config == null) {
          config = new AdConfigProxy();
        }
      }
    }
    AppContextHolder.init(context);
    return config;
  }

  public static RewardAdHelper instance;

  public static synchronized RewardAdHelper getInstance() {
    if (instance == null) {
      instance = new RewardAdHelper();
    }
    return instance;
  }

  /** True while the user is ad-free: the privilege a finished free-ad reward grants, or VIP. */
  public boolean isRewarded() {
    return VipManager.INSTANCE.isPrivileged();
  }

  /** Reports one step of a position's cached ad under the position and the step's name. */
  public void trackEvent(String position, String event, String label, String extra) {
    EventReportKt.reportNamedEventPair("ad_cache", position, event);
  }

  // 广告配置代理（链式调用）
  public static class AdConfigProxy {
    public ExecutorHolder executor;
    public AdHolder maskLayer;
    public EventLogger logger;

    /**
     * Each setter returns this, so executor, logger and maskLayer can be chained before build.
     */
    public AdConfigProxy executor(ExecutorHolder executor) {
      this.executor = executor;
      return this;
    }

    public AdConfigProxy logger(EventLogger logger) {
      this.logger = logger;
      return this;
    }

    public AdConfigProxy maskLayer(AdHolder maskLayer) {
      this.maskLayer = maskLayer;
      return this;
    }

    public void build() throws Exception {
      RewardAdHelper.validate();
    }
  }
}
