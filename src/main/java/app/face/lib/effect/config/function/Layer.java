/*
 * Drives a cartoon-face effect with an original-image option and three cartoon styles, keeping the
 * chosen style in the mutable functionType field. getMenuItems builds the four-entry option list.
 * resolveTapPosition maps the current type to an index in that list, so the list must be built
 * first. reportList then rewrites functionType from the picked entry's id. requestFusion, saving
 * and every analytics event read the field, so whichever of these methods ran last decides the
 * style that is sent, saved and reported.
 */
package app.face.lib.effect.config.function;

import app.agefusion.function.FortuneResult;

import android.app.Activity;

import java.util.List;
import java.util.Objects;

import app.common.util.AppInfoFacade;

import app.face.effect.config.ResultCode;
import app.face.effect.config.AgeResult;
import app.face.effect.config.RouteBuilder;
import app.face.effect.config.RawItem;
import app.face.effect.config.scene.SceneCardViewHolder;
import app.face.lib.effect.config.BaseDialogFragment;
import app.face.lib.effect.config.BackHandler;

import app.camera.core.Analytics;
import app.ads.lib.notice.AdConfigX;

import kotlin.collections.CollectionsKt;

public final class Layer extends BaseAttribute {
    /**
     * 功能类型
     */
    public String functionType;

    /**
     * The parent receives the initial type too, but the methods in this class assign only the
     * local field, so the two values can differ after a selection.
     */
    public Layer(String functionType) {
        super(functionType);
        this.functionType = functionType;
    }

    /**
     * Requires at least one face, because only the first face's id is sent. The age-type argument
     * is always looked up with the fixed "cartoon_face" key, whatever type was requested.
     */
    @Override
    public String requestFusion(RequestParams params) {
        // Type "1" maps to cartoon_face, "2" to the 3D style and "3" to the two-dimensional style.
        // Any other value falls back to cartoon_face, the same as "1".
        switch (params.getType()) {
            case "1":
                functionType = "cartoon_face";
                break;
            case "2":
                functionType = "cartoon_face_3d";
                break;
            case "3":
                functionType = "cartoon_face_two_dimensional";
                break;
            default:
                functionType = "cartoon_face";
                break;
        }
        // the two trailing arguments are the default-argument mask and marker
        return SceneCardViewHolder.requestChangeFace$default(SceneCardViewHolder.INSTANCE, params.getType(),
                params.getFaces().get(0).getId(), null,
                RouteBuilder.INSTANCE.getAgeType("cartoon_face"), false, 4, null);

    }

    @Override
    public AdCache resolveTapPosition(List<AgeResult> faceBeans) {
        // Copies the type returned by getFunctionType into the field before choosing an index from
        // it.
        functionType = getFunctionType();

        // Indexes 1 to 3 match the list positions where getMenuItems places ids "1" to "3";
        // position 0 holds the original entry. For example, "cartoon_face_3d" gives 2, which
        // selects the entry with id "2".
        switch (getFunctionType()) {
            case "cartoon_face_3d":
                setCropSubMenu(2);
                break;
            case "cartoon_face_two_dimensional":
                setCropSubMenu(3);
                break;
            case "cartoon_face":
            default:
                setCropSubMenu(1);
                break;
        }
        // If getMenuItems has not filled the list yet, List.get throws IndexOutOfBoundsException
        // here.
        AdCache adCache = getTapPositions().get(getCropSubMenu());
        // reportList sets functionType again from the chosen entry's id, so after this call the
        // field matches that entry.
        reportList(adCache, getSourcePage());
        return adCache;
    }

