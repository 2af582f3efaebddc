package app.privacy.agreement;

import androidx.viewbinding.ViewBinding;

import app.base.BaseBindingActivity;

public abstract class AttributionBindingActivity<T extends ViewBinding> extends BaseBindingActivity<T> {

  @Override
  public void onStart() {
    super.onStart();
    // Off by default, so only subclasses that return true trigger preload.
    if (shouldNotifyOnStart()) {
      // Throws ServiceNotRegisteredException if SdkInitializer.init has not run yet.
      DeviceInfoProvider.holder.get().prepareAttribution(this);
    }
  }

  /**
   * Whether the device info provider is notified when this screen starts.
   */
  public boolean shouldNotifyOnStart() {
    return false;
  }
}
