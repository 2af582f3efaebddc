/*
 * Shows a full-screen share picker whose grid lists share targets, and sends the share content to
 * the chosen one. The constructor stores the share strings in the arguments bundle, and onCreate
 * reads them back into the fields, so both newly built and re-created instances end up with the
 * same values. onCreate also starts a background load of imageUrl into bitmap. When the view is
 * created, setupViews fills the grid from buildShareList, and the adapter calls back onAppSelected
 * or onMoreClicked. Both callbacks require a non-empty share_url before calling shareTo: a
 * selected app gets a com.tencent.mm webpage share, and the "more" action (null appInfo) hands
 * text and an existing imagePath to ShareIntents.
 */
package app.feature.share.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import bolts.Task;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.lanvorio.mmcameracts.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import photo.wxshare.helper.ShareMedia;
import photo.wxshare.helper.wechat.WeChatHelper;
import app.feed.moment.ui.publish.ShareIntents;
import app.share.adapter.ShareListAdapter;
import app.share.launch.ShareAppInfo;
import app.camera.ShareTargets;
import app.lazyload.common.toast.ToastUtils;

import android.text.TextUtils;
import kotlin.Unit;

/**
 * Bottom-sheet style full-screen share picker; the fields are kept in the arguments, so a
 * re-created instance reads them back in onCreate.
 */
public final class ShareDialogFragment extends DialogFragment implements ShareListAdapter.ListSelectListener {

    /**
     * Set by the background load in onCreate. It stays null until that load finishes, or for good
     * if imageUrl is empty or the load throws, and shareTo then decodes a packaged resource
     * instead.
     */
    public Bitmap bitmap;

    @Nullable
    public String text;
    @Nullable
    public String imagePath;

    @Nullable
    public String share_url;
    @Nullable
    public String share_title;
    @Nullable
    public String imageUrl;
    @Nullable
    public String share_des;

    /**
     * Each value goes both into its field and into the arguments bundle under its key. onCreate
     * then overwrites the fields from that bundle, so the bundle is what survives re-creation.
     */
    public ShareDialogFragment(@Nullable String text, @Nullable String imagePath,
                               @Nullable String share_url, @Nullable String share_title,
                               @Nullable String imageUrl, @Nullable String share_des) {
        this.text = text;
        this.imagePath = imagePath;
        this.share_url = share_url;
        this.share_title = share_title;
        this.imageUrl = imageUrl;
        this.share_des = share_des;
        Bundle args = new Bundle();
        args.putString("text", text);
        args.putString("image_path", imagePath);
        args.putString("share_url", share_url);
        args.putString("share_title", share_title);
        args.putString("image_url", imageUrl);
        args.putString("share_des", share_des);
        setArguments(args);
    }

