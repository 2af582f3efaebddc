package adapter.loader;

import android.view.View;

import ads.listeners.DismissListener;
import ads.listeners.ExecutableRequestProvider;
import app.ad.adapter.loader.NativeAdHolder;
import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * Base class with no-op callbacks; the filter methods return their input unchanged unless
 * overridden.
 */
public abstract class AdLoaderCallbacks {
    
  /**
   * Empty by default; subclasses override only the callbacks they need.
   */
  public void onRequestStart(@NonNull NativeAdLoader nativeAdLoader, @Nullable String adTag) {
  }

  public void onRequestSuccess(@NonNull NativeAdLoader nativeAdLoader, @Nullable String adTag) {
  }

  public void onRequestFailed(@NonNull NativeAdLoader nativeAdLoader, @Nullable String adTag) {
  }

  public void onAdDisplayed(@NonNull NativeAdHolder adHolder,
                            @NonNull DisplayRequest displayRequest, @NonNull List<View> visibleAdViews) {
  }

  /** Returns the given request unchanged by default. */
  @CheckResult
  @Nullable
  public ExecutableRequestProvider filterAdRequest(@NonNull NativeAdLoader nativeAdLoader,
      @Nullable ExecutableRequestProvider request, @Nullable String adTag) {
    // Subclasses may return a different request or null; the result is marked to be used.
    return request;
  }
  

  /** Returns the given listener unchanged by default. */
  @CheckResult
  @Nullable
  public DismissListener filterDismissListener(@NonNull NativeAdHolder adHolder,
                                               @Nullable DismissListener listener, @Nullable String adTag) {
    // Subclasses may wrap, replace or drop the listener by returning null; the result is marked to
    // be used.
    return listener;
  }
}
