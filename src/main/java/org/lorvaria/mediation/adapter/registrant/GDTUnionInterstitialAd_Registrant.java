/*
 * Hooks the GDTUnionInterstitialAd adapter into mediation: registerWith adds its class to the
 * given AdapterRegistry, and initializeThread reports a worker-thread mode, unlike the Baidu
 * registrants. @Keep stops code shrinking from removing or renaming these members.
 */
package org.lorvaria.mediation.adapter.registrant;

import androidx.annotation.Keep;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import app.mediation.adapter.AdapterRegistry;
import app.mediation.adapter.AdapterSetup;

import org.lorvaria.mediation.annotations.Adapter;
import org.lorvaria.mediation.gdtunion.adapter.GDTUnionInterstitialAd;

@Keep
public final class GDTUnionInterstitialAd_Registrant implements AdapterSetup {

	@Keep
	@MainThread
	@Override
	public final @NonNull Adapter.ThreadMode initializeThread() {
		return Adapter.ThreadMode.WorkThread;
	}

	@Keep
	@MainThread
	@Override
	public final void registerWith(@NonNull AdapterRegistry registry) {
		registry.register(GDTUnionInterstitialAd.class);
	}
}
