package org.lorvaria.ssplib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import java.util.concurrent.TimeUnit;

import app.prefs2.SharedPrefs;

import app.camera.core.StringDecoder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class FrontActivity extends Activity {
    public static SspAdOffer mAdOffer;
    public static Intent packageInstallIntent;
    public static final Companion Companion = new Companion(null);

    public final int UNKNOW_PERMISSION_REQUEST_CODE = 10010;

    public boolean turnUnKnownSource;

    private final void startInstallPermissionSettingActivity() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            StringBuilder builder = new StringBuilder(StringDecoder.decode(""));
            Context applicationContext = this.getApplicationContext();
            Intrinsics.checkNotNull(applicationContext, StringDecoder.decode(""));
            String text = builder.append(applicationContext.getPackageName()).toString();
            String action = StringDecoder.decode("");
            Uri uri = Uri.parse(text);
            Intent intent = new Intent(action, uri);
            // FLAG_ACTIVITY_NEW_TASK
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            try {
                this.startActivityForResult(intent, this.UNKNOW_PERMISSION_REQUEST_CODE);
            } catch (Exception e) {
                if (SspSdkKt.DEBUG) {
                    String tag = StringDecoder.decode("");
                    text = StringDecoder.decode("") + e;
                    Log.d(tag, text);
                }
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SspSdkKt.DEBUG) {
            Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        this.setContentView(R.layout.activity_test_font);
        this.performInstall();
        Window window = this.getWindow();
        Intrinsics.checkNotNull(window, StringDecoder.decode(""));
        window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                if (SspSdkKt.DEBUG) {
                    Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
                }

                Intrinsics.checkNotNull(event, StringDecoder.decode(""));
                switch(event.getAction()) {
                    case 0:
                        FrontActivity.this.finish();
                        break;
                    case 1:
                        v.performClick();
                }

                return false;
            }
        });
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (SspSdkKt.DEBUG) {
            Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        this.performInstall();
    }

    private final void performInstall() {
        LaunchHelper helper = LaunchHelper.INSTANCE;
        Context context = this.getApplicationContext();
        Intrinsics.checkNotNull(context, StringDecoder.decode(""));
        Intent installIntent = packageInstallIntent;
        if (packageInstallIntent == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(""));
        }

        helper.launchActivity(context, installIntent);
        Window window = this.getWindow();
        Intrinsics.checkNotNull(window, StringDecoder.decode(""));
        window.getDecorView().postDelayed((Runnable)(new Runnable() {
            @Override
            public final void run() {
                FrontActivity.this.finish();
                if (SspSdkKt.DEBUG) {
                    Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
                }

            }
        }), TimeUnit.SECONDS.toMillis(1L));
    }

    public static final class Companion {
        // Throws when the install intent has not been set yet
        public final Intent getPackageInstallIntent() {
            Intent value = FrontActivity.packageInstallIntent;
            if (FrontActivity.packageInstallIntent == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(""));
            }

            return value;
        }

        public final void setPackageInstallIntent(Intent value) {
            Intrinsics.checkParameterIsNotNull(value, StringDecoder.decode(""));
            FrontActivity.packageInstallIntent = value;
        }

        public final SspAdOffer getMAdOffer() {
            SspAdOffer value = FrontActivity.mAdOffer;
            if (FrontActivity.mAdOffer == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(""));
            }

            return value;
        }

        public final void setMAdOffer(SspAdOffer value) {
            Intrinsics.checkParameterIsNotNull(value, StringDecoder.decode(""));
            FrontActivity.mAdOffer = value;
        }

        public final void startActivity(Context context, SspAdOffer offer, Intent intent) {
            Intrinsics.checkParameterIsNotNull(context, StringDecoder.decode(""));
            Intrinsics.checkParameterIsNotNull(offer, StringDecoder.decode(""));
            Intrinsics.checkParameterIsNotNull(intent, StringDecoder.decode(""));

            try {
                this.setPackageInstallIntent(intent);
                this.setMAdOffer(offer);
                if (StringsKt.equals(StringDecoder.decode(""), Build.BRAND, true) && SspProp.INSTANCE.isHuaweiLaunchInstallWith1Dp()) {
                    LaunchHelper.INSTANCE.launchActivity(context, new Intent(context, FrontActivity.class));
                    if (SspSdkKt.DEBUG) {
                        Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
                    }

                    return;
                }

                LaunchHelper.INSTANCE.launchActivity(context, intent);
                if (SspSdkKt.DEBUG) {
                    Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
                }
            } catch (Exception e) {
                if (SspSdkKt.DEBUG) {
                    String tag = StringDecoder.decode("");
                    String message = StringDecoder.decode("") + e;
                    Log.d(tag, message);
                }
            }

        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
