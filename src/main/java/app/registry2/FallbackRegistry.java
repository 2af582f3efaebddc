package app.registry2;

import app.registry.AdConfig;
import app.registry.ModuleRegistry;

public class FallbackRegistry implements ModuleRegistry {

  /**
   * Ignores the key and returns ToastUtil.DEFAULT for every lookup.
   */
  @Override
  public AdConfig get(String key) {
    return ToastUtil.DEFAULT;
  }
}
