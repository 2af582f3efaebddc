/*
 * Shows a screenshot at reduced size and offers ways to share it. launchPreview starts the
 * activity with the image path through a PendingIntent. onCreate reads that path, sizes and loads
 * the preview, then wires the buttons. Most buttons share directly through ShareHelper and close;
 * the general share button opens ShareLauncher for a result and stays open, and onActivityResult
 * reports the chosen destination.
 */
package app.share;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;

import app.ui.page.misc.Analytics;
import app.camera.core.ShareHelper;
import app.config5.CameraShareConfig;
import app.share.launch.ShareLauncher;
import app.stats.bridge.EventReportKt;
import app.stats.bridge.StatEvents;
import app.stats.bridge.StatsFacade;

public class ScreenshotPreviewActivity extends FragmentActivity implements DialogInterface.OnDismissListener {

    public String imagePath;

    public ImageView previewImage;

    public static void launchPreview(Context context, String path) {
        Intent intent = new Intent(context, ScreenshotPreviewActivity.class);
        // NEW_TASK lets the activity start from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("img_path", path);
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent, 0);
        try {
            pi.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is ignored; only request 1001 with RESULT_OK is reported, passing
        // its to_destination extra.
        if (data == null) {
            return;
        }
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            String packageName = data.getStringExtra("to_destination");
            EventReportKt.reportNoNameEvent("screenshot_window_ui", null, null, packageName);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bc);
        imagePath = getIntent().getStringExtra("img_path");
        // initPreview must run before bindClicks, which sets a listener on the previewImage view
        // that initPreview looks up.
        initPreview();
        bindClicks();
        StatsFacade.logStatMinimal("screen_shot_ui", null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Analytics.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        StatEvents.logSimpleStat("screenshot_window", null, null);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    public void onCloseClicked() {
        finish();
    }

    public void onShareClicked() {
        ArrayList<String> images = new ArrayList<String>();
        images.add(imagePath);
        // Request code 1001 routes the result back to onActivityResult. Unlike shareTo, this does
        // not finish, so the activity is still there to receive it.
        ShareLauncher.start(this, images, false, CameraShareConfig.getInstance().getMessage("screen_shot_ui"), 1001);
        StatsFacade.logStatMinimal("share_float_window", "screenshot_window");
    }

    public final void bindClicks() {
        // Tapping the image passes id 0; each button passes its own fixed id.
        previewImage.setOnClickListener(view -> shareTo(0));
        findViewById(R.id.yi).setOnClickListener(view -> onCloseClicked());
        findViewById(R.id.a20).setOnClickListener(view -> onShareClicked());
        findViewById(R.id.yz).setOnClickListener(view -> shareTo(10010));
        findViewById(R.id.a0m).setOnClickListener(view -> shareTo(10008));
        findViewById(R.id.y7).setOnClickListener(view -> shareTo(10009));
        findViewById(R.id.a2o).setOnClickListener(view -> shareTo(10003));
    }

    public void shareTo(int id) {
        ShareHelper.share(this, imagePath, "screenshot_window", "screenshot_window", id);
        // Every direct share closes the preview right after handing off the path.
        finish();
    }

    public final void initPreview() {
        previewImage = findViewById(R.id.zz);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding only the bounds reads the image size without loading pixels; Glide does the
        // real loading below.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        ViewGroup.LayoutParams layoutParams = previewImage.getLayoutParams();
        // The view is sized to 40% of the image in integer math, so 1080 by 2340 gives 432 by 936.
        layoutParams.width = options.outWidth * 4 / 10;
        layoutParams.height = options.outHeight * 4 / 10;
        previewImage.setLayoutParams(layoutParams);
        Glide.with(this).load(imagePath).into(previewImage);
    }

}
