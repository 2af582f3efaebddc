package base.feature.lib.shared.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import app.album.model.ReadOnlyOptions;
import app.album.model.SaveCallback;
import app.data.model.entity.notice.NoticeParams;
import app.gallery.media.AlbumSelector;
import app.gallery.media.AppConfigValues;
import belveTo.CutoutEditActivity;
import kotlin.collections.CollectionsKt;

/**
 * The cutout entry's saver: hands the first picked photo to the cutout editor, with the source
 * that the picker was opened from.
 */
public final class AdProxyHelper implements SaveCallback {

    public static final Parcelable.Creator<AdProxyHelper> CREATOR = new Parcelable.Creator<AdProxyHelper>() {
        @Override
        public AdProxyHelper createFromParcel(Parcel in) {
            return new AdProxyHelper();
        }

        @Override
        public AdProxyHelper[] newArray(int size) {
            return new AdProxyHelper[size];
        }
    };

    @Override
    public void saveImages(Context context, ArrayList<String> originalUris, List<Bitmap> imageUris) {
        String path = CollectionsKt.firstOrNull(originalUris);
        if (path == null) {
            return;
        }
        AlbumSelector selector = AppConfigValues.INSTANCE.getLastLayer();
        ReadOnlyOptions options = selector == null ? null : selector.getOptions();
        NoticeParams params = new NoticeParams();
        params.source = options == null ? "cutout" : options.getFromSource();
        CutoutEditActivity.startOther(context, params, path, false);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