    /**
     * The framework re-creates fragments through this constructor and then hands back the saved
     * arguments, which onCreate reads into the share fields.
     */
    public ShareDialogFragment() {
        this(null, null, null, null, null, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both constructors call setArguments, so requireArguments finds a bundle for any instance
        // built through them.
        Bundle args = requireArguments();
        text = args.getString("text");
        imagePath = args.getString("image_path");
        share_url = args.getString("share_url");
        share_title = args.getString("share_title");
        imageUrl = args.getString("image_url");
        share_des = args.getString("share_des");
        this.setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

        // Only a non-empty imageUrl starts a load, so a missing URL leaves bitmap null.
        if (imageUrl != null && !TextUtils.isEmpty(imageUrl)) {

            // preload the share thumbnail off the main thread
            Task.callInBackground(() -> {

                // get() blocks the background thread until the image is decoded at full size. If
                // it throws, the assignment never happens.
                bitmap = Glide.with(ShareDialogFragment.this).asBitmap().load(imageUrl).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                return Unit.INSTANCE;
            });

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        // Without a dialog window, no view is inflated, and onViewCreated and setupViews are not
        // reached.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null) {
            return null;
        }
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Together with the full-size width and height and bottom gravity below, the window covers
        // the screen and enters with the bottom-sheet slide animation.
        lp.windowAnimations = org.lorvaria.mediation.ssp.R.style.Animation_Design_BottomSheetDialog;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (getDialog() != null) {
            // Outside touches do nothing. Closing comes instead from tapping the container that
            // setupViews wires to dismiss.
            getDialog().setCanceledOnTouchOutside(false);
        }
        return inflater.inflate(R.layout.wd, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    @Override
    public void onAppSelected(ShareAppInfo appInfo) {
        final Context ctx = getContext();
        // The checks run in order: context, appInfo, share_url, then installation. Only a target
        // that passes all of them reaches shareTo.
        if (ctx == null) return;
        if (appInfo == null) return;
        if (!hasShareUrl()) {
            ToastUtils.show(ctx, getString(R.string.akf));
            return;
        }

        if (!isAppInstalled(ctx, appInfo.getPackageName())) {
            String format = ctx.getString(R.string.akl);
            // Puts the chosen app's display name into the not-installed message before it is shown
            // as a toast.
            String format1 = String.format(format, appInfo.getAppName());
            ToastUtils.show(ctx, format1);
            return;
        }

        shareTo(appInfo);
    }

    public final void setupViews() {
        // Recomputes the target list each time the view is set up, using buildShareList.
        final ShareListAdapter shareListAdapter = new ShareListAdapter(getContext(), buildShareList(), this, 1, false);

        // With at most 3 items and 3 vertical spans below, the grid shows a single row.
        shareListAdapter.setMaxCount(3);
        final RecyclerView shareList = getView() == null ? null : getView().findViewById(com.filter.camera.lite.R.id.dialog_h5_share_list);
        if (shareList != null) {
            shareList.setAdapter(shareListAdapter);
            shareList.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        }

        final FrameLayout share_container = getView() == null ? null : getView().findViewById(com.filter.camera.lite.R.id.fl_share_container);
        if (share_container != null) {
            // Taps on the full-screen container outside the content area close the picker.
            share_container.setOnClickListener(v -> dismiss());
        }
        final LinearLayout ll_share_content = getView() == null ? null : getView().findViewById(com.filter.camera.lite.R.id.ll_share_content);
        if (ll_share_content != null) {
            // consume clicks on the content so they don't reach the dismissing container
            ll_share_content.setOnClickListener(v -> {
            });
        }
    }

    public final void showIn(@NonNull FragmentActivity act) {
        try {
            // Exceptions from show(), such as when the activity has already saved its state, are
            // swallowed, so in that case the picker just does not appear.
            show(act.getSupportFragmentManager(), "transmit");
        } catch (Exception ignored) {

        }
    }

    public final List<ShareAppInfo> buildShareList() {
        // Edits and insertions go into the list object getSendApps returned, and the result is a
        // copy of it.
        List<ShareAppInfo> shareAppInfoList = ShareTargets.getInstance().getSendApps();
        final List<ShareAppInfo> list = new ArrayList<>();
        if (shareAppInfoList != null) {
            boolean isExistWeChat = false;
            // The explicit Iterator is needed so entries can be removed during the loop. Example:
            // [mm/AddFavoriteUI, mm/ShareImgUI, other] becomes [mm/ShareImgUI relabeled with the
            // aum string, other].
            Iterator<ShareAppInfo> shareIterator = shareAppInfoList.iterator();
            while (shareIterator.hasNext()) {
                ShareAppInfo shareAppInfo = shareIterator.next();
                if ("com.tencent.mm".equals(shareAppInfo.getPackageName())) {
                    isExistWeChat = true;
                    if ("com.tencent.mm.ui.tools.AddFavoriteUI".equals(shareAppInfo.getLauncherName())) {
                        shareIterator.remove();
                    } else if ("com.tencent.mm.ui.tools.ShareToTimeLineUI".equals(shareAppInfo.getLauncherName())) {
                        shareAppInfo.setAppName(getString(R.string.aup));
                        shareAppInfo.setIconResId(R.drawable.ami);
                    } else {
                        shareAppInfo.setAppName(getString(R.string.aum));
                        shareAppInfo.setIconResId(R.drawable.akk);
                    }
                }
            }
            // WeChat not found: add the friends and timeline entries at the top
            if (!isExistWeChat) {
                ShareAppInfo shareAppInfo = new ShareAppInfo();
                shareAppInfo.setAppName(getString(R.string.aum));
                shareAppInfo.setIconResId(R.drawable.akk);
                shareAppInfo.setPackageName("com.tencent.mm");
                shareAppInfo.setLauncherName("com.tencent.mm.ui.tools.ShareImgUI");
                // The two inserted entries go to indices 0 and 1, ahead of every existing target.
                // isExistWeChat was set by any com.tencent.mm entry, even one that was removed.
                shareAppInfoList.add(0, shareAppInfo);

                ShareAppInfo shareAppInfo1 = new ShareAppInfo();
                shareAppInfo1.setAppName(getString(R.string.aup));
                shareAppInfo1.setIconResId(R.drawable.ami);
                shareAppInfo1.setPackageName("com.tencent.mm");
                shareAppInfo1.setLauncherName("com.tencent.mm.ui.tools.ShareToTimeLineUI");
                shareAppInfoList.add(1, shareAppInfo1);
            }
        }
        // A null or empty source yields an empty, non-null list.
        boolean isEmpty = (shareAppInfoList == null || shareAppInfoList.isEmpty());
        if (!isEmpty) {
            list.addAll(shareAppInfoList);
        }
        return list;
    }

    public final void shareTo(ShareAppInfo appInfo) {
        if (appInfo != null) {
            // Uses the preloaded thumbnail if it has arrived, otherwise a decoded packaged
            // resource.
            Bitmap bmp = bitmap != null ? bitmap : BitmapFactory.decodeResource(getResources(), R.mipmap.c);
            FragmentActivity activity = getActivity();
            if (activity != null) {
                // Every non-null appInfo takes this path. The boolean is true only for the
                // ShareToTimeLineUI launcher, and the link, thumbnail, title and description come
                // from the fields.
                WeChatHelper.Companion.getInstance().share(activity, ShareMedia.createWebpage(
                        "com.tencent.mm.ui.tools.ShareToTimeLineUI".equals(appInfo.getLauncherName()),
                        share_url,
                        bmp,
                        share_title,
                        share_des
                ));
            }
        } else {
            // Reached from onMoreClicked. noImage stays true unless imagePath names a file that
            // exists, and only then is that path added to the list.
            final ArrayList<String> imageUrls = new ArrayList<>();
            boolean noImage = true;
            if (imagePath != null) {
                File file = new File(imagePath);
                if (file.exists()) {
                    noImage = false;
                    imageUrls.add(imagePath);
                }
            }

            // Passes no appInfo and a null for the fourth argument, together with text and the
            // image list built above.
            ShareIntents.share(getActivity(), appInfo, text, null, imageUrls, noImage);
        }
    }

    public final boolean isAppInstalled(Context ctx, String packageName) {
        // Null or empty package names count as not installed, without asking PackageManager.
        if (packageName == null || (TextUtils.isEmpty(packageName))) {
            return false;
        }
        boolean hasInstalled;
        try {
            PackageManager pm = ctx.getPackageManager();
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // the catch turns that, or any other exception, into false.
            hasInstalled = pm.getPackageInfo(packageName, 0) != null;
        } catch (Exception e) {
            hasInstalled = false;
        }
        return hasInstalled;
    }


    @Override
    public void onMoreClicked() {
        // Uses the same share_url check and toast as onAppSelected before the generic share.
        if (!hasShareUrl()) {
            ToastUtils.show(getActivity(), getString(R.string.akf));
            return;
        }

        shareTo(null);
    }

    public final boolean hasShareUrl() {
        // An empty string counts as no URL, just like null.
        return share_url != null && !TextUtils.isEmpty(share_url);
    }

}
