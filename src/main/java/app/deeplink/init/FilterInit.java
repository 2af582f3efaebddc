package app.deeplink.init;

import app.cartoon.filter.FilterManager;

import app.FilterResolver;
import app.ReportUtil;

import kotlin.jvm.internal.Intrinsics;

/**
 * Initializes the filter system by registering a filter id resolver.
 */
public final class FilterInit {

  /** Singleton instance. */
  public static final FilterInit INSTANCE = new FilterInit();

  /**
   * Registers a resolver that looks filter ids up in the filter manager.
   */
  public final void init() {
    // Resolve filter ids through the filter manager.
    ReportUtil.Companion.setAdConfig(new FilterResolver() {
      // The filter id must be non-null; what is returned for an unknown id depends on the filter
      // manager.
      @Override
      public String resolveFilter(String filterId) {
        Intrinsics.checkNotNullParameter(filterId, "filterId");
        return FilterManager.INSTANCE.findFilter(filterId);
      }
    });
  }
}
