package app.cutout.edit.page;

import android.app.Activity;
import android.graphics.Matrix;
import android.os.Handler;
import android.view.View;

import java.io.File;

import app.share.Bridge;

import app.common.state.StateHolder;
import app.studio.core.ui.album.source.loader.AlbumConfig;
import app.studio.core.ui.cutout.component.CutoutComponent;
import app.studio.core.ui.cutout.component.EffectComponent;
import app.studio.core.ui.cutout.component.GuideComponent;
import app.studio.core.ui.cutout.component.LayerComponent;
import app.studio.core.ui.cutout.component.LoaderComponent;
import app.studio.core.ui.cutout.component.MediaComponent;
import app.studio.core.ui.cutout.component.MenuComponent;
import app.studio.core.ui.cutout.component.SessionComponent;
import app.studio.core.ui.cutout.component.ShadowComponent;
import app.studio.core.ui.cutout.edit.CutoutHost;
import app.studio.core.ui.cutout.edit.EditGuide;
import app.cutout.edit.page.StickerEditSession;
import app.page.BasePage;
import app.camera.menu.LayerManager;
import app.studio.core.ui.cutout.page.loading.LoadingPresenter;
import app.studio.core.ui.cutout.page.panel.PanelController;
import app.studio.core.ui.cutout.page.preview.PreviewRenderer;
import app.studio.core.ui.cutout.page.tool.CutoutCache;
import app.cutout.edit.page.RewardStyle;
import app.studio.core.ui.download.TemplateDownloader;
import app.studio.core.ui.editor.tools.ToolPanel;
import app.studio.core.ui.filter.effect.FilterEffect;
import app.stats.bridge.StatEvents;
import app.studio.core.ui.widget.overlay.OverlayView;
import app.vendor.sdk.lib.base.media.MediaLoader;

