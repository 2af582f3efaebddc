/*
 * Turns a class name into a new BaseCustomNetWork instance by reflection. create resolves the
 * class and checks that it is a BaseCustomNetWork subclass, then delegates to instantiate on the
 * shared instance. instantiate calls the no-argument constructor, even a private one. A null name
 * gives null, and all lookup and construction failures are thrown to the caller.
 */
package app.ad.loader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Preconditions;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;

public class AdNetworkFactory {
	public static AdNetworkFactory instance = new AdNetworkFactory();

	/**
	 * For example, "a.b.SomeNetwork" is loaded with Class.forName. If that class does not extend
	 * BaseCustomNetWork, asSubclass throws ClassCastException, which is not in the throws list.
	 */
	public static BaseCustomNetWork create(@Nullable String baseAdClassName) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
		BaseCustomNetWork baseAdClass = null;
		if (baseAdClassName != null) {
			Class<? extends BaseCustomNetWork> networkClass = Class.forName(baseAdClassName).asSubclass(BaseCustomNetWork.class);
			baseAdClass = instance.instantiate(networkClass);
		}

		return baseAdClass;

	}

	@NonNull
	public final BaseCustomNetWork instantiate(@NonNull Class<? extends BaseCustomNetWork> networkClass) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
		// A null class fails here with NullPointerException before any reflection runs.
		Preconditions.checkNotNull(networkClass);
		// Only a declared no-argument constructor is accepted; a class without one throws
		// NoSuchMethodException.
		Constructor<? extends BaseCustomNetWork> constructor = networkClass.getDeclaredConstructor();
		// This lets private or package-private constructors be called as well.
		constructor.setAccessible(true);
		return constructor.newInstance();
	}
}
