package analytics.store;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.nio.ByteBuffer;

import analytics.store.RemoteConfig;
import app.common.util.AppInfoFacade;
import app.common.sdk.device.BaseDialogFragment;
import app.device.util.DeviceChecks;
import app.device.util.PackageUtils;
import app.asset.AssetLoader;

import app.tables.StringRecord;

/**
 * Data of appKey, appSecret the initialization and management operation class
 * 
 */
public class SeekBarAdjuster {

	public static final String assetName = BaseDialogFragment.decode(new byte[] {(byte) 0x16, (byte) 0xC6, (byte) 0x56, (byte) 0x87, (byte) 0xF5, (byte) 0x57, (byte) 0xE2, (byte) 0x07, (byte) 0x23});

	public static final String defaultServerUrl = BaseDialogFragment.decode(new byte[] {(byte) 0x86, (byte) 0x47, (byte) 0x47, (byte) 0x07, (byte) 0x37, (byte) 0xA3, (byte) 0xF2, (byte) 0xF2, (byte) 0x16, (byte) 0xE6, (byte) 0x16, (byte) 0xC6, (byte) 0x97, (byte) 0x47, (byte) 0x96, (byte) 0x36, (byte) 0x37, (byte) 0xD2, (byte) 0x37, (byte) 0x47, (byte) 0x16, (byte) 0x47, (byte) 0x96, (byte) 0x37, (byte) 0x47, (byte) 0x96, (byte) 0x36, (byte) 0x37, (byte) 0xE2, (byte) 0x26, (byte) 0x96, (byte) 0xE6, (byte) 0x76, (byte) 0xF6, (byte) 0x47, (byte) 0xF6, (byte) 0xD6, (byte) 0xE2, (byte) 0x36, (byte) 0xF6, (byte) 0xD6, (byte) 0xF2, (byte) 0x67, (byte) 0x53, (byte) 0xF2, (byte) 0x27, (byte) 0xF2, (byte) 0x77});

	public static final String signedAppKey = BaseDialogFragment.decode(new byte[] {(byte) 0x86, (byte) 0x47, (byte) 0x47, (byte) 0x07, (byte) 0x37, (byte) 0xA3, (byte) 0xF2, (byte) 0xF2, (byte) 0x16, (byte) 0xE6, (byte) 0x16, (byte) 0xC6, (byte) 0x97, (byte) 0x47, (byte) 0x96, (byte) 0x36, (byte) 0x37, (byte) 0xD2, (byte) 0x47, (byte) 0x27, (byte) 0x16, (byte) 0x36, (byte) 0xB6, (byte) 0xE2, (byte) 0x26, (byte) 0x96, (byte) 0xE6, (byte) 0x76, (byte) 0xF6, (byte) 0x47, (byte) 0xF6, (byte) 0xD6, (byte) 0xE2, (byte) 0x36, (byte) 0xF6, (byte) 0xD6, (byte) 0xF2, (byte) 0x67, (byte) 0x53, (byte) 0xF2, (byte) 0x37, (byte) 0xF2, (byte) 0x77});

	public static final String signedAppSecret = BaseDialogFragment.decode(new byte[] {(byte) 0x86, (byte) 0x47, (byte) 0x47, (byte) 0x07, (byte) 0x37, (byte) 0xA3, (byte) 0xF2, (byte) 0xF2, (byte) 0x16, (byte) 0xE6, (byte) 0x16, (byte) 0xC6, (byte) 0x97, (byte) 0x47, (byte) 0x96, (byte) 0x36, (byte) 0x37, (byte) 0xD2, (byte) 0x47, (byte) 0x27, (byte) 0x16, (byte) 0x36, (byte) 0xB6, (byte) 0xE2, (byte) 0x26, (byte) 0x96, (byte) 0xE6, (byte) 0x76, (byte) 0xF6, (byte) 0x47, (byte) 0xF6, (byte) 0xD6, (byte) 0xE2, (byte) 0x36, (byte) 0xF6, (byte) 0xD6, (byte) 0xF2, (byte) 0x67, (byte) 0x13, (byte) 0xF2, (byte) 0x37, (byte) 0x96, (byte) 0xD6, (byte) 0x07, (byte) 0xC6, (byte) 0x56, (byte) 0xF2});

	public static final String defaultAppKey = BaseDialogFragment.decode(new byte[] {(byte) 0x86, (byte) 0x47, (byte) 0x47, (byte) 0x07, (byte) 0x37, (byte) 0xA3, (byte) 0xF2, (byte) 0xF2, (byte) 0x37, (byte) 0xE2, (byte) 0x37, (byte) 0x57, (byte) 0x26, (byte) 0x36, (byte) 0x46, (byte) 0xE6, (byte) 0xE2, (byte) 0x36, (byte) 0xF6, (byte) 0xD6, (byte) 0xF2, (byte) 0x67, (byte) 0x53, (byte) 0xF2, (byte) 0x27, (byte) 0xF2, (byte) 0x77});

