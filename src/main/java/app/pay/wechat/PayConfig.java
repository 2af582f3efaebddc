/*
 * Process-wide store for the WeChat app id and app secret, written by WechatPay.pay. The instance
 * accessors read and write static fields, so every caller shares one value.
 */
package app.pay.wechat;

import kotlin.jvm.internal.Intrinsics;

public final class PayConfig {
	public static String appSecret = "";
	public static String appId = "";
	public static final PayConfig INSTANCE = new PayConfig();

	public final String getAppSecret() {
		return this.appSecret;
	}

	public final String getAppId() {
		return this.appId;
	}

	public final void setAppId(String value) {
		// Null is rejected before the shared field changes.
		Intrinsics.checkNotNullParameter(value, "<set-?>");
		this.appId = value;
	}

	public final void setAppSecret(String value) {
		Intrinsics.checkNotNullParameter(value, "<set-?>");
		this.appSecret = value;
	}

	public final void setPrepayId(String value) {
		Intrinsics.checkNotNullParameter(value, "<set-?>");
	}

}
