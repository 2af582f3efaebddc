package share;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

/** Opens the system gallery to pick one image; the result comes back under {@code requestCode}. */
public final class MediaPicker {
    private MediaPicker() {
    }

    public static void openPicker(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }
}
