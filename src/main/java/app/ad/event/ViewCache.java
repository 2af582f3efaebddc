/*
 * Keeps banner FrameLayouts by id in a public static map; remove tolerates the map having been set
 * to null.
 */
package app.ad.event;

import android.widget.FrameLayout;

import java.util.HashMap;

public class ViewCache {
	public static HashMap<String, FrameLayout> bannerView = new HashMap<String, FrameLayout>();
	public static void remove(String idStr) {
		if (null != bannerView) {
			bannerView.remove(idStr);
		}
	}
}
