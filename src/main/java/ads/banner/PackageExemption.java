package ads.banner;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

import app.album.model.ResultCallback;
import app.common.util.AppInfoFacade;
import app.data.model.entity.notice.NoticeParams;
import app.settings2.SettingsFacade;
import app.share.SplashActivity;
import belveTo.CutoutEditActivity;
import kotlin.collections.CollectionsKt;

/**
 * The picker's result for the cutout editor: opens the first chosen photo there for a source,
 * with the editor's tag flag. Also the checks for packages exempt from or restricted in features.
 */
public final class PackageExemption implements ResultCallback, Parcelable {

    public static final Parcelable.Creator<PackageExemption> CREATOR = new Parcelable.Creator<PackageExemption>() {
        @Override
        public PackageExemption createFromParcel(Parcel in) {
            return new PackageExemption(in.readString(), in.readInt() != 0);
        }

        @Override
        public PackageExemption[] newArray(int size) {
            return new PackageExemption[size];
        }
    };

    public final String source;
    public final boolean tag;

    public PackageExemption(String source) {
        this(source, false);
    }

    public PackageExemption(String source, boolean tag) {
        this.source = source;
        this.tag = tag;
    }

    /** The activity that the launcher shortcuts open: the launcher, which hands their tag on. */
    public static Class<? extends Activity> getTargetClass() {
        return SplashActivity.class;
    }

    /** True when the cloud list of exempt packages names this app's package. */
    public static boolean isExempt() {
        Context context = AppInfoFacade.getContext();
        String packages = SettingsFacade.getStringOr("package_exemption.prop", "packages", "");
        if (context == null || TextUtils.isEmpty(packages)) {
            return false;
        }
        for (String name : packages.split(",")) {
            if (name.trim().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isRestricted() {
        return AppInfoFacade.isRestricted();
    }

    @Override
    public void onResult(Context context, List<String> list, int actionFlag, boolean from) {
        String path = CollectionsKt.getOrNull(list, 0);
        if (path == null) {
            return;
        }
        NoticeParams params = new NoticeParams();
        params.source = source;
        CutoutEditActivity.startOther(context, params, path, tag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(source);
        out.writeInt(tag ? 1 : 0);
    }
}
