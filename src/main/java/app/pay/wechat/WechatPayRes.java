/*
 * Immutable holder for the payment parameters of one order. WechatPay reads only the app id,
 * secret, partner id and prepay id; the other fields take part in equality, hashing and toString
 * only. The main constructor checks every field for null, and hashCode relies on that.
 */
package app.pay.wechat;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class WechatPayRes {

	public final String wechatId;

	public final String wechatSecret;

	public final String partnerId;

	public final String prepayId;

	public final String packageValue;

	public final String nonceStr;

	public final String timeStamp;

	public final String sign;

	public final String signType;

	public final String extData;

	public final String getPrepayId() {
		return this.prepayId;
	}

	public final String getAppId() {
		return this.wechatId;
	}

	public final String getAppSecret() {
		return this.wechatSecret;
	}

	public final String getPartnerId() {
		return this.partnerId;
	}

	public WechatPayRes(String wechatId, String wechatSecret, String partnerId, String prepayId, String packageValue,
						String nonceStr, String timeStamp, String sign, String signType, String extData) {
		// Every argument must be non-null, because hashCode calls hashCode on each field without
		// its own checks.
		Intrinsics.checkNotNullParameter(wechatId, "wechatId");
		Intrinsics.checkNotNullParameter(wechatSecret, "wechatSecret");
		Intrinsics.checkNotNullParameter(partnerId, "partnerId");
		Intrinsics.checkNotNullParameter(prepayId, "prepayId");
		Intrinsics.checkNotNullParameter(packageValue, "packageValue");
		Intrinsics.checkNotNullParameter(nonceStr, "nonceStr");
		Intrinsics.checkNotNullParameter(timeStamp, "timeStamp");
		Intrinsics.checkNotNullParameter(sign, "sign");
		Intrinsics.checkNotNullParameter(signType, "signType");
		Intrinsics.checkNotNullParameter(extData, "extData");
		this.wechatId = wechatId;
		this.wechatSecret = wechatSecret;
		this.partnerId = partnerId;
		this.prepayId = prepayId;
		this.packageValue = packageValue;
		this.nonceStr = nonceStr;
		this.timeStamp = timeStamp;
		this.sign = sign;
		this.signType = signType;
		this.extData = extData;
	}

	// Each set bit in the mask replaces the matching argument with an empty string
	public WechatPayRes(String wechatId, String wechatSecret, String partnerId, String prepayId, String packageValue,
						String nonceStr, String timeStamp, String sign, String signType, String extData, int mask,
						DefaultConstructorMarker marker) {
		// Bit values 1, 2, 4 and so on up to 512 map to the parameters in order. For example, mask
		// 12 (4+8) blanks partnerId and prepayId and keeps the rest.
		this((mask & 1) != 0 ? "" : wechatId, (mask & 2) != 0 ? "" : wechatSecret,
				(mask & 4) != 0 ? "" : partnerId, (mask & 8) != 0 ? "" : prepayId,
				(mask & 16) != 0 ? "" : packageValue, (mask & 32) != 0 ? "" : nonceStr,
				(mask & 64) != 0 ? "" : timeStamp, (mask & 128) != 0 ? "" : sign,
				(mask & 256) != 0 ? "" : signType, (mask & 512) != 0 ? "" : extData);
	}

	public WechatPayRes() {
		// Mask 1023 sets all ten bits (1+2+...+512), so every field becomes an empty string and
		// the null arguments are never used.
		this((String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null,
				(String) null, (String) null, (String) null, 1023, (DefaultConstructorMarker) null);
	}

	public boolean equals(Object other) {
		// The same reference returns true at once; otherwise all ten fields must be equal
		// pairwise.
		if (this != other) {
			if (other instanceof WechatPayRes) {
				WechatPayRes that = (WechatPayRes) other;
				if (Intrinsics.areEqual(this.wechatId, that.wechatId) && Intrinsics.areEqual(this.wechatSecret, that.wechatSecret) && Intrinsics.areEqual(this.partnerId, that.partnerId) && Intrinsics.areEqual(this.prepayId, that.prepayId) && Intrinsics.areEqual(this.packageValue, that.packageValue) && Intrinsics.areEqual(this.nonceStr, that.nonceStr) && Intrinsics.areEqual(this.timeStamp, that.timeStamp)
						&& Intrinsics.areEqual(this.sign, that.sign) && Intrinsics.areEqual(this.signType, that.signType) && Intrinsics.areEqual(this.extData, that.extData)) {
					return true;
				}
			}

			return false;
		} else {
			return true;
		}
	}

	public int hashCode() {
		// Combines the ten field hashes left to right with multiplier 31, over the same fields
		// equals compares, so equal objects hash alike.
		return ((((((((this.wechatId.hashCode() * 31 + this.wechatSecret.hashCode()) * 31
				+ this.partnerId.hashCode()) * 31 + this.prepayId.hashCode()) * 31 + this.packageValue.hashCode())
				* 31 + this.nonceStr.hashCode()) * 31 + this.timeStamp.hashCode()) * 31 + this.sign.hashCode()) * 31
				+ this.signType.hashCode()) * 31 + this.extData.hashCode();
	}

	public String toString() {
		String wechatId = this.wechatId;
		// Lists all ten fields by name in declaration order.
		return "WechatPayRes(wechatId=" + wechatId + ", wechatSecret=" + this.wechatSecret + ", partnerId=" + this.partnerId + ", prepayId=" + this.prepayId + ", packageValue=" + this.packageValue + ", nonceStr=" + this.nonceStr + ", timeStamp=" + this.timeStamp + ", sign=" + this.sign + ", signType=" + this.signType + ", extData=" + this.extData + ")";
	}
}
