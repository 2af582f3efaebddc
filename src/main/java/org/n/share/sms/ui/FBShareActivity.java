package org.n.share.sms.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.core.social.ShareParams;
import com.lanvorio.mmcameracts.R;
import app.sms.share.ShareActivityProvider;
import app.share2.FacebookMessageDialog;
import app.share2.FacebookShareDialog;
import app.share2.IntentShare;
import app.camera.core.StringDecoder;

public class FBShareActivity extends Activity {

    public static final String LOG_TAG = StringDecoder.decode("");

    public static ShareParams sParams;

    public static void start(Context context) {
        Intent intent = new Intent(context, ShareActivityProvider.getActivityClass());
        try {
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, 1000);
            } else {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, StringDecoder.decode(""), e);
        }
    }


    public static void setParams(ShareParams aParams) {
        sParams = aParams;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (sParams != null) {
            sParams.onResult(requestCode, resultCode, data);
        }
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_fb_share);
        if (sParams == null) {
            finish();
            return;
        }

        TextView tv = findViewById(R.id.platform_tv);
        String platform= null;
        if (TextUtils.equals(sParams.action.type, StringDecoder.decode(""))) {
            platform = StringDecoder.decode("");
        } else if (TextUtils.equals(sParams.action.type, StringDecoder.decode(""))) {
            platform = StringDecoder.decode("");
        }
        tv.setText(getString(R.string.share_with, platform));
        String type = sParams.action.type;
        if (type.equals(StringDecoder.decode(""))) {
            sParams.executor = new FacebookShareDialog(this, sParams.action);
        } else if (type.equals(StringDecoder.decode(""))) {
            sParams.executor = new FacebookMessageDialog(this, sParams.action);
        }
        try {
            sParams.executor.execute();
        } catch (Exception ignored) {
            // Fall back to a plain intent share
            try {
                new IntentShare(sParams.action).execute();
                finish();
            } catch (Exception ignored2) {
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sParams = null;
    }
}
