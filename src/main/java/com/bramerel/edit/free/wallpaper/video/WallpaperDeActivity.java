/*
 * start checks the position and passes the list, the position and the category name to onCreate,
 * which shows the entry's title and preview. The set button either shows PrivacyDialog or goes
 * straight to onPrivacyAccepted, then applyCurrent, which takes the kept file or downloads it.
 * select then stores the path and opens the system preview. getLocalFileOf and getSavedSelection
 * are static, so callers without this activity can find the same file path and selection.
 */
package com.bramerel.edit.free.wallpaper.video;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerel.edit.free.wallpaper.controler.PtWallPaperService;
import com.bumptech.glide.Glide;
import com.lanvorio.mmcameracts.R;

import java.io.File;
import java.util.ArrayList;

import app.common.util.AppInfoFacade;
import app.lazyload.fragment.DialogHostActivity;
import app.report.entity.Label;
import app.report.entity.PageEntry;
import app.report.geometry.Bounds;
import app.wallpaper.download.DownloadDialog;
import app.wallpaper.guide.StringUtils;
import app.wallpaper.ui.PrivacyDialog;

/**
 * The wallpaper detail page: the tapped wallpaper of a tab's list. "Set" asks for the live-wallpaper
 * consent once, downloads the video to its local file, keeps it as the selection that the live
 * wallpaper service plays, and opens the system's live-wallpaper preview for that service.
 */
public final class WallpaperDeActivity extends DialogHostActivity {

    private static final String EXTRA_LIST = "wallpaper_list";
    private static final String EXTRA_POSITION = "wallpaper_position";
    private static final String EXTRA_CATEGORY = "wallpaper_category";
    private static final String PREFS = "wallpaper_selection";
    private static final String KEY_SELECTION = "video_path";

    private ArrayList<PageEntry> list;
    private int position;

    public static void start(Context context, Label category, ArrayList list, int position, Bounds bounds, int mode, boolean isFirstPage) {
        // Bad input starts nothing: a null context or list, or a position outside 0 to size-1,
        // such as position 3 in a 3-item list, returns here.
        if (context == null || list == null || position < 0 || position >= list.size()) {
            return;
        }
        Intent intent = new Intent(context, WallpaperDeActivity.class);
        // The list travels as a Serializable extra, so every entry in it must be serializable too.
        intent.putExtra(EXTRA_LIST, list);
        intent.putExtra(EXTRA_POSITION, position);
        // Only the category's name is passed, as a String; a null category gives a null extra.
        intent.putExtra(EXTRA_CATEGORY, category == null ? null : category.getName());
        context.startActivity(intent);
    }

    /** Where the video of the wallpaper with this id is kept. */
    public static File getLocalFileOf(String id) {
        // The path is the files dir plus wallpaper/<id>.mp4; for id 42 that gives
        // wallpaper/42.mp4. applyCurrent checks this same path before downloading.
        return new File(new File(AppInfoFacade.getContext().getFilesDir(), "wallpaper"), id + ".mp4");
    }

    /** The video that the live wallpaper plays. */
    public static String getSavedSelection() {
        // Reads the preferences file and key that select writes; null until some wallpaper has
        // been selected.
        return AppInfoFacade.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_SELECTION, null);
    }

    /**
     * Runs the apply step for the given activity; the set button calls it directly when no consent
     * dialog is needed.
     */
    public static void onPrivacyAccepted(WallpaperDeActivity activity) {
        activity.applyCurrent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_detail);
        list = (ArrayList<PageEntry>) getIntent().getSerializableExtra(EXTRA_LIST);
        position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        // Extras with no list or an out-of-range position finish the page before any view is
        // bound.
        if (list == null || position >= list.size()) {
            finish();
            return;
        }
        PageEntry entry = list.get(position);
        ((TextView) findViewById(R.id.wallpaper_title)).setText(entry.getTitle());
        Glide.with(this).load(entry.getPrevUrl()).into((ImageView) findViewById(R.id.wallpaper_preview));
        findViewById(R.id.wallpaper_set).setOnClickListener(v -> {
            if (PrivacyDialog.shouldShowPrivacy()) {
                PrivacyDialog dialog = new PrivacyDialog(this);
                dialog.setCallback(new StringUtils(this));
                dialog.show();
            } else {
                onPrivacyAccepted(this);
            }
        });
    }

    /** Downloads the current wallpaper's video through the download dialog unless it is kept already, then sets it. */
    public final void applyCurrent() {
        PageEntry entry = list.get(position);
        // Appending "" turns the id into a string whatever its type.
        File file = getLocalFileOf(entry.getId() + "");
        // A kept file skips the download dialog and is selected at once.
        if (file.exists()) {
            select(file);
            return;
        }
        new DownloadDialog(this).showDownload(entry, new DownloadDialog.Listener() {
            @Override
            public void onSuccess() {
                // On success the same local path checked above is selected; a failed download
                // leaves the saved selection as it was.
                select(file);
            }

            @Override
            public void onFailure() {
            }
        });
    }

    private void select(File file) {
        // The selection is stored before the preview opens; apply updates memory at once and
        // writes to disk in the background.
        getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_SELECTION, file.getPath()).apply();
        // This action, given the service's component, opens the system preview of that live
        // wallpaper, where the user confirms it.
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, PtWallPaperService.class));
        startActivity(intent);
    }
}
