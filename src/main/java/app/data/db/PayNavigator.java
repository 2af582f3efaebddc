package app.data.db;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bramerel.edit.free.edit.SnapEditActivity;

import belveTo.CutoutEditActivity;
import app.share.MainActivity;

import app.camera.tabs.RecordsFragment;

import app.camera.core.StringDecoder;
import app.deeplink.DeepLinkManager;
import app.camera.ShareHolder;

import app.attribution.UserAttributionManager;

import kotlin.text.StringsKt;

public final class PayNavigator {
    public static final PayNavigator INSTANCE = new PayNavigator();

    public final Class<?> getActivityClass() {
        return MainActivity.class;
    }

    public final Fragment createRecordsFragment() {
        return new RecordsFragment();
    }

    public final void callMainActivity(FragmentActivity activity) {
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).refresh();
        }
    }

    public final boolean isEnvironmentBlocked(Context context) {
        return UserAttributionManager.INSTANCE.getAttrType(context)
                == UserAttributionManager.UserAttributionType.UNNATURAL;
    }

    public final boolean openEditor(Context context, String path, String thumbName, int type) {
        if (UserAttributionManager.INSTANCE.isUnnatural(context)) {
            SnapEditActivity.start(context, path, thumbName, type);
            return true;
        }
        return false;
    }

    public final void openMainPage(Activity activity, boolean newTask, String from) {
        Intent i = new Intent(activity, MainActivity.class);
        i.setFlags(newTask ? Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK : Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra(StringDecoder.decode(""), from);
        i.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        activity.startActivity(i);
    }

    public final void openMainOrEditor(Activity activity, boolean newTask, String filePath, String deepLink,
            String from) {
        Intent i = new Intent(activity, MainActivity.class);
        i.setFlags(newTask ? Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK : Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra(StringDecoder.decode(""), filePath);
        i.putExtra(StringDecoder.decode(""), from);
        i.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        // Matching files open CutoutEditActivity on top of the main page
        if (StringsKt.contains(filePath,
                StringDecoder.decode(""),
                false)
                && StringsKt.startsWith(filePath, StringDecoder.decode(""), false)) {
            Intent scan = new Intent(activity, CutoutEditActivity.class);
            scan.putExtra(StringDecoder.decode(""), ShareHolder.holder.getNoticeParams());
            scan.putExtra(StringDecoder.decode(""), true);
            scan.putExtra(StringDecoder.decode(""), ShareHolder.holder.getListItem());
            activity.startActivities(new Intent[]{i, scan});
        } else {
            activity.startActivity(i);
            DeepLinkManager.INSTANCE.openDeepLink(deepLink, activity, from);
        }
    }

    public final Class<MainActivity> getMainActivityClass() {
        return MainActivity.class;
    }

    public final String normalize(String str) {
        return "";
    }
}
