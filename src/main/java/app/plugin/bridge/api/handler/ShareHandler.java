/*
 * Handles a bridge share request by reading five share fields from the JSON payload and passing
 * them to the share factory held by PluginRegistry. It reports success or failure only through the
 * callback, after the parent execute has run with the same arguments.
 */
package app.plugin.bridge.api.handler;

import org.json.JSONObject;

import app.network.bridge.ActionCallback;
import app.plugin.bridge.api.AdConfigProxy;
import app.plugin.api.PluginRegistry;
import app.plugin.api.SharePanelFactory;

import static kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull;
import static kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull;

public final class ShareHandler extends AdConfigProxy {

    @Override
    public String execute(String action, JSONObject jsonObject, ActionCallback callback) {
        checkParameterIsNotNull(action, "action");
        checkParameterIsNotNull(jsonObject, "jsonObject");
        checkParameterIsNotNull(callback, "callback");
        super.execute(action, jsonObject, callback);
        // optString yields an empty string for a missing key, so only share_content is checked;
        // the other four may reach share as empty strings.
        String shareContent = jsonObject.optString("share_content");
        String shareUrl = jsonObject.optString("share_url");
        String shareTitle = jsonObject.optString("share_title");
        String shareIcon = jsonObject.optString("share_icon");
        String shareDes = jsonObject.optString("share_des");
        SharePanelFactory seekBarAdjuster = PluginRegistry.INSTANCE.getShareFactory();
        checkExpressionValueIsNotNull(shareContent, "shareContent");
        boolean isEmptyContent = shareContent.length() == 0;
        // Either an absent or empty share_content or no registered factory reports false without
        // sharing.
        if (!isEmptyContent && seekBarAdjuster != null) {
            checkExpressionValueIsNotNull(shareUrl, "shareUrl");
            checkExpressionValueIsNotNull(shareTitle, "shareTitle");
            checkExpressionValueIsNotNull(shareIcon, "shareIcon");
            checkExpressionValueIsNotNull(shareDes, "shareDes");
            seekBarAdjuster.share(shareContent, shareUrl, shareTitle, shareIcon, shareDes);
            setResult(callback, true, "");
        } else {
            setResult(callback, false, "");
        }
        // The return value is empty on both branches.
        return "";
    }

}
