/*
 * Declares callbacks that receive an image path, its no-watermark variant and notice params, plus
 * feed, ad, save, retry, template and completion events.
 */
package app.ui.picker.base;

import app.data.model.entity.notice.NoticeParams;

public interface PickerCallback {

    void bind(String path, String pathNoWatermark, NoticeParams params);

    void onShowFeed();

    void onShowAd();

    void saveNoWatermarkImage();

    void onRetry();

    void onTemplateClick(String id);

    void onSaveImage();

    void onComplete();
}
