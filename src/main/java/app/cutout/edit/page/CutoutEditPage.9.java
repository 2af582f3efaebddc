package app.cutout.edit.page;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import share.LayerCanvasView;
import share.MediaPicker;

import app.cutout.core.util.ToastUtil;
import app.cutout.core.edit.element.LayerElement;
import app.cutout.core.edit.loader.BitmapLoader;
import app.cutout.core.edit.screen.layer.LayerList;
import app.camera.menu.LayerManager;
import app.page.BasePage;
import app.vip.equity.detail.MediaInfo;
import app.cutout.core.edit.screen.page.holder.TemplateHolder;
import app.camera.ClickGuard;
import app.cutout.core.edit.screen.page.model.LayerPayload;
import app.cutout.core.edit.screen.state.PageState;

public class CutoutEditPage
        extends BasePage<PageState>
        implements BitmapLoader.Marker {
    public Activity activity;
    public LayerCanvasView adsView;
    public MediaInfo mediaInfo;
    public TemplateHolder templateHolder;
    public TextView tipText;
    /**
     * The starting stage 1 builds no panel until stage changes.
     */
    public int stage = 1;

    public ClickGuard clickGuard;
    public LayerManager layerManager;
    public LayerList layerList;

    // 按当前阶段创建对应的面板并应用
    public void applyStage() {
        // Only stages 6, 7 and 9 build a panel, and any other stage is ignored.
        switch (stage) {
            case 6:
                // The assignment keeps the panel in its field and also passes it to applyResult,
                // so later code can reach the panel that is showing.
                applyResult(clickGuard = layerManager.getClickGuard());
                break;

            case 7:
                applyResult(templateHolder = layerManager.loadStickerView());
                tipText.setVisibility(View.GONE);
                break;
            case 9:
                mediaInfo = layerManager.createMediaInfo();
                mediaInfo.setMarker(marker);
                applyResult(mediaInfo);
                tipText.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    // 图层数达到上限时提示，否则打开选择器
    public final void showLimitToast() {
        int count = layerList.getLayerCount();
        // The limit of 15 is also the value formatted into the toast, so change both together.
        if (count >= 15) {
            String msg = activity.getResources().getString(com.lanvorio.mmcameracts.R.string.a2d);
            ToastUtil.showToast(activity, String.format(msg, 15));
        } else {
            // Request code 1002 must match the code the result handler checks for picker results.
            MediaPicker.openPicker(activity, 1002);
        }
    }

    // 查询模糊图显隐状态；视图为空时返回 false
    public boolean isBlurryVisible() {
        if (adsView != null) {
            return adsView.getBlurryVisible();
        }
        return false;
    }

    /**
     * 将载荷中非空的部分写入背景图层，有改动时才回写。
     */
    public final void applyPayload(LayerPayload result) {
        // Unlike isBlurryVisible, this assumes adsView, result and result.data are all non-null.
        LayerElement layer = adsView.getBackgroundLayerElement();
        boolean layerDirty = false;

        // Null parts leave the layer's existing value in place, so a payload with every part null
        // changes nothing.
        if (result.data.background != null) {
            layer.outputBitmap = result.data.background;
            layerDirty = true;
        }

        if (result.data.overlay != null) {
            layer.pendingMarker = result.data.overlay;
            layerDirty = true;
        }

        if (result.data.shadow != null) {
            layer.shadowParams = result.data.shadow;
            layerDirty = true;
        }

        // 仅在实际有改动时才写回
        if (layerDirty) {
            adsView.setBackgroundLayerElement(layer);
        }
    }


}
