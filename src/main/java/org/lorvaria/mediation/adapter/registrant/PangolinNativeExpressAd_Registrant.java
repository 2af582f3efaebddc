/*
 * Registers the PangolinNativeExpressAd adapter type with an AdapterRegistry, and reports the main
 * thread as the thread mode for this setup.
 */
package org.lorvaria.mediation.adapter.registrant;

import androidx.annotation.Keep;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import org.lorvaria.mediation.annotations.Adapter;
import org.lorvaria.mediation.pangolin.adapter.PangolinNativeExpressAd;

import app.mediation.adapter.AdapterRegistry;
import app.mediation.adapter.AdapterSetup;

@Keep
public final class PangolinNativeExpressAd_Registrant implements AdapterSetup {

  @Override
  @Keep
  @MainThread
  @NonNull
  public final Adapter.ThreadMode initializeThread() {
    return Adapter.ThreadMode.MainThread;
  }

  @Override
  @Keep
  @MainThread
  public final void registerWith(@NonNull AdapterRegistry adapterRegistry) {
    adapterRegistry.register(PangolinNativeExpressAd.class);
  }
}
