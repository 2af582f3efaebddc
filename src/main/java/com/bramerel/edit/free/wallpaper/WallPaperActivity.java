package com.bramerel.edit.free.wallpaper;

import android.os.Bundle;

import androidx.core.os.BundleKt;

import app.lazyload.fragment.DialogHostActivity;
import app.pager.BaseWallpaperFragment;
import app.pager.WallpaperTabFragment;

import kotlin.TuplesKt;

/** Route "wallpaper": the wallpaper categories and their lists, as a page of its own with a back button. */
public final class WallPaperActivity extends DialogHostActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            WallpaperTabFragment fragment = new WallpaperTabFragment();
            fragment.setArguments(BundleKt.bundleOf(TuplesKt.to(BaseWallpaperFragment.KEY_SHOW_BACK, true)));
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }
}
