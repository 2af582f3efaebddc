package app.camera.core.modules.navigation;

import org.json.JSONObject;

import app.common.util.AppInfoFacade;
import app.deeplink.DeepLinkManager;

/**
 * The sticker module's answer handler: an answer that names a deep link opens that screen.
 */
public final class EditorNavigator {

    private EditorNavigator() {
    }

    public static void openEditor(JSONObject json) {
        String deepLink = json.optString("deeplink");
        if (!deepLink.isEmpty()) {
            DeepLinkManager.openDeepLink(deepLink, AppInfoFacade.getContext(), deepLink);
        }
    }
}
