package app.camera.menu;

import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;

import java.io.File;

import app.ui.page.camera.storage.StorageUtils;
import app.common.util.AppInfoFacade;
import app.page.Page;
import app.section.Section;

/**
 * Device facts (bar heights, storage) as static helpers; an instance is the page factory that a
 * menu asks for the page, label and presenter of each of its sections.
 */
public abstract class DeviceUtils {

    /**
     * Whether the cutout editor's add menu offers the sticker store (23105): the store's page
     * (AdRequest.getFilterGroup) is built in every layout, so the item shows.
     */
    public static boolean showExtra = true;

    public abstract Page createPage(Section section);

    public abstract Page getPage(Section section);

    public abstract String getLabel(Section section);

    public abstract Object getSectionPresenter(Section section);

    public static int getStatusBarHeight(Context context) {
        return dimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return dimen(context, "navigation_bar_height");
    }

    /** The room kept above a dragged panel: the status bar. */
    public static int getSpacing(Context context) {
        return getStatusBarHeight(context);
    }

    private static int dimen(Context context, String name) {
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** Whether the material with this id lies in the store's download folder. */
    public static boolean isDownloaded(long id) {
        return new File(StorageUtils.getStoreDownRoot(AppInfoFacade.getContext()), String.valueOf(id)).exists();
    }

    public static boolean isGalleryEnabled() {
        return true;
    }

    public static boolean useExternalStorage() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
