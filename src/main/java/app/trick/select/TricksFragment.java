package app.trick.select;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import app.lazyload.fragment.LazyFragment;
import app.tricks.model.TricksItem;
import app.face.effect.config.ImageEncoder;
import app.face.effect.config.BackPressListener;
import app.face.effect.config.Refreshable;
import app.face.effect.config.Encoders;
import com.lanvorio.mmcameracts.R;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Hosts one child page at a time in fl_preview_tricks, either the selection page (FunctionListFragment or
 * TrickSelectFragment) or the TrickPreviewFragment preview, and keeps the values passed between them.
 */
public final class TricksFragment extends LazyFragment implements PreviewCallback, BackPressListener {
    public String type = "";
    public String menuId = "";
    public String imagePath = "";
    public String crop = "";
    public String gender = "";
    public String shadowPass = "";
    public String extId = "";
    public LazyFragment currentFragment;
    public ArrayList<TricksItem> dataList = new ArrayList<>();
    public String topicId = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 60001 is the request code used when opening the gallery
        if (60001 == requestCode) {
            // The gallery result is read as a data string; a cancelled pick or an empty result
            // leaves imagePath and the current page unchanged.
            String path = data == null ? null : data.getDataString();
            if (path == null) return;

            imagePath = path;

            showTricksPreview();
        }
    }

    @Override
    public boolean onBackPressed() {
        // For the selection page the press is forwarded but false is returned, so the activity
        // still handles it.
        if (currentFragment instanceof TrickSelectFragment || currentFragment instanceof FunctionListFragment) {
            Object backPressListener = currentFragment instanceof BackPressListener ? currentFragment : null;
            if (backPressListener != null) {
                ((BackPressListener) backPressListener).onBackPressed();
            }
            return false;
        } else if (currentFragment instanceof TrickPreviewFragment) {
            Object backPressListener = currentFragment instanceof BackPressListener ? currentFragment : null;
            // Returns true only if the preview reports that it consumed the press; a null listener
            // counts as not consumed.
            if (Intrinsics.areEqual((backPressListener != null ? (((BackPressListener) backPressListener).onBackPressed()) : null), true)) {
                return true;
            }
            // the preview did not consume the press, so go back to the selection page
            showTrickSelect();
            // The press is consumed here because the host swaps pages itself instead of letting
            // the activity close.
            return true;
        } else {
            return false;
        }
    }

    // Refreshes the current page when system dialogs are closed
    public final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only children implementing Refreshable react; the preview page is skipped unless it
            // implements it.
            Object refreshable = currentFragment instanceof Refreshable ? currentFragment : null;
            if (refreshable != null) {
                ((Refreshable) refreshable).refresh();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Activity activity = getActivity();
        if (activity != null) {
            // Registered on the activity, so it must be unregistered against the same activity in
            // lazyDestroy.
            activity.registerReceiver(closeReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
    }

    /**
     * Every value falls back to a default when arguments are missing or the key is absent, so the
     * fields are never null; crop falls back to "0", which pickImage reads as no cropping.
     */
    public final void readArguments() {
        String type = "";
        {
            Bundle args = getArguments();
            if (args != null) type = args.getString("extra_type");
            if (type == null) type = "";
        }
        this.type = type;

        String menuId = "";
        {
            Bundle args = getArguments();
            if (args != null) menuId = args.getString("extra_menu_id");
            if (menuId == null) menuId = "";
        }
        this.menuId = menuId;

        String crop = "0";
        {
            Bundle args = getArguments();
            if (args != null) crop = args.getString("crop");
            if (crop == null) crop = "0";
        }
        this.crop = crop;

        String gender = "";
        {
            Bundle args = getArguments();
            if (args != null) gender = args.getString("extra_gender");
            if (gender == null) gender = "";
        }
        this.gender = gender;

        String mTopicId = "";
        {
            Bundle args = getArguments();
            if (args != null) mTopicId = args.getString("mTopicId");
            if (mTopicId == null) mTopicId = "";
        }
        topicId = mTopicId;
    }

    @Override
    public void doLazyLoad(Bundle savedInstanceState) {
        super.doLazyLoad(savedInstanceState);
        setContentView(R.layout.fragment_preview_tricks);

        // Arguments must be read before showTrickSelect, which copies these fields back into the
        // child's arguments.
        readArguments();

        showTrickSelect();
    }

    @Override
    public void pickImage() {
        Activity activity = null;

        Context context = getContext();
        if (context instanceof Activity) activity = (Activity) context;

        if (activity != null) {
            ImageEncoder imageEncoder = Encoders.INSTANCE.getImageEncoder();
            if (imageEncoder != null) {
                // Cropping is requested for any crop value other than "0"; the request code must
                // match the one checked in onActivityResult.
                imageEncoder.openFaceCamera(activity, 60001, !Intrinsics.areEqual(crop, "0"));
            }
        }
    }

    public void showTricksPreview() {
        TrickPreviewFragment trickPreviewFragment = new TrickPreviewFragment();
        trickPreviewFragment.setCallback(this);
        {
            // The same Bundle instance is shared with the child, so these puts also change this
            // fragment's own arguments.
            Bundle args = getArguments();
            if (args != null) {
                args.putString("extra_menu_id", menuId);
                args.putString("extra_gender", gender);
                args.putString("image_path", imagePath);
                args.putString("extra_id", shadowPass);
                args.putString("extra_ext_id", extId);
                args.putParcelableArrayList("extra_data", dataList);
            }
            trickPreviewFragment.setArguments(args);
        }

        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_preview_tricks, trickPreviewFragment)
                .commitAllowingStateLoss();
        // Kept in step with the replaced child so back presses and refreshes reach the visible
        // page.
        currentFragment = trickPreviewFragment;
    }

    public void showTrickSelect() {
        LazyFragment f;

        // The "magic_face_value" type uses the FunctionListFragment list page; every other type uses
        // TrickSelectFragment.
        if (Intrinsics.areEqual(type, "magic_face_value")) {
            FunctionListFragment functionListFragment = new FunctionListFragment();
            functionListFragment.setCallback(this);
            {
                Bundle args = getArguments();
                if (args != null) {
                    args.putString("extra_menu_id", menuId);
                    args.putString("extra_gender", gender);
                    args.putString("extra_type", type);
                    args.putString("mTopicId", topicId);
                }
                functionListFragment.setArguments(args);
            }

            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_preview_tricks, functionListFragment)
                    .commitAllowingStateLoss();
            f = functionListFragment;
        } else {
            TrickSelectFragment trickSelectFragment = new TrickSelectFragment();
            trickSelectFragment.setCallback(this);
            {
                Bundle args = getArguments();
                if (args != null) {
                    args.putString("extra_menu_id", menuId);
                    args.putString("extra_gender", gender);
                    args.putString("extra_type", type);
                    args.putString("mTopicId", topicId);
                }
                trickSelectFragment.setArguments(args);
            }

            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_preview_tricks, trickSelectFragment)
                    .commitAllowingStateLoss();
            f = trickSelectFragment;
        }
        currentFragment = f;
    }

    @Override
    public void lazyDestroy() {
        super.lazyDestroy();
        // Exceptions are swallowed because unregistering a receiver that is not registered on this
        // activity throws.
        try {
            Activity activity = getActivity();
            if (activity != null) {
                activity.unregisterReceiver(closeReceiver);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onItemSelected(@org.jetbrains.annotations.NotNull TricksItem tap) {
        {
            // The item's type is stored as menuId, and its id as shadowPass, which
            // showTricksPreview passes on as "extra_id".
            String type = tap.getType();
            this.menuId = type != null ? type : "";
            String id = tap.getId();
            this.shadowPass = id != null ? id : "";
            String extId = tap.getImageUrl();
            this.extId = extId != null ? extId : "";
            String gender = tap.getSubtitle();
            this.gender = gender != null ? gender : "";
            // Cleared before refilling so items from an earlier selection never carry over to the
            // preview.
            this.dataList.clear();
            List<TricksItem> list = tap.getChildren();
            this.dataList.addAll(list != null ? list : CollectionsKt.emptyList());

        }
    }

}
