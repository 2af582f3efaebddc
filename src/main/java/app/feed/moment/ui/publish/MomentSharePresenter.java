/*
 * Presenter between a PublishView and share targets. It registers itself as the view's callback,
 * keeps the loaded tags and the chosen image, and shows candidate share apps. shareTo passes them
 * to ShareIntents.share. After a successful share it can report an event, and it can return the
 * destination to the host activity and finish it.
 */
package app.feed.moment.ui.publish;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import app.share.launch.ShareAppInfo;
import app.camera.ShareTargets;
import app.stats.bridge.EventReportKt;

public class MomentSharePresenter implements PublishCallback {

    public PublishView view;
    public boolean tagPending = false; //是否有标签
    public boolean fromDetail = false;
    public ArrayList<String> tags;
    public Uri imageUri;

    public MomentSharePresenter(PublishView view) {
        this.view = view;
        view.setCallback(this);
    }


    /**
     * Returns the view itself when it is an Activity, the Fragment's host when it is a Fragment,
     * and otherwise null.
     */
    private Activity getActivity() {
        if (view instanceof Activity) {
            return (Activity) view;
        }
        if (view instanceof Fragment) {
            return ((Fragment) view).getActivity();
        }
        return null;
    }
    @Override
    public void onTagsLoaded( ArrayList<String> tags) {
        // A null list keeps the tags already loaded.
        if (tags != null) {
            this.tags = tags;
        }
    }
    @Override
    public void onShareAppClicked( ShareAppInfo info, String source,
                                  boolean canBroadcast) {
        shareTo(info, source, canBroadcast);
    }

    public void onTagInput(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            tagPending = true;  // 标记 有一个tag带进来
            ArrayList<ShareAppInfo> list = ShareTargets.getInstance().getTextApps();
            if (list != null && !list.isEmpty()) {
                view.showShareApps(list);
            }
        }
    }

    public final void shareTo( ShareAppInfo shareAppInfo,
                        String source, boolean canBroadcast) {
        try {
            boolean shared = ShareIntents.share(getActivity(), shareAppInfo,
                    source, imageUri, tags, tagPending);
            // A false result means nothing was shared, so no event is reported and the activity
            // stays open.
            if (!shared) {
                return;
            }
            // Without a concrete target app the destination is reported as "more".
            String toDestination = null;
            if (shareAppInfo == null || TextUtils.isEmpty(shareAppInfo.getPackageName())) {
                toDestination = "more";
            }
            if (fromDetail && tagPending) {
                EventReportKt.reportNoNameEvent("moment_detail_page", null, null,
                        toDestination);
            }
            if (canBroadcast) {
                Intent intent = new Intent();
                // The extra is "more" when no target package is known and null otherwise.
                intent.putExtra("to_destination", toDestination);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        } catch (Exception ignored) {
        }
    }
    @Override
    public void onSwitchChanged(boolean isChecked) {
        // Shares with no app and no source, so the destination is "more". The switch state decides
        // whether the activity finishes.
        shareTo(null, null, isChecked);
    }

    public void onImageSelected(boolean isCurrent, Uri imageUri) {
        // Choosing an image clears the tag flag, so later shares pass false and skip the
        // detail-page event.
        this.tagPending = false;
        this.imageUri = imageUri;
        ArrayList<ShareAppInfo> list;
        // One current image lists single-send apps, and otherwise send-multiple apps. A null or
        // empty list leaves the view unchanged.
        if (isCurrent) {
            list = ShareTargets.getInstance().getSendApps();
            if (list != null && !list.isEmpty()) {
                view.showShareApps(list);
            }
        } else {
            list = ShareTargets.getInstance().getSendMultipleApps();
            if (list != null && !list.isEmpty()) {
                view.showShareApps(list);
            }
        }
    }

    public void setFromDetail(boolean fromDetail) {
        this.fromDetail = fromDetail;
    }
}
