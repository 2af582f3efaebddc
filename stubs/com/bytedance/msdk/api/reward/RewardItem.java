// Stand-in for the GroMore mediation SDK class com.bytedance.msdk.api.reward.RewardItem (not served by any registry): the reward of a rewarded video.
package com.bytedance.msdk.api.reward;

import java.util.Map;

public class RewardItem {
    public final boolean verify;
    public final String name;
    public final float amount;
    public final Map<String, Object> customData;

    public RewardItem(boolean verify, String name, float amount, Map<String, Object> customData) {
        this.verify = verify;
        this.name = name;
        this.amount = amount;
        this.customData = customData;
    }

    public boolean rewardVerify() { return verify; }
    public String getRewardName() { return name; }
    public float getAmount() { return amount; }
    public Map<String, Object> getCustomData() { return customData; }
}
