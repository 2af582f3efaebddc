/*
 * View the presenter drives: it installs its callback through setCallback and receives share app
 * lists here.
 */
package app.feed.moment.ui.publish;

import java.util.ArrayList;

import app.feed.moment.base.mvp.OverlayCallback;
import app.share.launch.ShareAppInfo;

/**
 *  接口， 接收要分享app数据 集合
 */

public interface PublishView extends OverlayCallback<PublishCallback> {
    void showShareApps(ArrayList<ShareAppInfo> shareApps);
}