public class CutoutEditPage extends BasePage<CutoutHost>
    implements TemplateDownloader.StateListener {

  public static boolean previewEnabled = true;
  public MediaLoader.Callback mediaCallback;
  public EditGuide editGuide;
  public String cutoutLabel;
  public LayerManager cutoutLayerManager;
  public int cutoutStage;
  public PanelController cutoutPanel;
  public ToolPanel.Listener toolPanelListener;
  public FilterEffect.Callback filterCallback;
  public File cutoutFile;
  public OverlayView overlayView;
  public LoadingPresenter cutoutLoading;
  public StateHolder stateHolder;
  public Bridge.Config bridgeConfig;
  public Matrix cutoutMatrix;
  public PreviewRenderer previewRenderer;
  public boolean cutoutPending;
  public boolean cutoutRunning;
  public boolean cutoutVisible = false;
  public int cutoutIndex = 1;
  public boolean cutoutDone = false;
  public boolean cutoutAnimating = false;
  public boolean cutoutDismissed = false;
  /**
   * Session callbacks for the cutout flow. onStageChanged stores the stage in resultCode,
   * onCutoutResult keeps a style only when its code is 0, and close and onFinished branch on that
   * stored stage.
   */
  public StickerEditSession cutoutSession = new StickerEditSession() {
    public int resultCode;
    public RewardStyle pendingStyle;

    @Override
    public void close() {
      pendingStyle = null;
      setCutoutRunning(CutoutEditPage.this, false);
      StatEvents.logPageAction("cutout_cut_page",
          currentEntry(CutoutEditPage.this) != null
              ? getEntry(CutoutEditPage.this).from : null,
          currentItem(CutoutEditPage.this) != null
              ? getItem(CutoutEditPage.this).itemId : null,
          "back", null, null,
          currentGroup(CutoutEditPage.this) != null
              ? getGroup(CutoutEditPage.this).groupName : null,
          currentMaterial(CutoutEditPage.this) != null
              ? getMaterial(CutoutEditPage.this).materialId : null,
          String.valueOf(resultCode)
      );
      // With stage 0 and a panel present, close only moves the host back to stage 1 and returns
      // early. The guide, the cutout state and the active session are all left in place.
      if (resultCode == 0 && panelOf(CutoutEditPage.this) != null) {
        ((CutoutHost) hostOf(CutoutEditPage.this)).setStage(1);
        return;
      }
      if (guideOf(CutoutEditPage.this) != null) {
        guideOf(CutoutEditPage.this).dismiss();
      }
      resetCutoutState(CutoutEditPage.this);
      // Stage 3 returns to host stage 1 only while a dialog exists. Without a dialog it falls
      // through and clears the active session like the other stages.
      if (resultCode != 3) {
        switch (resultCode) {
          case 9:
          case 11:
            finishCutout();
            break;
          case 10:
            adControllerOf(CutoutEditPage.this).reset();
            break;
          default:
            break;
        }
      } else if (dialogOf(CutoutEditPage.this) != null) {
        ((CutoutHost) hostFor(CutoutEditPage.this)).setStage(1);
        return;
      }
      // Reached by every path that did not return early, so the session is detached only after the
      // stage-specific cleanup has run.
      setActiveSession(CutoutEditPage.this, null);
    }

    @Override
    public void onCutoutResult(int resultCode, RewardStyle style, int index) {
      setCutoutPending(CutoutEditPage.this, false);
      // A style is kept only for result code 0. Any other code leaves pendingStyle as it was, so
      // onFinished applies nothing unless an earlier success stored one.
      if (resultCode == 0) {
        pendingStyle = style;
      }
    }

    @Override
    public void onStageChanged(int stage) {
      // The last stage reported here decides the branch taken later in close and onFinished, and
      // it is also the value logged with the page action.
      this.resultCode = stage;
      setCutoutAnimating(CutoutEditPage.this, false);
    }

    @Override
    public void onFinished() {
      setCutoutRunning(CutoutEditPage.this, false);
      if (guideOf(CutoutEditPage.this) != null) {
        guideOf(CutoutEditPage.this).dismiss();
      }
      // A dismissed page finishes the cutout outright. Otherwise only the shown flag is cleared so
      // the page stays open.
      if (isCutoutDismissed(CutoutEditPage.this)) {
        finishCutout();
      } else {
        setCutoutShown(CutoutEditPage.this, false);
      }
      setCutoutAllowed(CutoutEditPage.this, false);
      if (pendingStyle != null) {
        // Applies the chosen style according to the stage the session ended in.
        switch (resultCode) {
          // Stages 0 and 1 apply the style directly and differ only in the boolean passed to
          // applyCutoutStyle.
          case 0x0:
            setCutoutPendingStyle(pendingStyle);
            applyCutoutStyle(pendingStyle, false);
            break;
          case 1:
            setCutoutPendingStyle(pendingStyle);
            applyCutoutStyle(pendingStyle, true);
            break;
          case 3:
          // With a cutout callback the style is saved through it rather than applied. The cutout
          // is refreshed in either case.
          case 12:
            setCutoutPendingStyle(pendingStyle);
            if (cutoutCallbackOf(CutoutEditPage.this) != null) {
              saveCutoutState(CutoutEditPage.this, pendingStyle);
            } else {
              applyCutoutStyle(pendingStyle, false);
            }
            refreshCutout();
            break;
          case 6:
          // Stages 6 and 9 write the result at the current cutout index with false and then
          // finish. Stage 11 does the same with true.
          case 9:
            setCutoutPendingStyle(pendingStyle);
            applyCutoutResult(
                CutoutEditPage.this,
                cutoutIndexOf(CutoutEditPage.this),
                pendingStyle,
                false);
            finishCutout();
            break;
          // Stage 10 starts loading a model, so the loading view is shown and the cutout container
          // is hidden until loading ends.
          case 10:
            setCutoutPendingStyle(pendingStyle);
            loadCutoutModel(pendingStyle);
            loadingViewOf(CutoutEditPage.this).setVisibility(View.VISIBLE);
            cutoutContainerOf(CutoutEditPage.this).setVisibility(View.GONE);
            break;
          case 11:
            setCutoutPendingStyle(pendingStyle);
            applyCutoutResult(
                CutoutEditPage.this,
                cutoutIndexOf(CutoutEditPage.this),
                pendingStyle,
                true);
            finishCutout();
            break;
          default:
            break;
        }
      }
      // The label is "no_cut" only when a style exists but has no cutoutLabel. It is null when
      // there is no style or the style has a label.
      String label = pendingStyle == null || pendingStyle.cutoutLabel != null
          ? null : "no_cut";
      // Goods are cleared before logging on every finish, whether or not a style was applied.
      goodsOf(CutoutEditPage.this).clear();
      StatEvents.logPageActionWithExtra("cutout_cut_page",
          latestEntry(CutoutEditPage.this) != null
              ? fetchEntry(CutoutEditPage.this).from : null,
          latestItem(CutoutEditPage.this) != null
              ? fetchItem(CutoutEditPage.this).itemId : null,
          "next", null, null,
          latestGroup(CutoutEditPage.this) != null
              ? fetchGroup(CutoutEditPage.this).groupName : null,
          latestMaterial(CutoutEditPage.this) != null
              ? fetchMaterial(CutoutEditPage.this).materialId : null,
          String.valueOf(resultCode),
          label
      );
    }
  };
  public boolean cutoutSaved = false;
  public boolean cutoutFinished = false;
  public CutoutCache cutoutCache = new CutoutCache();
  public boolean cutoutCancelled = false;
  /**
   * Starts true. onFinished sets it false after every session, regardless of stage.
   */
  public boolean cutoutAllowed = true;
  public AlbumConfig albumConfig;
  public Activity cutoutActivity;
  public GuideComponent guideComponent;
  public ShadowComponent shadowComponent;
  public LoaderComponent loaderComponent;
  public SessionComponent sessionComponent;
  public LayerComponent layerComponent;
  public MediaComponent mediaComponent;
  public CutoutComponent cutoutComponent;
  public EffectComponent effectComponent;
  public MenuComponent menuComponent;
  public ToolPanel toolPanel;
  public int cutoutIndexCount;
  public int cutoutMinCount;
  public int cutoutMaxCount;
  public Handler cutoutHandler;
}
