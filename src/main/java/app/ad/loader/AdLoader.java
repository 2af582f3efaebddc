/*
 * Loads one ad through a network adapter class that is picked by name at run time. The adapter's
 * class name is taken from the parameter's sourceAppId and passed to AdNetworkFactory.create,
 * which builds it by reflection. If no adapter can be built, or it is unsupported or switched off,
 * the callback gets UNKNOWN_ERROR and the method returns null. Otherwise the adapter's tags are
 * written into the parameter, the ad load starts, the parameter is reported, and the adapter is
 * returned.
 */
package app.ad.loader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import app.adblock.config.NetworkSwitch;
import app.ad.host.AdLoadCallback;
import app.ad.host.AdParameter;
import app.ad.util.AdErrorCode;
import app.ad.util.NameValuePair;
import app.data.AdReporter;

import app.camera.core.StringDecoder;

@SuppressLint("LongLogTag")
public class AdLoader {
	private static final String TAG = StringDecoder.decode("KR9VPkMiH0ohAgwvTzADFS5QJh0AHlo9CBM=");

	/**
	 * Returns the adapter that has started loading, or null after the callback has already been
	 * told UNKNOWN_ERROR, so callers should not send a second failure on null.
	 */
	public static BaseCustomNetWork load(@NonNull final Context context, @NonNull final AdParameter adParameter, @NonNull final AdLoadCallback adLoadCallback) {
		// A null parameter or an empty id turns into an empty name, and Class.forName("") throws
		// ClassNotFoundException. So these cases end in the first catch and never reach the
		// adParameter writes below.
		String source = (adParameter != null
				&& !TextUtils.isEmpty(adParameter.sourceAppId))
				? adParameter.sourceAppId
				: "";

		BaseCustomNetWork baseCustomNetWork;

		try {
			// Surrounding whitespace is removed because the value is used as a fully qualified
			// class name.
			baseCustomNetWork = AdNetworkFactory.create(source.trim());
		} catch (Exception e) {

			// An unknown class, a class that is not a BaseCustomNetWork, or a constructor failure
			// all get the same generic error, with no ad and false.
			adLoadCallback.onAdLoaded(new NameValuePair(AdErrorCode.UNKNOWN_ERROR.code, AdErrorCode.UNKNOWN_ERROR.message), null, false);
			return null;
		}
		try {
			// Three gates are checked in order: the adapter exists, the adapter says it is
			// supported, and the network switch allows it. Failing any one gives the same error
			// and no load.
			if (baseCustomNetWork == null
					|| !baseCustomNetWork.isSupport()
					|| !NetworkSwitch.isNetworkEnabled(baseCustomNetWork)
			) {


				adLoadCallback.onAdLoaded(new NameValuePair(AdErrorCode.UNKNOWN_ERROR.code, AdErrorCode.UNKNOWN_ERROR.message), null, false);
			} else {
				// Both tags are copied into the parameter before loadAd, so the adapter and the
				// later report see which network handled the request.
				adParameter.adType = baseCustomNetWork.getSourceTag();
				adParameter.sourceType = baseCustomNetWork.getSourceParseTag();
				// The application context is passed instead of the caller's context.
				baseCustomNetWork.loadAd(context.getApplicationContext(), adParameter, adLoadCallback);
				AdReporter.report(adParameter);

				return baseCustomNetWork;
			}
		} catch (Exception e) {

			// This catches exceptions thrown by isSupport, the switch check, the tag getters,
			// loadAd or the report. In every such case the error callback fires and the method
			// falls through to return null.
			adLoadCallback.onAdLoaded(new NameValuePair(AdErrorCode.UNKNOWN_ERROR.code, AdErrorCode.UNKNOWN_ERROR.message), null, false);
		}
		return null;
	}
}
