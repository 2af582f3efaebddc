/*
 * Declares the calls a dialog screen must accept to show loading, detail, preview, results,
 * saving, ads and tags, on top of the inherited OverlayManager contract.
 */
package app.face.effect.config;

import android.graphics.Bitmap;

import java.util.List;

import app.lazyload.fragment.overlay.OverlayManager;
import app.face.effect.module.config.ads.ExitDialogAd;

public interface ExitDialogView extends OverlayManager {

    boolean isReady();

    void hideLoading();

    void setEnabled(boolean enabled);

    /**
     * Takes ten positional arguments with several adjacent booleans, so callers must keep their
     * order exactly; isFace is an int, not a boolean.
     */
    void showDetail(String coverUrl, boolean isNew, String videoUrl, String videoId, boolean isDefault,
                    boolean isVip, int isFace, String tag, String name, boolean showDownloadBtn);

    void onResume();

    void showLoadingState();

    void showResult(boolean success, Bitmap resultBmp);

    void showSaveDialog();

    void clearCache();

    void showPreview(Bitmap previewBmp);

    void showContent();

    void onRefresh();

    void showBitmap(Bitmap edBmp);

    void dismiss();

    void retry();

    void bindAd(ExitDialogAd cache);

    void showTags(boolean isShowNext, List<String> tags);
}
