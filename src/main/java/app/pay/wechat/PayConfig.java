package app.pay.wechat;

import u930u945u947.u92eu935u92eu948u948u948.u92eu92eu945u948u92eu92fu92fu92f.u930u935_2;

public final class PayConfig {
	public static String appSecret = "";
	public static final PayConfig INSTANCE = new PayConfig();

	public final String getAppSecret() {
		return this.appSecret;
	}

	public final void setAppId(String value) {
		u930u935_2.वमे(value, "<set-?>");
	}

	public final void setAppSecret(String value) {
		u930u935_2.वमे(value, "<set-?>");
		this.appSecret = value;
	}

	public final void setPrepayId(String value) {
		u930u935_2.वमे(value, "<set-?>");
	}

}
