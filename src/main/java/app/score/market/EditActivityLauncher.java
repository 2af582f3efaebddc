/*
 * Starts a result screen for a saved image, picking CompletePageActivity or SaveResultActivity
 * from a FeatureConfig flag and passing the paths, statistics params, puzzle type, picture count
 * and extra values as intent extras. The $default methods take a bitmask in which each set bit
 * swaps one argument for its default before they forward to the full method. The short overloads
 * pass fixed masks. Both full methods do nothing unless both path strings are non-null and
 * non-blank. launchWithNotice also writes showAd onto the NoticeParams before sending it and adds
 * no extra_arg values.
 */
package app.score.market;

import android.content.Context;
import android.content.Intent;

import app.share.CompletePageActivity;
import app.share.SaveResultActivity;

import app.data.model.entity.notice.NoticeParams;
import app.config4.FeatureConfig;

import kotlin.text.StringsKt;

public final class EditActivityLauncher {
    /**
     * Mask bits: 8 clears noticeParams, 16 clears puzzleType, 32 sets pictureCount to 1, 64 and
     * 128 zero extraArg1 and extraArg2. Bits 1, 2 and 4 are not tested, so context and both paths
     * pass through unchanged, and the last parameter is ignored.
     */
    public static void launch$default(Context context, String imagePath, String cacheFilePath, NoticeParams noticeParams, String puzzleType, int pictureCount, int extraArg1, int extraArg2, int defaults, Object unused) {
        if ((defaults & 8) != 0) {
            noticeParams = null;
        }
        if ((defaults & 16) != 0) {
            puzzleType = null;
        }
        if ((defaults & 32) != 0) {
            pictureCount = 1;
        }
        if ((defaults & 64) != 0) {
            extraArg1 = 0;
        }
        if ((defaults & 128) != 0) {
            extraArg2 = 0;
        }
        launch(context, imagePath, cacheFilePath, noticeParams, puzzleType, pictureCount, extraArg1, extraArg2);
    }

