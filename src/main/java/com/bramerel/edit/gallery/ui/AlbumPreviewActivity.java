/*
 * Opens a full-screen pager of album pictures from a GuideHelper and reports when it is shown.
 * launch does not put the picture list in the Intent: it stores the list in the AppConfigValues
 * singleton, puts the display settings into extras, and starts this activity for result with
 * request code 1000 and a scene transition. If the last AlbumSelector layer has options, its
 * source and its ad actions replace the fragment's values. onCreate then fills the pager adapter
 * and moves to the starting index.
 */
package com.bramerel.edit.gallery.ui;

import android.app.ActivityOptions;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.transition.Fade;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import app.gallery.ui.core.rows.BaseActivity;
import app.gallery.ui.core.rows.PreviewStats;
import app.album.model.AdActions;
import app.album.model.Picture;
import app.album.model.ReadOnlyOptions;
import app.album.ui.AlbumPagerAdapter;
import app.gallery.media.AlbumSelector;
import app.gallery.media.AppConfigValues;
import app.gallery.media.GuideHelper;
import app.stats.bridge.EventReportKt;

public class AlbumPreviewActivity extends BaseActivity {
    public static void launch(GuideHelper sourceFragment) {
        if (sourceFragment.getActivity() == null) return;
        Intent intent = new Intent(sourceFragment.getActivity(), AlbumPreviewActivity.class);
        // An empty list becomes null and ends the launch below, so the preview never opens with
        // zero pictures.
        ArrayList<Picture> pictures = sourceFragment.getPictures().size()
                <= 0 ? null : (ArrayList<Picture>) sourceFragment.getPictures();
        if (pictures == null) return;
        // The opened screen relies on this shared singleton still holding the list.
        AppConfigValues.INSTANCE.setPictures(pictures);
        intent.putExtra("extra_from_source", sourceFragment.getSource());
        // The active selector's options take precedence over the fragment's source
        AlbumSelector selector = AppConfigValues.INSTANCE.getLastLayer();
        if (selector != null) {
            ReadOnlyOptions options = selector.getOptions();
            if (options != null) {
                intent.putExtra("extra_from_source", options.getFromSource());
            }
        }
        intent.putExtra("extra_checked_display", sourceFragment.isCancelable());
        intent.putExtra("extra_album_title", sourceFragment.getTitle());
        intent.putExtra("extra_default_index", sourceFragment.getPosition());
        intent.putExtra("extra_download_action", sourceFragment.getDownloadAction());
        intent.putExtra("extra_show_title", sourceFragment.isVisible());
        intent.putExtra("extra_operation", sourceFragment.getType());
        intent.putExtra("extra_resource_id", sourceFragment.getResourceId());
        // This extra is written first with the fragment's listener so it is always set. It is
        // overwritten below only when the last layer supplies ad actions.
        intent.putExtra("extra_menu_operation", sourceFragment.getListener());
        AlbumSelector appConfigValuesSelector = AppConfigValues.INSTANCE.getLastLayer();
        if (appConfigValuesSelector != null) {
            ReadOnlyOptions options = appConfigValuesSelector.getOptions();
            if (options != null) {
                AdActions actions = options.getAdActions();
                if (actions != null) {
                    intent.putExtra("extra_menu_operation", actions);
                }
            }
        }
        sourceFragment.getActivity().startActivityForResult(intent, 1000,
                ActivityOptions.makeSceneTransitionAnimation(sourceFragment.getActivity()).toBundle());
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        getWindow().setEnterTransition(new Fade().setDuration(300L));
        getWindow().setExitTransition(new Fade().setDuration(300L));
        // Portrait is locked on every API level except 26 and 27 (O and O_MR1), where the
        // requested orientation is left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(bundle);
        if (!hasValidData()) return;
        AlbumPagerAdapter adapter = (AlbumPagerAdapter) viewPager.getAdapter();
        if (adapter != null) {
            adapter.setPictures(comboDataHolder);
            adapter.notifyDataSetChanged();
            viewPager.setCurrentItem(mCropSubMenu, false);
            // Display mode 2 with an in-range index shows the picture at once: the progress view
            // is hidden and the content view is shown. For example, with 5 pictures index 4 passes
            // and index 5 skips this block.
            if (comboDataHolder != null && comboDataHolder.size() > mCropSubMenu
                    && displayMode == 2) {
                progressView.setVisibility(View.INVISIBLE);
                contentView.setVisibility(View.VISIBLE);
                showPicture(comboDataHolder.get(mCropSubMenu));
            }
            // Runs the page-selection handling for the starting index directly.
            onPageSelected(mCropSubMenu);
            PreviewStats.INSTANCE.logEvent("gallery_detail_page", pageName);
        } else
            onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the screen returns to the foreground, so this event is reported
        // on every showing, not only on creation.
        EventReportKt.reportStandardEventShort("fullscreen_content_show", sourceName, "photo", null, null, pageName, null, null, null);
    }
}