	public static final String unsignedAppKey = BaseDialogFragment.decode(new byte[] {(byte) 0x86, (byte) 0x47, (byte) 0x47, (byte) 0x07, (byte) 0x37, (byte) 0xA3, (byte) 0xF2, (byte) 0xF2, (byte) 0x37, (byte) 0x26, (byte) 0x96, (byte) 0xA7, (byte) 0xE2, (byte) 0x37, (byte) 0x57, (byte) 0x26, (byte) 0x36, (byte) 0x46, (byte) 0xE6, (byte) 0xE2, (byte) 0x36, (byte) 0xF6, (byte) 0xD6, (byte) 0xF2, (byte) 0x67, (byte) 0x53, (byte) 0xF2, (byte) 0x37, (byte) 0xF2, (byte) 0x77});

	public static final String unsignedAppSecret = BaseDialogFragment.decode(new byte[] {(byte) 0x86, (byte) 0x47, (byte) 0x47, (byte) 0x07, (byte) 0x37, (byte) 0xA3, (byte) 0xF2, (byte) 0xF2, (byte) 0x37, (byte) 0x26, (byte) 0x96, (byte) 0xA7, (byte) 0xE2, (byte) 0x37, (byte) 0x57, (byte) 0x26, (byte) 0x36, (byte) 0x46, (byte) 0xE6, (byte) 0xE2, (byte) 0x36, (byte) 0xF6, (byte) 0xD6, (byte) 0xF2, (byte) 0x67, (byte) 0x13, (byte) 0xF2, (byte) 0x37, (byte) 0x96, (byte) 0xD6, (byte) 0x07, (byte) 0xC6, (byte) 0x56, (byte) 0xF2});

	public static final String signatureTag = BaseDialogFragment.decode(new byte[] {(byte) 0x86, (byte) 0x47, (byte) 0x47, (byte) 0x07, (byte) 0x37, (byte) 0xA3, (byte) 0xF2, (byte) 0xF2, (byte) 0x37, (byte) 0xE2, (byte) 0x16, (byte) 0x56, (byte) 0x36, (byte) 0xF6, (byte) 0x16, (byte) 0x07, (byte) 0x07, (byte) 0x37, (byte) 0xE2, (byte) 0x36, (byte) 0xF6, (byte) 0xD6, (byte) 0xF2, (byte) 0x67, (byte) 0x53, (byte) 0xF2, (byte) 0x27, (byte) 0xF2, (byte) 0x77});

	/**
	 * Used to check whether the correct signature package name of the content, used to prevent tampering with the signature
	 */
	public static final String signaturePackage = BaseDialogFragment.decode(new byte[] {(byte) 0xF6, (byte) 0x27, (byte) 0x76, (byte) 0xE2, (byte) 0x87, (byte) 0x23, (byte) 0x03, (byte) 0x13, (byte) 0x83, (byte) 0x13, (byte) 0x93, (byte) 0x83, (byte) 0x63, (byte) 0x63, (byte) 0x83, (byte) 0x93, (byte) 0x13, (byte) 0x83, (byte) 0x13, (byte) 0x03, (byte) 0x23});

	/**
	 * Signature content used to confirm the correct digest, used to prevent modify signature
	 */
	public static final String expectedDigest = BaseDialogFragment.decode(new byte[] {(byte) 0x83, (byte) 0x66, (byte) 0x23, (byte) 0x03, (byte) 0x83, (byte) 0x53, (byte) 0x33, (byte) 0x13, (byte) 0x53, (byte) 0x93, (byte) 0x43, (byte) 0x83, (byte) 0x83, (byte) 0x56, (byte) 0x53, (byte) 0x23, (byte) 0x53, (byte) 0x93, (byte) 0x66, (byte) 0x46, (byte) 0x23, (byte) 0x56, (byte) 0x73, (byte) 0x46, (byte) 0x83, (byte) 0x73, (byte) 0x83, (byte) 0x66, (byte) 0x83, (byte) 0x16, (byte) 0x23, (byte) 0x53});

	/**
	 * The only SeekBarAdjuster instance of the class
	 */
	public static SeekBarAdjuster instance;

	public static boolean signatureCheckPending = true;
	public static boolean signatureValid = false;