    @Override
    public void saveWithWatermark(Activity activity, boolean isReport, List<String> paths, String soureFrom, AdCache tapPosition) {
        // A save needs two paths and a live activity. Otherwise a failure reason is reported and
        // nothing is shown.
        if (paths == null || paths.size() <= 1 || activity == null) {
            boolean isFinished = activity == null || activity.isFinishing() || activity.isDestroyed();//页面在保存是被关闭导致
            // If the activity is null, finishing or destroyed, the reason is "page_close". With a
            // live activity this branch is reached only when paths is null or has one path or
            // fewer, which gives "original_image_fail".
            reportSaveFail(isFinished ? "page_close" : paths != null && paths.size() > 1 ? "watermark_fail" : "original_image_fail");
        } else {
            AdConfigX.NoticeParams noticeParams = new AdConfigX.NoticeParams();
            // An entry with id "0" is reported as "origin". Any other entry uses the route for the
            // current functionType.
            noticeParams.source = tapPosition != null && Objects.equals(tapPosition.getId(), "0") ? "origin" : RouteBuilder.INSTANCE.getRouteByType(functionType);
            noticeParams.eventName = getStatsPrefix() + "_fun";
            noticeParams.pageName = soureFrom;
            noticeParams.debug = isReport;
            noticeParams.functionType = functionType;
            noticeParams.count = 1;
            RawItem cartoonActionHelper = RouteBuilder.INSTANCE.getCartoonActionHelper();
            // When no helper is available nothing is shown, but the save is still reported as a
            // success below.
            if (cartoonActionHelper != null) {
                // The second path (index 1) is passed before the first (index 0). getOrNull
                // returns null rather than throwing if an index is missing.
                cartoonActionHelper.showNotice(activity, CollectionsKt.getOrNull(paths, 1), CollectionsKt.getOrNull(paths, 0), noticeParams, functionType);
            }
            reportSaveSuccess();
        }
    }

    @Override
    public void reportPreview(AdCache tapPosition, String from) {
        String eventName = getStatsPrefix() + "_unlock";
        // Save, list and close use the same rule for this id: the original entry gives "origin",
        // and other entries give the route of functionType.
        String id = tapPosition != null && Objects.equals(tapPosition.getId(), "0") ? "origin" : RouteBuilder.INSTANCE.getRouteByType(functionType);
        // the two trailing arguments are the default-argument mask and marker
        Analytics.reportPositionEvent(
                "fun_preview_page",
                from,
                eventName,
                null,
                null,
                null,
                null,
                null,
                tapPosition != null ? tapPosition.getId() : null,
                null,
                id,
                null,
                null,
                null,
                null,
                null,
                null,
                129784,
                null
        );
    }

    @Override
    public void reportSave(AdCache tapPosition, String from, String monetizationType) {
        String eventName = getStatsPrefix() + "_save";
        String id = tapPosition != null && Objects.equals(tapPosition.getId(), "0") ? "origin" : RouteBuilder.INSTANCE.getRouteByType(functionType);
        Analytics.reportPositionEvent(
                "fun_preview_page",
                from,
                eventName,
                null,
                null,
                null,
                null,
                null,
                tapPosition != null ? tapPosition.getId() : null,
                monetizationType,
                id,
                null,
                null,
                null,
                null,
                null,
                null,
                129272,
                null
        );
    }

    @Override
    public void reportList(AdCache tapPosition, String from) {
        // The entry's id decides functionType. Unlike requestFusion, any id other than "1" to "3",
        // including "0", becomes "origin". tapPosition is dereferenced here, so it must not be
        // null.
        switch (tapPosition.getId()) {
            case "1":
                functionType = "cartoon_face";
                break;
            case "2":
                functionType = "cartoon_face_3d";
                break;
            case "3":
                functionType = "cartoon_face_two_dimensional";
                break;
            default:
                functionType = "origin";
                break;
        }
        String eventName = getStatsPrefix() + "_list";
        // For example, id "0" sets functionType to "origin" and also reports the id as "origin".
        // Id "3" reports the route for the two-dimensional style.
        String id = tapPosition != null && Objects.equals(tapPosition.getId(), "0") ? "origin" : RouteBuilder.INSTANCE.getRouteByType(functionType);
        Analytics.reportPositionEvent(
                "fun_preview_page",
                from,
                eventName,
                null,
                null,
                null,
                null,
                null,
                tapPosition.getId(),
                null,
                id,
                null,
                null,
                null,
                null,
                null,
                null,
                129784,
                null
        );
    }

    @Override
    public String getStatsPrefix() {
        return "cartoon";
    }

    @Override
    public boolean isMultiFace() {
        return false;
    }

    /**
     * The page type is whatever the inherited page mode currently holds.
     */
    @Override
    public int getPageType() {

        return getPageMode();
    }

