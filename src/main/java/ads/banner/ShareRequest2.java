package ads.banner;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import app.album.model.ResultCallback;
import app.data.model.entity.notice.NoticeParams;
import belveTo.CutoutEditActivity;
import kotlin.collections.CollectionsKt;

/**
 * The picker's result for plain editing (edit mode 1): opens the first chosen photo in the editor,
 * with the source, the page and the category it came from, and the template to apply when one was
 * chosen.
 */
public final class ShareRequest2 implements ResultCallback, Parcelable {

    public static final Parcelable.Creator<ShareRequest2> CREATOR = new Parcelable.Creator<ShareRequest2>() {
        @Override
        public ShareRequest2 createFromParcel(Parcel in) {
            return new ShareRequest2(in.readString(), in.readString(), in.readInt(), in.readString());
        }

        @Override
        public ShareRequest2[] newArray(int size) {
            return new ShareRequest2[size];
        }
    };

    public final String source;
    public final String page;
    public final int categoryId;
    /** The template that the editor applies to the photo; null for plain editing. */
    public final String templateId;

    public ShareRequest2(String source, String page) {
        this(source, page, 0, null);
    }

    public ShareRequest2(String source, String page, int categoryId, String templateId) {
        this.source = source;
        this.page = page;
        this.categoryId = categoryId;
        this.templateId = templateId;
    }

    @Override
    public void onResult(Context context, List<String> list, int actionFlag, boolean from) {
        String path = CollectionsKt.getOrNull(list, 0);
        if (path == null) {
            return;
        }
        NoticeParams params = new NoticeParams();
        params.source = source;
        params.page = page;
        params.extra = String.valueOf(categoryId);
        if (templateId == null) {
            CutoutEditActivity.startEdit(context, params, path, 1);
            return;
        }
        Intent intent = CutoutEditActivity.buildIntent(context, params, path);
        intent.putExtra("edit_mode", 1);
        intent.putExtra("extra_template_id", templateId);
        context.startActivity(intent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(source);
        out.writeString(page);
        out.writeInt(categoryId);
        out.writeString(templateId);
    }
}
