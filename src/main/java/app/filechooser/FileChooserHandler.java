package app.filechooser;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

import com.lanvorio.mmcameracts.R;

import app.camera.core.StringDecoder;

public class FileChooserHandler {
    public static boolean debug = false;

    public Activity activity;
    public ValueCallback<Uri> uploadMessage;
    public ValueCallback<Uri[]> filePathCallback;

    public String cameraPhotoPath;
    public Uri cameraImageUri;
    public boolean waitingForResult;

    public FileChooserHandler(Activity activity) {
        this.activity = activity;
    }

    public void onLegacyActivityResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_CANCELED && waitingForResult) {
            waitingForResult = false;
            return;
        }

        Uri fileUri = data != null && resultCode == Activity.RESULT_OK ? data.getData() : null;

        if (fileUri == null && data == null && resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(cameraPhotoPath)) {
            File cameraFile = new File(cameraPhotoPath);
            if (cameraFile.exists()) {
                fileUri = Uri.fromFile(cameraFile);
                if (activity != null && !activity.isFinishing()) {
                    Intent intent = new Intent(StringDecoder.decode(""));
                    intent.setData(fileUri);
                    activity.sendBroadcast(intent);
                }
            }
        }

        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(fileUri);
            uploadMessage = null;
        }

        waitingForResult = false;
    }

    public static String getAuthority(Context context) {
        return StringDecoder.decode("") + context.getPackageName() + StringDecoder.decode("");
    }


    public final Uri createTempFileUri(String extension) {
        if (activity == null) return null;
        try {
            File path = new File(activity.getFilesDir(), StringDecoder.decode(""));
            if (!path.exists() && !path.mkdir())
                throw new RuntimeException(StringDecoder.decode(""));
            File file = File.createTempFile(String.valueOf(System.currentTimeMillis()), extension, path);

            String authority = getAuthority(activity);
            return FileProvider.getUriForFile(activity, authority, file);
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    public final Intent createContentIntent() {
        return new Intent(StringDecoder.decode(""));
    }

    public final Intent createCaptureIntent() {
        return new Intent(StringDecoder.decode(""));
    }

    @SuppressLint("NewApi")
    public final Intent createOutputIntent(Uri uri) {
        if (uri == null) throw new IllegalArgumentException();

        cameraImageUri = uri;
        Intent result = new Intent(StringDecoder.decode(""));
        result.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        result.putExtra(StringDecoder.decode(""), cameraImageUri);
        result.setClipData(ClipData.newUri(activity.getContentResolver(), getAuthority(activity), cameraImageUri));

        return result;
    }

    public void detach() {
        this.activity = null;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final Intent[] createIntents(WebChromeClient.FileChooserParams fileChooserParams) {
        String type = StringDecoder.decode("");
        String[] acceptTypes = fileChooserParams.getAcceptTypes();
        if (acceptTypes != null && acceptTypes.length > 0)
            type = acceptTypes[0];

        if (type.equals(StringDecoder.decode(""))) {
            return new Intent[]{createOutputIntent(createTempFileUri(StringDecoder.decode("")))};
        } else if (type.equals(StringDecoder.decode(""))) {
            return new Intent[]{createContentIntent()};
        } else if (type.equals(StringDecoder.decode(""))) {
            return new Intent[]{createCaptureIntent()};
        } else {
            return new Intent[]{
                    createOutputIntent(createTempFileUri(StringDecoder.decode(""))),
                    this.createContentIntent(),
                    this.createCaptureIntent(),
            };
        }
    }

    public final Uri[] getResultUris(int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_CANCELED)
            return null;

        Uri result = intent != null && resultCode == Activity.RESULT_OK ? intent.getData() : null;
        if (result == null && intent == null && resultCode == Activity.RESULT_OK && cameraImageUri != null)
            result = cameraImageUri;
        return result != null ? new Uri[]{result} : null;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void showFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        this.filePathCallback = filePathCallback;
        try {
            Intent[] intents = createIntents(fileChooserParams);
            assert intents != null && intents.length > 0;
            Intent intent;
            if (fileChooserParams.isCaptureEnabled() && intents.length == 1)
                intent = intents[0];
            else {
                intent = new Intent(StringDecoder.decode(""));
                intent.putExtra(StringDecoder.decode(""), intents);
                Intent fileSelectIntent = fileChooserParams.createIntent();
                intent.putExtra(StringDecoder.decode(""), fileSelectIntent);
            }
            launchChooser(intent);
        } catch (Exception e) {
            if (debug)
                Log.e(StringDecoder.decode(""), "", e);
            if (this.filePathCallback != null) {
                this.filePathCallback.onReceiveValue(null);
                this.filePathCallback = null;
            }
        }
    }

    public final void launchChooser(Intent intent) {
        try {
            activity.startActivityForResult(intent, 4375);
        } catch (ActivityNotFoundException e) {
            app.browser.util.UiUtils.showToast(activity, activity.getText(R.string.uploads_disabled_toast));
        }
    }

    public void onFileChooserResult(int resultCode, Intent intent) {
        Uri[] result = getResultUris(resultCode, intent);
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(result);
            filePathCallback = null;
        }
    }
}
