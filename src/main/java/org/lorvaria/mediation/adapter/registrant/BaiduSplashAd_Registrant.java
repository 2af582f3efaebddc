/*
 * Hooks the BaiduSplashAd adapter into mediation: registerWith adds its class to the given
 * AdapterRegistry, and initializeThread reports main-thread setup. @Keep stops code shrinking from
 * removing or renaming the class and both methods.
 */
package org.lorvaria.mediation.adapter.registrant;

import androidx.annotation.Keep;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import app.mediation.adapter.AdapterRegistry;
import app.mediation.adapter.AdapterSetup;

import org.lorvaria.mediation.annotations.Adapter;
import org.lorvaria.mediation.baidu.adapter.BaiduSplashAd;

@Keep
public final class BaiduSplashAd_Registrant implements AdapterSetup {

	@Keep
	@MainThread
	@Override
	public final @NonNull Adapter.ThreadMode initializeThread() {
		return Adapter.ThreadMode.MainThread;
	}

	@Keep
	@MainThread
	@Override
	public final void registerWith(@NonNull AdapterRegistry registry) {
		registry.register(BaiduSplashAd.class);
	}
}
