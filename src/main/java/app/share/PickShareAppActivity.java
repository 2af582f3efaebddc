/*
 * Shows a bottom sheet of share targets in a four-column, two-row grid over a background that
 * closes the screen when tapped. onCreate inflates the layout, wires the views, then parseIntent
 * reads the extras and hands them to a MomentSharePresenter built with this activity as its view.
 * The callback stored through setCallback is what later item taps report to. The sheet slides up
 * from below once its first layout pass gives it a height.
 */
package app.share;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import app.ui.page.base.BaseActivity;
import app.ad.util.DisplayUtils;
import app.feed.moment.ui.publish.PublishCallback;
import app.feed.moment.ui.publish.PublishView;
import app.feed.moment.ui.publish.MomentSharePresenter;
import app.share.launch.ShareAppInfo;
import com.lanvorio.mmcameracts.R;
import app.camera.ClickGuard;
import app.lazyload.common.toast.ToastUtils;

public class PickShareAppActivity extends BaseActivity implements PublishView, View.OnClickListener {
    /**
     * Matches the four-by-two grid; with more targets than this, the last cell turns into a "more"
     * entry.
     */
    private static final int MAX_ICON_NUM = 8;
    private static final String SHARE_SINGLE_IMAGE = "share_single_image";
    private static final String SHARE_TEXT = "text_to_show";
    /**
     * Full target list from showShareApps, which can be longer than the eight cells shown; onClick
     * looks up tapped items in it.
     */
    public ArrayList<ShareAppInfo> appTargets;
    public View contentView;
    public GridLayout gridLayout;
    public ArrayList<String> imagePaths;
    public Uri h5Url;
    public PublishCallback shareHandler;
    public ObjectAnimator slideAnimator;
    /**
     * Defaults that stay in place when the activity has no intent.
     */
    public boolean onlyText = false;
    public String text = null;
    public boolean singleImage = true;
    public boolean fromMoment;

    private static final String SHARE_IMAGES = "share_images_file_path";
    private static final String SHARE_FROM_MOMENT = "share_from_moment";
    private static final String SHARE_ONLY_TEXT = "share_only_text";
    private static final String SHARE_H5_URL = "share_h5_url";

    /**
     * Sets only the text, image paths and single-image flag, so parseIntent reads only-text and
     * from-moment as false and the H5 URL as null; passing null images therefore closes the screen
     * with an error toast.
     */
    public static Intent createIntent(Activity activity , ArrayList<String> images , boolean singleImage , String text) {
        Intent intent = new Intent(activity,PickShareAppActivity.class);
        intent.putExtra(SHARE_TEXT,text);
        intent.putStringArrayListExtra(SHARE_IMAGES,images);
        intent.putExtra(SHARE_SINGLE_IMAGE,singleImage);
        return intent;
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the close fades out instead of using the default window
        // animation.
        overridePendingTransition(android.R.anim.fade_in , android.R.anim.fade_out);
    }

