// Stand-in for the reward plugin library's default proxy (not served), which a host app may replace
// through RewardPlugin.configProxy (this app sets none). The reward service is not rebuilt: a claim
// grants nothing.
package app.core.plugin.registry.reward;

import android.content.Context;

import org.json.JSONObject;

public class RewardPluginProxy {
    public RewardPluginProxy(Context context) {
    }

    public void claim(JSONObject args) {
    }
}
