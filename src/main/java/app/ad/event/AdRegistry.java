/*
 * Process-wide static map from ad id to MediationAdWrapper; take removes and returns the entry, or
 * null if absent, while clearListener detaches the listener but keeps the entry.
 */
package app.ad.event;

import java.util.HashMap;

public class AdRegistry {

	public static HashMap<String,MediationAdWrapper> registry = new HashMap<String,MediationAdWrapper>();
	public static MediationAdWrapper take(String adId){
		return AdRegistry.registry.remove(adId);
	}
	public static void put(String adId,MediationAdWrapper ad){
		AdRegistry.registry.put(adId,ad);
	}
	public static void clearListener(String adId){
		if(AdRegistry.registry.containsKey(adId)){
			AdRegistry.registry.get(adId).setEventListener(null);
		}
	}
	public static void remove(String adId) {
		AdRegistry.registry.remove(adId);
	}
}