    @Override
    public void onClick(View v) {
        if (!ClickGuard.canClick()) {
            return;
        }
        Object tag = v.getTag();
        if (tag != null && (tag instanceof ShareAppInfo)) {
            // Example with ten targets: indices 0 to 6 share directly and index 7, the "more"
            // cell, calls onMoreClicked; with eight or fewer, index 7 shares like the others.
            int index = appTargets.indexOf(tag);
            if (appTargets.size() <= MAX_ICON_NUM || index < MAX_ICON_NUM - 1) {
                shareTo((ShareAppInfo) tag);
            } else {
                onMoreClicked();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.social_mask_color);
        setContentView(getContentLayoutId());
        initViews();
        parseIntent();
        // shareHandler is used right after parseIntent, so setCallback must have run by this point
        // or this line throws.
        shareHandler.onTagsLoaded(this.imagePaths);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ending rather than cancelling jumps the sheet to its resting position, so it is not left
        // partly off screen.
        if (slideAnimator != null && slideAnimator.isRunning()) {
            slideAnimator.end();
        }
    }

    public void onMoreClicked() {
        shareHandler.onSwitchChanged(true);
    }

    public final void slideIn() {
        // Starts one full height below the resting spot; for a 600px sheet translationY goes from
        // 600 to 0 over 300 ms.
        slideAnimator = ObjectAnimator.ofFloat(contentView, "translationY", new float[]{(float) contentView.getHeight(), 0.0f});
        slideAnimator.setDuration(300);
        slideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The listener removes itself, so this check runs once; the sheet is made visible
                // only when the slide begins, unless the screen is already closing.
                slideAnimator.removeListener(this);
                if (isFinishing()) {
                    slideAnimator.end();
                } else {
                    contentView.setVisibility(View.VISIBLE);
                }
            }
        });
        slideAnimator.start();
    }

    public final void initViews() {
        contentView = findViewById(R.id.shareContent);
        // Waits for the first layout so getHeight is no longer zero when slideIn reads it.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The removal method was renamed at API 16; the older name is used below that
                // level.
                if (Build.VERSION.SDK_INT >= 16) {
                    // Removing the listener first keeps later layout passes from starting the
                    // slide again.
                    contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                if (!isFinishing()) {
                    slideIn();
                }
            }
        });
        ((FrameLayout) findViewById(R.id.act_pick_share_background)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        gridLayout = (GridLayout) findViewById(R.id.gridLayout);
    }

    public int getContentLayoutId() {
        return R.layout.activity_pick_share_app;
    }

    public final View createAppItemView(int index, ArrayList<ShareAppInfo> targets) {
        if (index >= targets.size()) {
            return null;
        }
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        View item = inflater.inflate(R.layout.share_apps_grid_item, null, false);
        int paddingHorizontal = (int) getResources().getDimension(R.dimen.dimen_10dp);
        // Example: a 1080px-wide screen with 10dp equal to 30px gives (1080 - 60) / 4 = 255px per
        // cell.
        params.width = (DisplayUtils.getScreenSize(this).x - (paddingHorizontal * 2)) / 4;
        params.height = GridLayout.LayoutParams.WRAP_CONTENT;
        item.setLayoutParams(params);
        View itemRoot = item.findViewById(R.id.item_root);
        ImageView imageView = (ImageView) item.findViewById(R.id.appIcon);
        TextView textView = (TextView) item.findViewById(R.id.appName);
        itemRoot.setOnClickListener(this);
        ShareAppInfo target = targets.get(index);
        // The tag lets onClick recover the target and find its index in appTargets.
        itemRoot.setTag(target);
        // With more than eight targets the last grid cell becomes a "more" entry.
        if (index == 7 && targets.size() > 8) {
            // The literals 7 and 8 here must stay in step with MAX_ICON_NUM in onClick, or the
            // "more" cell would share instead of expanding.
            imageView.setImageResource(R.drawable.common_icon_more);
            imageView.setColorFilter(getResources().getColor(R.color.social_mask_color));
            textView.setText(R.string.store_more);
            return item;
        } else if (target.getPackageName() != null) {
            try {
                imageView.setImageDrawable(getPackageManager().getActivityIcon(new ComponentName(target.getPackageName(), target.getLauncherName())));
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        // The "more" branch returns early, so its label is not overwritten with the target's name.
        textView.setText(target.getAppName());
        return item;
    }

    @Override
    public void setCallback(PublishCallback callback) {
        shareHandler = callback;
    }

    public final void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            onlyText = intent.getBooleanExtra(SHARE_ONLY_TEXT, false);
            singleImage = intent.getBooleanExtra(SHARE_SINGLE_IMAGE, true);
            h5Url = (Uri) intent.getParcelableExtra(SHARE_H5_URL);
            imagePaths = intent.getStringArrayListExtra(SHARE_IMAGES);
            text = intent.getStringExtra(SHARE_TEXT);
            fromMoment = intent.getBooleanExtra(SHARE_FROM_MOMENT, false);
            MomentSharePresenter presenter = new MomentSharePresenter(this);
            presenter.setFromDetail(fromMoment);
            // Text-only sharing wins over images; with neither text-only nor images, the screen
            // closes and shows a toast.
            if (onlyText) {
                presenter.onTagInput(text);
            } else if (imagePaths != null) {
                presenter.onImageSelected(singleImage , h5Url);
            } else {
                finish();
                // Uses the application context because this activity is already finishing.
                ToastUtils.show(getApplicationContext(), getString(R.string.error_msg_no_file_information));
            }
        }
    }

    @Override
    public void showShareApps(ArrayList<ShareAppInfo> apps) {
        appTargets = apps;
        // Clearing first makes a repeated call replace the grid instead of appending to it.
        gridLayout.removeAllViews();
        gridLayout.setColumnCount(4);
        gridLayout.setRowCount(2);
        // Caps the cells at eight; since every index is below apps.size(), createAppItemView gets
        // a valid index each time.
        int count = Math.min(8, apps.size());
        for (int i = 0; i < count; i++) {
            View itemView = createAppItemView(i, apps);
            if (itemView == null) {
                return;
            }
            gridLayout.addView(itemView);
        }
    }

    public void shareTo(ShareAppInfo appInfo) {
        // Always passes the text read from the intent and true, whichever target was tapped.
        shareHandler.onShareAppClicked(appInfo, text, true);
    }
}
