package app.music;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.music.MusicPhotoEditActivity;

import java.util.List;

import app.album.model.ResultCallback;

import Util2.internal.checks.Preconditions2;

import Util2.Util2.CollectionUtils;

public final class PhotoEditSource implements ResultCallback, Parcelable {
    /**
     * The parcel holds only the source string, in the same order writeToParcel writes it.
     */
    public static final Parcelable.Creator<PhotoEditSource> CREATOR = new Parcelable.Creator<PhotoEditSource>() {
        @Override
        public PhotoEditSource createFromParcel(Parcel in) {
            Preconditions2.checkParameter(in, "parcel");
            return new PhotoEditSource(in.readString());
        }

        @Override
        public PhotoEditSource[] newArray(int size) {
            return new PhotoEditSource[size];
        }
    };
    public final String source;

    public PhotoEditSource(String source) {
        Preconditions2.checkParameter(source, "fromSource");
        this.source = source;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void onResult(Context context, List<String> paths, int selectedSheetId, boolean isOriginal) {
        Preconditions2.checkParameter(context, "context");
        Preconditions2.checkParameter(paths, "result");
        // Only the first path is used; an empty list opens no editor.
        String path = CollectionUtils.getOrNull(paths, 0);
        if (path == null) {
            return;
        }

        MusicPhotoEditActivity.Companion.launch(context, path);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Preconditions2.checkParameter(out, "out");
        out.writeString(source);
    }
}
