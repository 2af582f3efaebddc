package app.ui.picker.base;

import app.data.model.entity.notice.NoticeParams;

/**
 * Callback set for a picker overlay; the interface fixes no call order or threading.
 */
public interface PickerCallback {

    void onBack();

    void onDismiss();

    void onClear();

    void onCancel();

    void onRetry();

    void onConfirm();

    void onSelect(String imagePath);

    void onShow(String downloadUrl, String cloudMessage, NoticeParams params);
}
