/*
 * Calls from the publish view: tags loaded, share app picked, switch toggled.
 */
package app.feed.moment.ui.publish;

import java.util.ArrayList;

import app.share.launch.ShareAppInfo;

public interface PublishCallback {
    void onTagsLoaded(ArrayList<String> tags);

    void onShareAppClicked(ShareAppInfo info, String source, boolean canBroadcast);

    void onSwitchChanged(boolean isChecked);
}
