/*
 * Builds one TrickCard from the launch Bundle in init, fills its TrickArguments and attaches a
 * callback that sends progress, errors and finish to the current view when it is a PageView.
 * Lifecycle, back-press and dismiss calls go to the card only while it exists. onTrigger picks the
 * privacy, login or pay dialog from a feature flag, a stored consent flag and login state, and
 * onAgree records consent before picking login or pay. init must run with non-null arguments
 * before the card-backed calls do anything, and release drops the card again.
 */
package app.cartoon.ui.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.filter.camera.common.pref.CommonSharedPrefs;

import app.common.util.AppInfoFacade;
import app.lazyload.fragment.overlay.OverlayListener;
import app.ui.page.base.BasePresenter;
import app.config4.FeatureConfig;
import app.tricks.model.TricksItem;
import app.cartoon.main.page.magic.effect.main.bridge.TrickArguments;
import app.cache.bridge.CardFactory;
import app.cache.bridge.TrickCard;
import app.cache.bridge.TaskListener;
import app.cartoon.main.page.magic.effect.main.contract.MagicCartoonPresenter;
import app.cartoon.main.page.magic.effect.main.contract.PageView;

/**
 * Presenter for the magic cartoon page: owns one TrickCard built from the launch arguments and
 * forwards lifecycle, binding and dialog events to it or to the overlay when that overlay is a
 * PageView.
 */
public final class MagicCartoonPagePresenter extends BasePresenter implements MagicCartoonPresenter {

    /**
     * Null before init, after init with null args and after release, so every method checks it
     * before use and does nothing when it is null.
     */
    @Nullable
    public TrickCard filterGroup;

    @Override
    public void init(@Nullable Bundle args) {
        // Without arguments no TrickCard is created, so every later call that checks filterGroup
        // becomes a no-op.
        if (args == null) return;
        String type = args.getString("extra_type");
        // An absent type becomes "", and the same value is passed to CardFactory and stored in the
        // TrickArguments.
        if (type == null) type = "";

        TrickCard group = CardFactory.create(type);
        // The context is read once here; if no view is attached yet, the card is given a null
        // context and it is not updated later by this class.
        OverlayListener overlay = currentView();
        group.setContext(overlay == null ? null : overlay.getContext());

        TrickArguments trickArguments = new TrickArguments();
        String id = args.getString("extra_id");
        trickArguments.setId(id == null ? "" : id);
        String extId = args.getString("extra_ext_id");
        trickArguments.setExtId(extId == null ? "" : extId);
        trickArguments.setType(type);
        String imagePath = args.getString("image_path");
        trickArguments.setImagePath(imagePath == null ? "" : imagePath);
        String menuId = args.getString("extra_menu_id");
        // Unlike the other fields, which fall back to "", a missing menu id falls back to
        // "magic_cartoon".
        trickArguments.setMenuId(menuId == null ? "magic_cartoon" : menuId);
        group.setAdCache(trickArguments);

        group.setCallback(new TaskListener() {
            @Override
            public void onProgress(@Nullable String progress) {
                // The view is looked up again on every callback, so events that arrive after the
                // view is gone, or while it is not a PageView, are dropped.
                OverlayListener view = currentView();
                PageView pageView =
                    view instanceof PageView ? (PageView) view : null;
                if (pageView != null) {
                    pageView.updateProgress(progress);
                }
            }

            @Override
            public void onError(@Nullable String error, int type, @Nullable String message) {
                OverlayListener view = currentView();
                PageView pageView =
                    view instanceof PageView ? (PageView) view : null;
                if (pageView == null) return;
                pageView.showError(error);
            }

            @Override
            public void onFinish() {
                OverlayListener view = currentView();
                PageView pageView =
                    view instanceof PageView ? (PageView) view : null;
                if (pageView != null) {
                    pageView.onHide();
                }
            }
        });
        // Assigned only after the TrickArguments and callback are set, so the field never holds a
        // half-configured group.
        filterGroup = group;
    }

    @Override
    public void release() {
        // The base release runs first, then the card is released. Clearing the field turns later
        // calls into no-ops, and calling release twice does not release the card twice.
        super.release();
        if (filterGroup != null) {
            filterGroup.release();
        }
        filterGroup = null;
    }

    @Override
    public void onResume() {
        if (filterGroup != null) {
            filterGroup.onResume();
        }
    }

    @Override
    public void updateTitle(@Nullable String s) {
        if (filterGroup == null) {
            return;
        }
        TrickArguments trickArguments = filterGroup.getAdCache();
        if (trickArguments == null) {
            return;
        }
        // A null title is stored as "", and nothing happens if there is no group or no TrickArguments.
        trickArguments.setTitle(s == null ? "" : s);
    }

