/*
 * Parcelable result callback that carries the source tag of a photo pick across screens. Only the
 * source string is written and read back, so the callback can be rebuilt from a parcel. When a
 * pick result arrives, it opens the music photo edit screen with the first picked path.
 */
package app.music;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.music.MusicPhotoEditActivity;

import java.util.List;

import app.album.model.ResultCallback;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;


public final class PhotoEditSource implements ResultCallback, Parcelable {
    public static final Parcelable.Creator<PhotoEditSource> CREATOR = new Parcelable.Creator<PhotoEditSource>() {
        @Override
        public PhotoEditSource createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "parcel");
            // A parcel without a source string yields null here, which the constructor's not-null
            // check rejects with an exception.
            return new PhotoEditSource(in.readString());
        }

        @Override
        public PhotoEditSource[] newArray(int size) {
            return new PhotoEditSource[size];
        }
    };
    public final String source;

    public PhotoEditSource(String source) {
        Intrinsics.checkNotNullParameter(source, "fromSource");
        this.source = source;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void onResult(Context context, List<String> paths, int selectedSheetId, boolean isOriginal) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(paths, "result");
        // An empty list gives null and ends the call; the remaining paths, the sheet id and the
        // original flag are ignored.
        String path = CollectionsKt.getOrNull(paths, 0);
        if (path == null) {
            return;
        }

        MusicPhotoEditActivity.Companion.start(context, path);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(source);
    }
}
