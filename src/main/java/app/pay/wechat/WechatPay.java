/*
 * Starts a WeChat payment from a WechatPayRes. pay records the app id and secret in PayConfig and
 * registers the app with the SDK. If WeChat is installed, it sends a request that buildRequest
 * builds and signs. Failures are reported to the optional PayCallback.
 */
package app.pay.wechat;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.TreeMap;

import app.module.wechat.WechatPayListener;

import kotlin.jvm.internal.Intrinsics;

public final class WechatPay {

	public static final WechatPay INSTANCE = new WechatPay();

	public final void pay(Context context, WechatPayRes res, PayCallback payCallback) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(res, "res");
		PayConfig.INSTANCE.setAppId(res.getAppId());
		PayConfig.INSTANCE.setAppSecret(res.getAppSecret());

		// The SDK client is created and registered under the same app id that goes into the signed
		// parameters.
		final IWXAPI api = WXAPIFactory.createWXAPI(context, res.getAppId(), false);
		api.registerApp(res.getAppId());
		try {
			if (api.isWXAppInstalled()) {
				api.sendReq(buildRequest(res));
			} else if (payCallback != null) {
				payCallback.onNotInstalled();
			}
		} catch (Exception e) {
			if (payCallback != null) {
				payCallback.onError();
			}
		}
	}

	public final void addListener(WechatPayListener listener) {
	}

	public final PayReq buildRequest(WechatPayRes res) {
		// The timestamp is in whole seconds, so 12345678 ms becomes "12345".
		final String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		final String nonceStr = PaySignUtils.generateNonce();
		final String prepayId = res.getPrepayId();

		// The TreeMap keeps its keys sorted, so PaySignUtils.sign receives the parameters in key
		// order. The same values are then copied into the PayReq, so the request carries exactly
		// what was signed.
		TreeMap<String, String> paramMap = new TreeMap<>();
		paramMap.put("appid", res.getAppId());
		paramMap.put("prepayid", prepayId);
		paramMap.put("partnerid", res.getPartnerId());
		paramMap.put("package", "Sign=WXPay");
		paramMap.put("timestamp", timeStamp);
		Intrinsics.checkNotNullExpressionValue(nonceStr, "nonceStr");
		paramMap.put("noncestr", nonceStr);

		PayConfig.INSTANCE.setPrepayId(prepayId);

		PayReq req = new PayReq();
		req.appId = res.getAppId();
		req.nonceStr = nonceStr;
		req.packageValue = "Sign=WXPay";
		req.partnerId = res.getPartnerId();
		req.prepayId = prepayId;
		req.sign = PaySignUtils.sign(paramMap);
		req.timeStamp = timeStamp;
		return req;
	}
}
