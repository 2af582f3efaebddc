/*
 * Shows the end screen of the photo-with-music flow: it reads a MusicBean from the launching
 * intent, shows its cover in the photo button, and turns each button tap into a report under the
 * music_end_page event plus a navigation step. Callers start it through Companion.start with
 * startActivityForResult. It hands back RESULT_OK from the ok button or the custom code 3 from the
 * again button, while back leaves the default result. The photo and preview buttons both open the
 * same music preview launcher with the current bean.
 */
package com.music;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.lanvorio.mmcameracts.R;

import app.share.WebPageActivity;

import app.image.PermissionHelper;
import app.music.MusicBean;
import app.music.MusicPreviewLauncherKt;
import app.lazyload.fragment.DialogHostActivity;
import app.stats.bridge.EventReportKt;
import app.camera.ClickGuard;
import app.config4.FeatureConfig;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 图片音乐页面
 */
public final class MusicPhotoFinishActivity extends DialogHostActivity
        implements View.OnClickListener {

    /**
     * View fields are filled by initViews from the layout; findViewById gives null for an absent
     * id, so each listener setup checks its view first.
     */
    public  ImageView backButton;
    public  TextView okButton;
    public  ImageView photoButton;
    public  View againButton;
    public  View previewButton;
    public  TextView feedbackButton;
    public  TextView vipTipView;
    /**
     * Bean read from the MUSIC_RECORD extra in onCreate; when the extra is absent it is null, the
     * cover request then gets a null path and the preview launches receive null.
     */
    public MusicBean musicBean;
    public static final Companion Companion = new Companion(null);

    @Override
    public int getLayoutResId() {
        return R.layout.ay;
    }

    @Override
    public void onBackPressed() {
        // Super runs before the report, so the back event is still recorded while the activity is
        // already finishing.
        super.onBackPressed();
        reportAction("back");
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickGuard rejects are dropped before any report or navigation.
        if (!ClickGuard.isClickAllowed()) {
            return;
        }
        switch (v.getId()) {
            case R.id.a11:
                reportAction("photo");
                MusicPreviewLauncherKt.launch$default(this, this.musicBean, "music_end_page", false, 8, null);
                return;
            case R.id.a9d:
                reportAction("preview");
                MusicPreviewLauncherKt.launch$default(this, this.musicBean, "music_end_page", false, 8, null);
                return;
            case R.id.zf:
                reportAction("back");
                finish();
                return;
            case R.id.ayk:
                reportAction("feedback");
                // Opens the feedback web page in a new task, passing its title from a string
                // resource and the page address as extras; this page stays open.
                Intent i2 = new Intent(this, WebPageActivity.class);
                i2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i2.putExtra("extra_title", getString(R.string.v9));
                i2.putExtra("extra_url", "https://wj.qq.com/s2/11582532/7c03");
                startActivity(i2);
                return;
            case R.id.ays:
                reportAction("ok");
                // The ok button returns RESULT_OK to the activity that started this page through
                // Companion.start.
                setResult(Activity.RESULT_OK);
                finish();
                return;
            case R.id.b1g:
                PermissionHelper.INSTANCE.prepare(this, "");
                reportAction("again");
                // Result code 3 asks the caller to start over
                setResult(3);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bean must be read before initViews, because initViews loads the cover from it.
        this.musicBean = (MusicBean) getIntent().getParcelableExtra("MUSIC_RECORD");
        initViews();
        EventReportKt.reportDurationEventDefault("music_end_page", null, null, null, null, null, null, null, null, null, null, 2046, null);
    }

    public final void initViews() {
        this.backButton = (ImageView) findViewById(R.id.zf);
        this.okButton = (TextView) findViewById(R.id.ays);
        this.againButton = findViewById(R.id.b1g);
        this.photoButton = (ImageView) findViewById(R.id.a11);
        this.previewButton = findViewById(R.id.a9d);
        this.feedbackButton = (TextView) findViewById(R.id.ayk);
        this.vipTipView = (TextView) findViewById(R.id.b3f);
        ImageView imageView = this.backButton;
        if (imageView != null) {
            imageView.setOnClickListener(this);
        }
        TextView textView = this.okButton;
        if (textView != null) {
            textView.setOnClickListener(this);
        }
        View view = this.againButton;
        if (view != null) {
            view.setOnClickListener(this);
        }
        View view2 = this.previewButton;
        if (view2 != null) {
            view2.setOnClickListener(this);
        }
        TextView textView2 = this.feedbackButton;
        if (textView2 != null) {
            textView2.setOnClickListener(this);
        }
        ImageView imageView2 = this.photoButton;
        if (imageView2 != null) {
            imageView2.setOnClickListener(this);
        }
        // The tip text is one of two string resources, chosen by whether the VIP feature is
        // enabled.
        if (FeatureConfig.isVipEnabled()) {
            TextView textView3 = this.vipTipView;
            if (textView3 != null) {
                textView3.setText(R.string.a5p);
            }
        } else {
            TextView textView4 = this.vipTipView;
            if (textView4 != null) {
                textView4.setText(R.string.a5o);
            }
        }
        // Glide loads the cover file path into the photo button, with the request bound to this
        // activity.
        RequestManager requestManager = Glide.with(this);
        MusicBean musicBean = this.musicBean;
        RequestBuilder<Drawable> load = requestManager.load(musicBean != null ? musicBean.getCoverPath() : null);
        ImageView imageView3 = this.photoButton;
        load.into(imageView3);
    }

    /**
     * Every button action is reported as a detail event of music_end_page, with the action name as
     * the third argument and the other arguments null.
     */
    public final void reportAction(String name) {
        EventReportKt.reportDetailEventDefault("music_end_page", null, name, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131066, null);
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Stores the bean under the same MUSIC_RECORD key that onCreate reads and starts the page
         * for a result, so the caller receives RESULT_OK or 3 under the given requestCode.
         */
        public final void start(Activity context, int requestCode, MusicBean bean) {
            Intent intent = new Intent(context, MusicPhotoFinishActivity.class);
            intent.putExtra("MUSIC_RECORD", bean);
            context.startActivityForResult(intent, requestCode);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
