package app.sticker.core.feature.cutout.page.template;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvorio.mmcameracts.R;

import app.widget.core.GuideDismissListener;
import app.widget.core.GuideClickListener;
import app.model3.VipManager;
import app.common.util.AppInfoFacade;
import app.config4.FeatureConfig;
import app.watermark.cutout.CutoutGuide;
import app.cutout.core.edit.ai.scene.func.api.SceneTemplate;
import app.stats.bridge.StatEvents;
import app.cache.dao.AdapterMap;

/**
 * Page that adds a cutout button, a tip view and the step-by-step guide on top of the template
 * picker.
 */
public class CutoutTemplatePage extends GuidedTemplatePage {

    public GuideDismissListener callback;
    public View guideView;
    public View tipView;
    public View cutoutButton;
    /**
     * Cleared once the guide state reads 0x1111; after that checkGuide does nothing for the life
     * of this page.
     */
    public boolean shadowPass = true;
    public boolean portraitRequested = false;
    public SceneTemplate pendingTemplate;
    public boolean emotionOn = false;
    public boolean guideShown = false;

    @Override
    public void onViewReady() {
        super.onViewReady();
        tipView = view.findViewById(R.id.eu);
        tipView.setVisibility(View.VISIBLE);
        cutoutButton = view.findViewById(R.id.a65);
        cutoutButton.setOnClickListener(this);
        guideView = view.findViewById(R.id.an0);
        guideView.setOnClickListener(this);
        // Applies an emotion value set before the view was bound.
        if (templatePicker != null) {
            templatePicker.setEmotion(emotionOn);
        }
    }

    private Context getContext() {
        // Falls back to the application context when the view has been destroyed.
        if (view == null) return AppInfoFacade.getContext();
        return view.getContext();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (templatePicker != null && FeatureConfig.isShowOnboarding()) {
            templatePicker.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        checkGuide();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.a65) {
            if (data != null) {
                portraitRequested = true;
                data.onPortraitRequest();
            }
        } else if (id == R.id.an0) {
            dismissGuide();
            if (data != null) {
                data.back();
            }
        }
    }

    public void dismissGuide() {

    }

    public final boolean isTemplateLocked() {
        SceneTemplate spec = pendingTemplate;
        if (spec == null) {
            spec = templatePicker.getCurrentTemplate();
        }
        if (spec == null) return false;
        if (spec.isFree()) return false;
        if (VipManager.INSTANCE.isPrivileged()) return false;
        // A template counts as locked only when it is paid, the user is not VIP and
        // its id has no record in the resource-lock table.
        return !AdapterMap.hasResourceLock(spec.getId());
    }

    @Override
    public void setGuideVisibility(int state) {
        if (tipView == null) return;
        // States 0 and 1 both show the tip; any other value except 2 leaves it unchanged.
        switch (state) {
            case 0:
                tipView.setVisibility(View.VISIBLE);
                break;
            case 1:
                tipView.setVisibility(View.VISIBLE);
                break;
            case 2:
                tipView.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void checkGuide() {
        if (!shadowPass) return;
        int guideState = CutoutGuide.getProgress();
        if (guideState == 0x1111) {
            shadowPass = false;
            return;
        }
        if (CutoutGuide.isShowing()) return;
        // At or above 257 the guide runs only while guideShown is false; below that it runs on
        // every check.
        if (isAboveThreshold(guideState) && !guideShown) {
            tryShowGuide();
        } else if (!isAboveThreshold(guideState)) {
            tryShowGuide();
        }
    }

    public final boolean isAboveThreshold(int state) {
        return state >= 257;
    }

    public final void tryShowGuide() {
        // The guide is skipped while a portrait request is pending, the tip is hidden, the
        // template is locked, the view is gone or onboarding is showing.
        if (hasPortraitFlag() || tipView.getVisibility() != View.VISIBLE || isTemplateLocked() || view == null || FeatureConfig.isShowOnboarding()) {
            return;
        }
        // The guide steps are tried in order 1, 256, then 4096, and at most one is shown per call.
        CutoutGuide.dismiss();
        if (CutoutGuide.needShow(1)) {
            // Posted so the button has been laid out before the guide anchors to it.
            cutoutButton.post(() -> {
                CutoutGuide.showGuide(getContext(), cutoutButton, createAddListener(), getDismissCallback(), 1, AppInfoFacade.getContext().getResources().getDimensionPixelSize(R.dimen.fk));
            });
        } else if (CutoutGuide.needShow(256)) {
            RecyclerView rv = templatePicker.getGuideTargetView();
            int templateCount = templatePicker.getDataCount();
            // With no templates yet, only the dismiss callback is handed to the picker so the
            // guide can move on later.
            if (templateCount > 0) {
                CutoutGuide.showGuide(getContext(), rv, null, templatePicker.getCurrentTemplate() != null ? getDismissCallback() : null, 256, 0);
            } else {
                templatePicker.post(() -> {
                    templatePicker.setCancelListener(getDismissCallback());
                });
            }
        } else if (CutoutGuide.needShow(4096) && templatePicker.getCurrentTemplate() != null) {
            // Set before posting, so later template changes do not re-run checkGuide.
            guideShown = true;
            guideView.post(() -> {
                CutoutGuide.showGuide(getContext(), guideView, createCancelListener(), s -> {
                    CutoutGuide.dismiss();
                }, 4096, AppInfoFacade.getContext().getResources().getDimensionPixelSize(R.dimen.fk));
            });
        }
    }

    public GuideClickListener createAddListener() {
        return s -> {
            if (data != null) {
                portraitRequested = true;
                data.onPortraitRequest();
            }
            StatEvents.logLargeEvent("cutout_guide", null, null, "guide", "cutout_cut_page", "add_portrait", null, null);
        };
    }

    public GuideClickListener createCancelListener() {
        return s -> {
            dismissGuide();
            if (data != null) {
                data.back();
            }
            StatEvents.logLargeEvent("cutout_guide", null, null, "guide", "cutout_cut_page", "save", null, null);
        };
    }

    public GuideDismissListener getDismissCallback() {
        // Created once and reused, so every guide shares the same callback instance.
        if (callback == null) {
            callback = s -> {
                // After the view is destroyed a dismissal no longer advances to the next step.
                if (view != null) {
                    CutoutGuide.dismiss();
                    checkGuide();
                }
            };
        }
        return callback;
    }

    public void setEmotion(boolean emotion) {
        emotionOn = emotion;
        if (templatePicker != null) {
            templatePicker.setEmotion(emotion);
        }
    }

    @Override
    public void onTemplateChanged(SceneTemplate spec) {
        super.onTemplateChanged(spec);
        if (!guideShown) {
            checkGuide();
        }
    }

    public boolean hasPortraitFlag() {
        // True only when this page asked for a portrait and step 16 is still set in CutoutGuide.
        return portraitRequested && CutoutGuide.needShow(16);
    }

    public void clearPortraitFlag() {
        portraitRequested = false;
        CutoutGuide.saveProgress(16);
    }

    public void setPendingTemplate(SceneTemplate spec) {
        pendingTemplate = spec;
    }
}