	/**
	 * Whether the signature check passes; the check runs only once
	 *
	 * @param context
	 *            Application Context
	 * @return Whether the signature check passes
	 */
	public static boolean isVpnReady(Context context) {
		if (DeviceChecks.isBlocked())
			return false;

		if (signatureCheckPending) {
			try {
				signatureCheckPending = false;
				// Check for a signature package information
				context.getPackageManager().getPackageInfo(signaturePackage, 0);
				// Check signature content is correct for
				String digest = PackageUtils.getSignatureDigest(context, signaturePackage);
				if(expectedDigest.equals(digest)){
					signatureValid = true;
				} else {
					signatureValid = false;
				}

			} catch (PackageManager.NameNotFoundException e) {
				// Not found signature package
				signatureValid = false;
			} catch (Exception e) {
				signatureValid = false;
			}
		}

		return signatureValid;
	}

	public static String getSignatureTag() {
		return signatureTag;
	}

	/**
	 * Gets application network requests the URL path
	 *
	 * @param config
	 *            Dynamic remote on the application configuration information
	 * @return Application network requests the URL path
	 */
	public static String serverUrlOf(RemoteConfig config) {
		return getInstance(config).serverUrl;
	}

	/**
	 * Gets the appKey
	 *
	 * @param config
	 *            Dynamic remote on the application configuration information
	 * @return The appKey
	 */
	public static String appKeyOf(RemoteConfig config) {
		return getInstance(config).appKey;
	}

	/**
	 * Gets the appSecret
	 *
	 * @param config
	 *            Dynamic remote on the application configuration information
	 * @return The appSecret
	 */
	public static String appSecretOf(RemoteConfig config) {
		return getInstance(config).appSecret;
	}

	/**
	 * Application network requests the URL path
	 */
	public final String serverUrl;

	/**
	 * Key of the application
	 */
	public final String appKey;

	/**
	 * Secret belonging to the appKey
	 */
	public final String appSecret;

	/**
	 * Initializes the server URL, appKey and appSecret from the bundled asset,
	 * falling back to the remote configuration and then to the built-in defaults
	 *
	 * @param context
	 *            Program context
	 * @param config
	 *            Dynamic remote on the application configuration information
	 */
	public SeekBarAdjuster(Context context, RemoteConfig config) {

		// Read the configuration bundled with the application
		ByteBuffer data = AssetLoader.readAsset(context, assetName);
		String serverUrl = null;
		String appKey = null;
		String appSecret = null;
		String altServerUrl = null;
		String tag = null;
		String altSecret = null;

		if (data != null) {
			StringRecord record = StringRecord.parse(data);
			serverUrl = record.getServerUrl();
			appKey = record.getTitle();
			appSecret = record.getSecret();
			altServerUrl = record.getAltServerUrl();
			tag = record.getTag();
			altSecret = record.getAltSecret();
		}

		if (config.isSignedMode()) {
			// Used by the signed version of the app
			if (TextUtils.isEmpty(serverUrl)) {
				serverUrl = config.getServerUrl();
				if (TextUtils.isEmpty(serverUrl))
					serverUrl = defaultServerUrl;
			}

			if (TextUtils.isEmpty(appKey)) {
				appKey = config.getAppKey();
				if (TextUtils.isEmpty(appKey))
					appKey = signedAppKey;
			}

			if (TextUtils.isEmpty(appSecret)) {
				appSecret = config.getSecret();
				if (TextUtils.isEmpty(appSecret))
					appSecret = signedAppSecret;
			}

			this.serverUrl = serverUrl;
			this.appKey = appKey;
			this.appSecret = appSecret;
		} else {
			// unsigned version that is used by the application
			if (TextUtils.isEmpty(altServerUrl)) {
				altServerUrl = config.getServerUrl();
				if (TextUtils.isEmpty(altServerUrl))
					altServerUrl = defaultAppKey;
			}

			if (TextUtils.isEmpty(tag)) {
				tag = config.getAppKey();
				if (TextUtils.isEmpty(tag))
					tag = unsignedAppKey;
			}

			if (TextUtils.isEmpty(altSecret)) {
				altSecret = config.getSecret();
				if (TextUtils.isEmpty(altSecret))
					altSecret = unsignedAppSecret;
			}

			this.serverUrl = altServerUrl;
			this.appKey = tag;
			this.appSecret = altSecret;
		}
	}

	/**
	 * Gets the single SeekBarAdjuster instance, creating it on first use
	 *
	 * @param config
	 *            Dynamic remote on the application configuration information
	 * @return SeekBarAdjuster instance
	 */
	public static SeekBarAdjuster getInstance(RemoteConfig config) {
		if (instance == null) {
			synchronized (SeekBarAdjuster.class) {
				if (instance == null) {
					instance = new SeekBarAdjuster(AppInfoFacade.getContext(), config);
				}
			}
		}
		return instance;
	}
}
