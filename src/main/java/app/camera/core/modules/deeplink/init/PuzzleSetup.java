package app.camera.core.modules.deeplink.init;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import app.collage.ui.fragment.pager.PuzzleRegistry;
import app.collage.ui.fragment.pager.ShareCallback;
import app.score.market.EditActivityLauncher;
import app.camera.menu.BitmapSaver;
import app.stats.bridge.StatsLogger;
import app.album.model.ReadOnlyOptions;
import ads.banner.AdBanner;
import ads.banner.FeedAdAdapter;
import app.data.model.entity.notice.NoticeParams;
import app.share.EditV2Activity;
import app.share.MediaSelectActivity;

public final class PuzzleSetup {
    public static final PuzzleSetup INSTANCE = new PuzzleSetup();

    /**
     * Registers the logger before the callbacks; both go to the same shared PuzzleRegistry
     * singleton.
     */
    public final void start(Context context) {
        PuzzleRegistry.Accessor registry = PuzzleRegistry.accessor;
        registry.setWatcher(new StatsLogger());
        PuzzleRegistry.Accessor registry2 = PuzzleRegistry.accessor;
        registry2.setCallback(new ShareCallback() {
            @Override
            public void shareWithTitle(Context context2, String type, int tagFlag, String filePath, String imagePath, String fromSource) {
                // A null imagePath becomes an empty string, so the launcher never receives null as
                // the source.
                String source = imagePath == null ? "" : imagePath;
                NoticeParams outParams = new NoticeParams();
                outParams.source = fromSource;
                // Mode 3 is passed as is; its meaning lives in the launcher.
                outParams.mode = "3";

                // mask 64 leaves the seventh argument to its default; null is the default-call marker
                EditActivityLauncher.launchWithNotice$default(context2, filePath, source, outParams, type, tagFlag, false, 64, null);
            }

            @Override
            public String encodeBitmap(Bitmap bitmap) {
                // Uses the context captured by start, not a caller's context, so encoding works
                // with no activity at hand.
                return BitmapSaver.saveToCache(context, bitmap);
            }

            @Override
            public String saveBitmap(Bitmap bitmap) {
                String saveBitmap = BitmapSaver.saveToGallery(context, bitmap);
                return saveBitmap;
            }

            @Override
            public void openShare(Activity activity, int startPage) {
                MediaSelectActivity.Companion companion = MediaSelectActivity.Companion;
                ReadOnlyOptions.OptionsBuilder builder = new ReadOnlyOptions.OptionsBuilder();
                builder.setStartPage(startPage);
                builder.setFromSource("collage_edit_page");
                builder.setAdapter(new FeedAdAdapter());
                builder.setBanner(new AdBanner());

                companion.start(activity, builder.build());
            }

            @Override
            public void shareLink(Context context2, String type, int tagFlag, String filePath, String fromSource) {
                EditV2Activity.start(context2, type, tagFlag, filePath, fromSource);
            }

            @Override
            public String compressBitmap(Bitmap bitmap) {
                String saveBitmapToCache = BitmapSaver.saveToCache(context, bitmap);
                return saveBitmapToCache;
            }
        });
    }
}
