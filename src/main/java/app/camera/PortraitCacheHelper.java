/*
 * Keeps a database record of which gallery pictures contain a face, plus an int preference
 * recording whether that record has been filled. Pictures become PortraitBean rows holding id,
 * path and a face flag. refreshPortraits() rebuilds the table from face and non-face lists, and
 * findBean() finds a picture in a list of loaded beans. Face checks run Android's FaceDetector on
 * a small RGB_565 bitmap, built either from a Bitmap in memory or from the picture's file.
 */
package app.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.FaceDetector;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.common.util.AppInfoFacade;
import com.lanvorio.mmcameracts.R;
import com.bramerel.edit.free.portrait.database.PortraitDatabase;

import java.util.ArrayList;
import java.util.List;

import app.album.model.Picture;
import app.prefs.PrefsStore;
import app.data.db.dao.entity.PortraitBean;
import app.data.db.dao.entity.PortraitDao;
import util.BitmapUtils;

public class PortraitCacheHelper {

    /** The theme of the picker screen that shows the portrait album. */
    public static int getThemeRes() {
        return R.style.picker_theme;
    }

    /**
     * Keeps the input order and size, and gives every bean the same hasFace value.
     */
    public static List<PortraitBean> toPortraitBeans(@NonNull List<Picture> pictures, boolean hasFace) {
        List<PortraitBean> beans = new ArrayList<>();

        for (Picture picture : pictures) {
            PortraitBean portraitBean = toPortraitBean(picture, hasFace);
            beans.add(portraitBean);
        }

        return beans;
    }

    public static int getHasCachedPortraits() {
        // Reads from the "portrait_file" preferences and returns 0 if nothing was ever written;
        // setHasCachedPortraits writes the same key.
        return PrefsStore.getInt(AppInfoFacade.getApplication(), "portrait_file", "has_cache_portrait_data", 0);
    }

    public static PortraitDao getDao(Context context) {
        PortraitDatabase database = PortraitDatabase.Companion.getDatabase(context);
        return database.getPortraitDao();
    }

    public static List<PortraitBean> getAllPortraits() {
        PortraitDao dao = PortraitCacheHelper.getDao(AppInfoFacade.getApplication());
        return dao.getAll();
    }

    public static void setHasCachedPortraits(int hasCachedPortraits) {
        PrefsStore.putInt(AppInfoFacade.getApplication(), "portrait_file", "has_cache_portrait_data", hasCachedPortraits);
    }

    public static PortraitBean toPortraitBean(@NonNull Picture picture, boolean isFace) {
        PortraitBean bean = new PortraitBean();
        bean.setPictureId(picture.getId());
        bean.setPicturePath(picture.getPath());
        bean.setHasFace(isFace);
        return bean;
    }

    public static void refreshPortraits(List<Picture> portraits, List<Picture> notPortraits) {
        // A null or empty non-face list returns before the table is touched, so the old rows stay
        // even when portraits has entries.
        if (notPortraits == null || notPortraits.isEmpty()) {
            return;
        }

        PortraitDao dao = getDao(AppInfoFacade.getApplication());
        // All rows are removed first, so pictures from an earlier refresh do not remain next to
        // the new ones.
        dao.deleteAll();

        // portraits must be non-null here. Non-face beans are added first, then face beans.
        List<PortraitBean> beans = new ArrayList<>(portraits.size() + notPortraits.size());
        beans.addAll(toPortraitBeans(notPortraits, false));
        beans.addAll(toPortraitBeans(portraits, true));

        dao.insert(beans);
    }

    public static boolean detectFace(Bitmap src) {
        if (src == null) {
            return false;
        }
        System.currentTimeMillis();

        // Width is fixed at 400 and height is 400 * height / width, which keeps the aspect ratio;
        // a 1000x2000 source becomes 400x800.
        int srcH = 400;
        //noinspection SuspiciousNameCombination
        int srcW = 400 * src.getHeight() / src.getWidth();

        // FaceDetector only accepts RGB_565 bitmaps, hence the copy, and the 400 width meets its
        // need for an even width.
        Bitmap bitmap = Bitmap.createScaledBitmap(src, srcH, srcW, true).copy(Bitmap.Config.RGB_565, true);

        // Looks for at most one face; a single hit is enough to return true.
        FaceDetector.Face[] faces = new FaceDetector.Face[1];
        FaceDetector detector = new FaceDetector(bitmap.getWidth(), bitmap.getHeight(), 1);
        int count = detector.findFaces(bitmap, faces);
        bitmap.recycle();
        boolean contains = count > 0;

        return contains;
    }

    public static PortraitBean findBean(List<PortraitBean> portraitBeans, Picture picture) {
        if (portraitBeans == null || picture == null) {
            return null;
        }

        for (PortraitBean bean : portraitBeans) {
            // A bean matches only when both id and path are equal; TextUtils.equals counts two
            // null paths as equal.
            if (bean.getPictureId() == picture.getId() && TextUtils.equals(bean.getPicturePath(), picture.path)) {
                return bean;
            }
        }

        return null;
    }

    public static boolean hasFaceInFile(Picture picture) {

        // picture must be non-null; an empty path returns false without decoding the file.
        if (TextUtils.isEmpty(picture.path)) {
            return false;
        }

        try {
            System.currentTimeMillis();

            // Decodes straight into RGB_565, the format FaceDetector needs, with 720 passed for
            // both scale limits.
            Bitmap bitmap = BitmapUtils.decodeScaledFileWithConfig(picture.path, 720.0F, 720.0F, false, Bitmap.Config.RGB_565);

            if (bitmap == null) {
                return false;
            }
            FaceDetector.Face[] faces = new FaceDetector.Face[1];
            FaceDetector detector = new FaceDetector(bitmap.getWidth(), bitmap.getHeight(), 1);
            int count = detector.findFaces(bitmap, faces);
            bitmap.recycle();
            return count > 0;
        } catch (Exception ignore) {

        }

        // Only reached after an exception, so any failure to decode or detect counts as no face.
        return false;
    }
}
