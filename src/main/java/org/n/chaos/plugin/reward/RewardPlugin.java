/*
 * Exposes a single reward action to the native bridge. When exec gets the matching action name, it
 * reports the action to AdConfig and passes the arguments to a RewardPluginProxy kept in a static
 * field shared by every instance. The constructor creates a default proxy only if none exists, and
 * configProxy swaps in any non-null proxy. exec always returns null; the callback is only handed
 * to AdConfig.
 */
package org.n.chaos.plugin.reward;

import android.content.Context;

import org.json.JSONObject;

import app.core.plugin.registry.AdConfig;
import app.core.plugin.registry.reward.RewardPluginProxy;
import app.network.bridge.ActionCallback;
import app.network.bridge.Plugin2;
import app.network.bridge.engine.NativeBridge;
import app.camera.core.StringDecoder;

public class RewardPlugin extends Plugin2 {


    public static RewardPluginProxy mRewardPluginProxy;

    public RewardPlugin(Context context, NativeBridge bridge) {
        super(context, bridge);
        if (mRewardPluginProxy == null) {
            mRewardPluginProxy = new RewardPluginProxy(context);
        }
    }

    public static synchronized void configProxy(RewardPluginProxy aProxy) {
        if (aProxy != null) {
            mRewardPluginProxy = aProxy;
        }
    }

    @Override
    public String getVersion() {
        return StringDecoder.decode("");
    }

    @Override
    public String exec(String action, JSONObject args, ActionCallback callback) {
        // Any other action name is ignored with no reply.
        if (action.equals(StringDecoder.decode(""))) {
            AdConfig.getInstance().track(action, callback);
            if (mRewardPluginProxy != null) {
                mRewardPluginProxy.claim(args);
            }
        }
        return null;
    }

}
