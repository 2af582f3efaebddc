package com.bramerel.edit.free.helper;

import android.content.Intent;
import android.os.Bundle;

import com.lanvorio.mmcameracts.R;

import app.share.CameraActivity;
import app.share.CameraActivity2;

import app.lazyload.fragment.DialogHostActivity;
import app.lazyload.common.toast.ToastUtils;
import app.permission.PermissionHelper;
import app.camera.core.StringDecoder;

import kotlin.jvm.internal.Intrinsics;

/**
 * 用来权限请求完成后的转跳的Activity
 *
 * @see CameraActivity CameraActivity
 * @see CameraActivity2 CameraActivity2
 */
public final class LockTransitActivity extends DialogHostActivity {
    public PermissionHelper permissionHelper;

    public static final String EXTRA_TYPE;
    public static final String DEFAULT_TYPE;
    public static final String ALT_TYPE;

    public String currentType = StringDecoder.decode("");

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (permissionHelper == null) {
            permissionHelper = new PermissionHelper();
        }
        // 获取传送而来的type值 如果获取不到就取默认的type值
        Intent intent = getIntent();
        String type;
        if (intent == null || (type = intent.getStringExtra(EXTRA_TYPE)) == null) {
            type = DEFAULT_TYPE;
        }
        currentType = type;

        if (Intrinsics.areEqual(currentType, DEFAULT_TYPE)) {
            // 判断是否已经拥有权限
            if (permissionHelper != null && permissionHelper
                    .isGranted(this, StringDecoder.decode(""))) {
                CameraActivity.start(this, StringDecoder.decode(""),
                        true, false);
                this.finish();
            } else {
                ToastUtils.show(this, R.string.a9w);
            }
        } else if (Intrinsics.areEqual(currentType, ALT_TYPE)) {
            // 请求权限
            if (permissionHelper != null && permissionHelper
                    .requestPermission(this, StringDecoder.decode(""), true)) {
                ToastUtils.show(this, R.string.a9w);
            } else {
                handleAltType();
                this.finish();
            }
        } else {
            finish();
        }
    }

    /**
     * 特殊情况处理
     */
    public final void handleAltType() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case -1:
                if (Intrinsics.areEqual(currentType, DEFAULT_TYPE)) {
                    CameraActivity2.Companion.launchDefault(CameraActivity2.companion, this,
                            StringDecoder.decode(""), 0, 4, null);
                } else if (Intrinsics.areEqual(currentType, ALT_TYPE)) {
                    handleAltType();
                }
                this.finish();
                break;
            case 9001:
                this.finish();
                break;
            default:
        }
    }

    static {
        StringDecoder.decode("");
        EXTRA_TYPE = StringDecoder.decode("");
        DEFAULT_TYPE = StringDecoder.decode("");
        ALT_TYPE = StringDecoder.decode("");
    }
}
