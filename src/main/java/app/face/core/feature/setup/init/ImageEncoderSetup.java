package app.face.core.feature.setup.init;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.lanvorio.mmcameracts.R;

import java.util.List;

import app.share.MediaSelectActivity;
import ads.banner.AdBanner;
import ads.banner.FeedAdAdapter;
import app.camera.page.FaceValueConfig;
import app.camera.core.ui.linktext.PrivacyLinks;
import app.album.model.ReadOnlyOptions;
import app.data.model.entity.notice.NoticeParams;
import app.score.market.EditActivityLauncher;
import app.lib.camera.core.image.camera.BitmapChecks;
import app.camera.menu.BitmapSaver;
import kotlin.jvm.internal.Intrinsics;
import app.face.effect.config.Encoders;
import app.face.effect.config.ImageEncoder;
import app.face.effect.config.MaterialFilter;
import app.face.effect.config.ResponseReader;

public final class ImageEncoderSetup {
    public static final ImageEncoderSetup INSTANCE = new ImageEncoderSetup();

    public final void init() {
        //编辑回调监听=============================================================
        Encoders.INSTANCE.register(new ImageEncoder() {
            @Override
            public String saveBitmap(Context context, Bitmap bitmap, boolean z) {
                return BitmapSaver.saveBitmap(context, bitmap, z);
            }

            @Override
            public void launchEditor(Context context, String str, String moduleType, NoticeParams menuPage, String title) {
                // Only the exact title "photo_age" gives 1; any other title, including null, gives
                // 0.
                int photoAge = "photo_age".equals(title) ? 1 : 0;
                // A null context skips launching the editor without any error.
                if (context != null) {
                    EditActivityLauncher.launch$default(context, str, moduleType, menuPage, null, 1, 1, photoAge, 16, null);
                }
            }

            @Override
            public void applyLinkText(Context context, TextView textView) {
                // Any exception while applying link text is swallowed, so callers never see it.
                try {
                    PrivacyLinks.setPrivacyLink(context, textView);
                } catch (Exception unused) {
                }
            }

            @Override
            public int getBackRawRes() {
                return R.raw.f;
            }

            @Override
            public boolean check(Bitmap bitmap) {
                return BitmapChecks.isValidBitmap(bitmap);
            }

            @Override
            public ResponseReader createFilter(String name) {
                // The name argument is ignored; every call returns a new MaterialFilter.
                return new MaterialFilter();
            }

            @Override
            public String pickRandomFace(boolean face) {
                if (face) {
                    List<String> config = FaceValueConfig.SharedHolder.INSTANCE.getConfig().getMaleNames();
                    // Math.random() is in [0,1), so the index is 0..size-1; for example, size 4
                    // and 0.9 give index 3. An empty list throws IndexOutOfBoundsException.
                    return config.get((int) (Math.random() * config.size()));
                } else {
                    List<String> config = FaceValueConfig.SharedHolder.INSTANCE.getConfig().getFemaleNames();
                    return config.get((int) (Math.random() * config.size()));
                }
            }

            @Override
            public void openFaceCamera(Activity cxt, int requestCode, boolean crop) {
                Intrinsics.checkNotNull(cxt, "cxt");
                MediaSelectActivity.Companion companion = MediaSelectActivity.Companion;
                ReadOnlyOptions.OptionsBuilder builder = new ReadOnlyOptions.OptionsBuilder();
                // The caller's code (60001) comes back with the picked photo, as the request code.
                builder.setRequestCode(requestCode);
                builder.setShowCamera(true);
                // Multi-select is on, but setMaxCount below still limits picking to one item.
                builder.setMultiSelect(true);
                builder.setEnableEdit(true);
                builder.setCrop(crop, 3, 4);
                builder.setFromSource("magic_face");
                builder.setAdapter(new FeedAdAdapter());
                builder.setAdProxy(new AdBanner());
                builder.setMaxCount(1);
                builder.setPreviewEnabled(true);
                companion.start(cxt, builder.build());
            }

            @Override
            public int getFrontRawRes() {
                return R.raw.i;
            }
        });
    }
}