    public static final void launch(Context context, String imagePath, String cacheFilePath, NoticeParams noticeParams, String puzzleType, int pictureCount, int extraArg1, int extraArg2) {
        // z stays true while the path under test is missing and is cleared only for a non-null,
        // non-blank string. For example, an imagePath of "  " is blank, so z stays true and
        // nothing launches.
        boolean z = true;
        if (imagePath != null && !StringsKt.isBlank(imagePath)) {
            z = false;
        }
        if (!z) {
            // The cache path gets the same test, so both paths must be present for the activity to
            // start.
            z = true;
            if (cacheFilePath != null && !StringsKt.isBlank(cacheFilePath)) {
                z = false;
            }
            if (!z) {
                // The flag is read on each call, so a change takes effect on the next launch.
                Class<?> activityClass = FeatureConfig.isCompletePageEnabled() ? CompletePageActivity.class : SaveResultActivity.class;
                Intent intent = new Intent(context, activityClass);
                intent.putExtra("image_path", imagePath);
                intent.putExtra("no_market_original_bitmap_cache_file_path", cacheFilePath);
                intent.putExtra("extra_statistic", noticeParams);
                intent.putExtra("puzzle_type", puzzleType);
                intent.putExtra("picture_count", pictureCount);
                intent.putExtra("extra_arg1", extraArg1);
                intent.putExtra("extra_arg2", extraArg2);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Mask bits: 8 clears noticeParams, 16 clears puzzleType, 32 sets pictureCount to 1, 64 sets
     * hideAd to false.
     */
    public static void launchWithNotice$default(Context context, String imagePath, String cacheFilePath, NoticeParams noticeParams, String puzzleType, int pictureCount, boolean hideAd, int defaults, Object unused) {
        if ((defaults & 8) != 0) {
            noticeParams = null;
        }
        if ((defaults & 16) != 0) {
            puzzleType = null;
        }
        if ((defaults & 32) != 0) {
            pictureCount = 1;
        }
        if ((defaults & 64) != 0) {
            hideAd = false;
        }
        launchWithNotice(context, imagePath, cacheFilePath, noticeParams, puzzleType, pictureCount, hideAd);
    }

    public static final void launchWithNotice(Context context, String imagePath, String cacheFilePath, NoticeParams noticeParams, String puzzleType, int pictureCount, boolean hideAd) {
        boolean z2 = true;
        if (imagePath != null && !StringsKt.isBlank(imagePath)) {
            z2 = false;
        }
        if (!z2) {
            z2 = true;
            if (cacheFilePath != null && !StringsKt.isBlank(cacheFilePath)) {
                z2 = false;
            }
            if (!z2) {
                Class<?> activityClass = FeatureConfig.isCompletePageEnabled() ? CompletePageActivity.class : SaveResultActivity.class;
                Intent intent = new Intent(context, activityClass);
                intent.putExtra("image_path", imagePath);
                intent.putExtra("no_market_original_bitmap_cache_file_path", cacheFilePath);
                // This changes the caller's own NoticeParams object. showAd is the inverse of
                // hideAd, so hideAd false gives showAd true. With null params the flag is simply
                // not sent.
                if (noticeParams != null) {
                    noticeParams.showAd = !hideAd;
                }
                // Unlike launch, this method adds no extra_arg1 or extra_arg2 extras.
                intent.putExtra("extra_statistic", noticeParams);
                intent.putExtra("puzzle_type", puzzleType);
                intent.putExtra("picture_count", pictureCount);
                context.startActivity(intent);
            }
        }
    }

    public static final void launch(Context context, String imagePath, String cacheFilePath, NoticeParams noticeParams, String puzzleType) {
        // 224 is 32+64+128, so pictureCount becomes 1 and both extra args become 0. The zeros
        // passed here are overwritten; noticeParams and puzzleType are kept.
        launch$default(context, imagePath, cacheFilePath, noticeParams, puzzleType, 0, 0, 0, 224, null);
    }

    public static final void launch(Context context, String imagePath, String cacheFilePath, NoticeParams noticeParams, String puzzleType, int pictureCount, int extraArg1) {
        // 128 defaults only extraArg2 to 0; pictureCount and extraArg1 are used as given.
        launch$default(context, imagePath, cacheFilePath, noticeParams, puzzleType, pictureCount, extraArg1, 0, 128, null);
    }

    public static final void launchWithNotice(Context context, String imagePath, String cacheFilePath, NoticeParams noticeParams, String puzzleType) {
        // 96 is 32+64, so pictureCount becomes 1 and hideAd becomes false, which sets showAd to
        // true.
        launchWithNotice$default(context, imagePath, cacheFilePath, noticeParams, puzzleType, 0, false, 96, null);
    }

    public static final void launchWithNotice(Context context, String imagePath, String cacheFilePath, NoticeParams noticeParams, String puzzleType, int pictureCount) {
        // 64 defaults only hideAd to false, so a non-null NoticeParams gets showAd true.
        launchWithNotice$default(context, imagePath, cacheFilePath, noticeParams, puzzleType, pictureCount, false, 64, null);
    }

    public static final void launch(Context context, String imagePath, String cacheFilePath, NoticeParams noticeParams) {
        // 240 is 16+32+64+128, so puzzleType is null, pictureCount is 1 and both extra args are 0.
        launch$default(context, imagePath, cacheFilePath, noticeParams, null, 0, 0, 0, 240, null);
    }

    public static final void launchWithNotice(Context context, String imagePath, String cacheFilePath, NoticeParams noticeParams) {
        // 112 is 16+32+64, so puzzleType is null, pictureCount is 1 and hideAd is false.
        launchWithNotice$default(context, imagePath, cacheFilePath, noticeParams, null, 0, false, 112, null);
    }
}