    @Override
    public void refresh() {
        // The status falls back to "" when there is no card or its type is null; a card whose type
        // is "x" sets the status to "x".
        String status = "";
        if (filterGroup != null) {
            String type = filterGroup.getType();
            if (type != null) status = type;
        }
        OverlayListener view = currentView();
        PageView pageView = null;
        if (view instanceof PageView) pageView = (PageView) view;
        if (pageView != null) {
            pageView.setStatus(status);
        }
    }

    @Override
    public void onStop() {
        if (filterGroup != null) {
            filterGroup.onStop();
        }
    }

    @Override
    public void bind(@NonNull TricksItem bean) {
        // Each step checks the card again, so with no card nothing is changed, and with no
        // TrickArguments only the item is set.
        if (filterGroup != null) {
            filterGroup.setItem(bean);
        }
        if (filterGroup != null) {
            TrickArguments cache = filterGroup.getAdCache();
            if (cache != null) {
                // The image URL of the bound item overwrites the ext id taken from the launch
                // arguments; null becomes "".
                String extId = bean.getImageUrl();
                cache.setExtId(extId == null ? "" : extId);
            }
        }

        if (filterGroup != null) {
            TrickArguments cache = filterGroup.getAdCache();
            if (cache != null) {
                // The item id likewise replaces the id from init, so after bind the TrickArguments
                // reflect the item, not the Bundle.
                String id = bean.getId();
                cache.setId(id == null ? "" : id);
            }
        }
    }

    @Override
    public void onTrigger() {
        OverlayListener overlay = currentView();
        Context context = overlay == null ? null : overlay.getContext();
        // With no context the method returns before onTriggered, so the card hears nothing of this
        // trigger.
        if (context == null) return;
        // Consent needed shows the privacy dialog; otherwise a logged-out user gets the login
        // dialog and a logged-in one the pay dialog. Example: feature on and stored flag false
        // gives the privacy dialog.
        if (!needsPrivacyConsent(context)) {
            if (!AppInfoFacade.isLogin()) {
                OverlayListener view = currentView();
                PageView pageView = null;
                if (view instanceof PageView) pageView = (PageView) view;
                if (pageView != null) {
                    pageView.showLoginDialog();
                }
            } else {
                OverlayListener view = currentView();
                PageView pageView = null;
                if (view instanceof PageView) pageView = (PageView) view;
                if (pageView != null) {
                    pageView.showPayDialog();
                }
            }
        } else {
            OverlayListener view = currentView();
            PageView pageView = null;
            if (view instanceof PageView) pageView = (PageView) view;
            if (pageView != null) {
                pageView.showPrivacyDialog();
            }
        }
        // Runs after whichever dialog branch was taken, even when the view is not a PageView and
        // no dialog appeared.
        if (filterGroup != null) {
            filterGroup.onTriggered();
        }
    }

    @Override
    public void onBackPressed() {
        if (filterGroup != null) {
            filterGroup.onBackPressed();
        }
    }

    // Consent is asked only when the feature is on and the user has not agreed yet.
    public final boolean needsPrivacyConsent(@NonNull Context context) {
        if (!FeatureConfig.isLoginWallEnabled()) {
            return false;
        }
        // The default false means that, with the feature on, consent is needed until onAgree has
        // stored true.
        return !CommonSharedPrefs.getBoolean("sp_play_game_name", context, "key_user_privacy", false);
    }

    @Override
    public void onDismiss() {
        if (filterGroup != null) {
            filterGroup.onDismiss();
        }
    }

    @Override
    public void onAgree() {
        OverlayListener overlay = currentView();
        Context context = overlay == null ? null : overlay.getContext();
        // Without a context nothing is stored, so the next onTrigger still asks for consent.
        if (context == null) return;

        // Stored before the dialog choice, so a later onTrigger skips the privacy dialog. Unlike
        // onTrigger, this path never calls onTriggered on the card.
        CommonSharedPrefs.putBoolean("sp_play_game_name", context, "key_user_privacy", true);
        if (!AppInfoFacade.isLogin()) {
            OverlayListener view = currentView();
            PageView pageView =
                view instanceof PageView ? (PageView) view : null;
            if (pageView != null) {
                pageView.showLoginDialog();
            }
        } else {
            OverlayListener view = currentView();
            PageView pageView =
                view instanceof PageView ? (PageView) view : null;
            if (pageView != null) {
                pageView.showPayDialog();
            }
        }
    }
}
