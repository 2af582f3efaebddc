package app.image;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.List;

import app.album.model.ReadOnlyOptions;
import app.album.model.ResultCallback;
import app.share.EditV2Activity;
import app.share.MediaSelectActivity;

/**
 * Opens an editor tool (10006, 10008, 10009, 10013) from the support pages: asks for the storage
 * permission the tool reads the photo with, then the photo picker, then the editor on the picked
 * photo and the tool's id.
 */
public final class PermissionHelper {
    public static final PermissionHelper INSTANCE = new PermissionHelper();

    /** The page that asked last; the editor gets it as its "from". */
    private String fromSource = "";

    private PermissionHelper() {
    }

    /** Keeps the source and asks for storage now, so the next launch finds it granted. */
    public void prepare(Activity activity, String from) {
        fromSource = from;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
    }

    /**
     * Without the permission it asks for it under the tool's id as request code and opens nothing;
     * with it, the photo picker opens, and the picked photo goes to the editor on the tool.
     */
    public void launch(Activity activity, String from, int toolId) {
        fromSource = from;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, toolId);
            return;
        }
        MediaSelectActivity.Companion.start(activity, new ReadOnlyOptions.OptionsBuilder()
                .setFromSource(fromSource)
                .setListener(new ToolEdit(fromSource, toolId))
                .build());
    }

    /** The picker's result for a tool: opens the picked photo in the editor on that tool. */
    public static final class ToolEdit implements ResultCallback {
        public static final Parcelable.Creator<ToolEdit> CREATOR = new Parcelable.Creator<ToolEdit>() {
            @Override
            public ToolEdit createFromParcel(Parcel in) {
                return new ToolEdit(in.readString(), in.readInt());
            }

            @Override
            public ToolEdit[] newArray(int size) {
                return new ToolEdit[size];
            }
        };

        public final String from;
        public final int toolId;

        public ToolEdit(String from, int toolId) {
            this.from = from;
            this.toolId = toolId;
        }

        @Override
        public void onResult(Context context, List<String> list, int actionFlag, boolean fromAd) {
            if (!list.isEmpty()) {
                EditV2Activity.launch(context, list.get(0), from, "", toolId);
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(from);
            dest.writeInt(toolId);
        }
    }
}
