package ads.banner;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import app.album.model.ResultCallback;
import app.data.model.entity.notice.NoticeParams;
import app.camera.core.StringDecoder;
import belveTo.CutoutEditActivity;

// 定义ShareEntry类，实现ResultCallback和Parcelable接口
public final class ShareEntry implements ResultCallback, Parcelable {
    // 定义常量primary，表示主要内容
    public final String primary;
    // 定义常量secondary，表示次要内容
    public final String secondary;
    public final String title;

    // 定义常量logTag，表示日志标签
    public final String logTag;

    public boolean verbose;

    public ShareEntry(String primary, String secondary) {
        this(primary, secondary, "");
    }

    public ShareEntry(String primary, String secondary, String title) {
        Intrinsics.checkNotNull(primary, StringDecoder.decode(""));
        Intrinsics.checkNotNull(secondary, StringDecoder.decode(""));
        this.primary = primary;
        this.secondary = secondary;
        this.title = title;
        this.logTag = StringDecoder.decode("");
    }

    // 定义onResult方法，表示图片结果
    @Override
    public void onResult(Context context, List<String> images, int index, boolean error) {
        Intrinsics.checkNotNull(context, StringDecoder.decode(""));
        Intrinsics.checkNotNull(images, StringDecoder.decode(""));

        if (verbose) {
            Log.d(logTag, StringDecoder.decode("") + title + StringDecoder.decode("") + index);
        }

        String image = CollectionsKt.getOrNull(images, 0);
        if (image == null) {
            return;
        }
        NoticeParams params = new NoticeParams();
        params.source = primary;
        params.page = secondary;

        CutoutEditActivity.startEdit(context, params, image, 4);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNull(dest, StringDecoder.decode(""));
        dest.writeString(primary);
        dest.writeString(secondary);
        dest.writeString(title);
    }

    public static final Creator<ShareEntry> CREATOR = new Creator<ShareEntry>() {
        @Override
        public ShareEntry[] newArray(int size) {
            return new ShareEntry[size];
        }

        @Override
        public ShareEntry createFromParcel(Parcel source) {
            Intrinsics.checkNotNull(source, StringDecoder.decode(""));

            return new ShareEntry(source.readString(), source.readString(), source.readString());
        }
    };
}