    @Override
    public void reportSaveSuccess() {
        // The success event carries the route of functionType as it stands when the save finishes.
        Analytics.reportStandardEvent(
                "fun_preview_page",
                getStatsPrefix() + "_save_success",
                null,
                null,
                null,
                null,
                null,
                RouteBuilder.INSTANCE.getRouteByType(functionType),
                "save",
                null,
                null,
                1660,
                null
        );
    }

    @Override
    public int getCartoonConfigType() {
        // A functionType of "origin", or any other value, falls to the default cartoon config.
        switch (functionType) {
            case "cartoon_face_3d":
                return ResultCode.cartoon3d();
            case "cartoon_face_two_dimensional":
                return ResultCode.cartoonTwoDimensional();
            case "cartoon_face":
            default:
                return ResultCode.cartoonDefault();
        }

    }

    @Override
    public void reportClose(AdCache tapPosition, String from) {
        String id = (tapPosition != null && Objects.equals(tapPosition.getId(), "0")) ? "origin" : RouteBuilder.INSTANCE.getRouteByType(functionType);
        Analytics.reportPositionEvent(
                "fun_preview_page",
                from,
                getStatsPrefix() + "_close",
                null,
                null,
                null,
                null,
                null,
                tapPosition != null ? tapPosition.getId() : null,
                null,
                id,
                null,
                null,
                null,
                null,
                null,
                null,
                129784,
                null
        );
    }

    @Override
    public void reportSaveFail(String failReason) {
        // The event name is the fixed "save_fail" with no stats prefix. The reason comes from
        // saveWithWatermark.
        Analytics.reportStandardEvent("fun_preview_page",
                "save_fail",
                failReason,
                null,
                null,
                null,
                null,
                RouteBuilder.INSTANCE.getRouteByType(functionType),
                "save",
                null,
                null,
                1656,
                null);
    }

    @Override
    public FortuneResult getMenuItems() {
        // The list is built only once. Later calls wrap the same list again without adding to it.
        if (!getTapPositions().isEmpty()) {
            FortuneResult fortuneResult = new FortuneResult();
            fortuneResult.setItems(getTapPositions());
            return fortuneResult;
        }
        // Four entries are added with ids "0" to "3" in that order, so each entry's list index
        // equals its id, which resolveTapPosition relies on.
        AdCache nowPosition = new AdCache();
        nowPosition.setId("0");
        nowPosition.setIcon(BaseDialogFragment.icon_cartoon_face_now);
        nowPosition.setName(AppInfoFacade.getContext().getString(BackHandler.now));
        getTapPositions().add(nowPosition);
        AdCache defaultPosition = new AdCache();
        defaultPosition.setId("1");
        defaultPosition.setIcon(BaseDialogFragment.icon_cartoon_face1);
        defaultPosition.setName(AppInfoFacade.getContext().getString(BackHandler.cartoon_face));
        getTapPositions().add(defaultPosition);
        AdCache position3d = new AdCache();
        position3d.setId("2");
        position3d.setIcon(BaseDialogFragment.icon_cartoon_face1_3d);
        position3d.setName(AppInfoFacade.getContext().getString(BackHandler.cartoon_face_3d));
        getTapPositions().add(position3d);
        AdCache twoDimensionalPosition = new AdCache();
        twoDimensionalPosition.setId("3");
        twoDimensionalPosition.setIcon(BaseDialogFragment.icon_cartoon_ac);
        twoDimensionalPosition.setName(AppInfoFacade.getContext().getString(BackHandler.cartoon_face_ac));
        getTapPositions().add(twoDimensionalPosition);

        FortuneResult fortuneResult = new FortuneResult();
        fortuneResult.setItems(getTapPositions());
        return fortuneResult;
    }

    @Override
    public int getMinSelect() {
        return 1;
    }

    @Override
    public boolean isSharable() {
        return true;
    }

    @Override
    public boolean isPreviewable() {
        return true;
    }

    @Override
    public boolean isCroppable() {
        return true;
    }

    /**
     * The selected index is the crop submenu index, which resolveTapPosition sets to 1, 2 or 3.
     */
    @Override
    public int getSelectedIndex() {
        return getCropSubMenu();
    }
}
