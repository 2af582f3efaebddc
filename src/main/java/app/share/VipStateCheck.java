/*
 * Supplies the VIP flag as a no-argument Kotlin function, so VipLotteryActivity can wrap INSTANCE
 * in lazy and read JuheConfig.isVip() only on first use.
 */
package app.share;

import app.model3.JuheConfig;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class VipStateCheck extends Lambda implements Function0 {
    public static final VipStateCheck INSTANCE = new VipStateCheck();

    public VipStateCheck() {
        super(0);
    }

    @Override
    public Object invoke() {
        return isVipEnabled();
    }

    public final boolean isVipEnabled() {
        return JuheConfig.isVip();
    }
}
