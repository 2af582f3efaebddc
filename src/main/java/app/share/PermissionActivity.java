/*
 * Started for a result by startRequest, it asks for the permissions at once and closes as soon as
 * the system answers.
 */
package app.share;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Asks for the permissions of a request code (1: camera and storage; 0 and 3: storage) and
 * finishes. A refusal with exitWhenRefused answers the caller with result 9001 to request 9000.
 */
public class PermissionActivity extends Activity {
    public static final int REQUEST_CODE = 9000;
    public static final int RESULT_REFUSED = 9001;

    public static void startRequest(Activity activity, int code, String rationale, boolean exitWhenRefused) {
        Intent intent = new Intent(activity, PermissionActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("rationale", rationale);
        intent.putExtra("exit_when_refused", exitWhenRefused);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int code = getIntent().getIntExtra("code", 0);
        // Only code 1 adds the camera; any other code, including a missing extra (read as 0), asks
        // for storage alone.
        String[] permissions = code == 1
                ? new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}
                : new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The code extra doubles as the request code of the permission request.
        requestPermissions(permissions, code);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, which Android gives when the request is interrupted, counts as
        // refused.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        // Without exitWhenRefused the caller gets RESULT_OK even when a permission was refused, so
        // the result code alone says nothing about the grant.
        if (!granted && getIntent().getBooleanExtra("exit_when_refused", false)) {
            setResult(RESULT_REFUSED);
        } else {
            setResult(RESULT_OK);
        }
        finish();
    }
}
