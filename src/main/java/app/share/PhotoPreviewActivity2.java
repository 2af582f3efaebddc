/*
 * Shows one Photo full screen by loading its URI with Glide into the layout's photo view. The
 * Launcher puts the Photo into the intent under the key "Photo", and setupView reads it back from
 * that same key. No photo in the intent makes setupView fail its null check before anything loads.
 */
package app.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.bumptech.glide.Glide;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.base.BaseBindingActivity;
import app.photo.databinding.ActivityPhotoBinding;
import app.gallery.media.model.Photo;

public final class PhotoPreviewActivity2 extends BaseBindingActivity<ActivityPhotoBinding> {
    public static final Launcher Companion = new Launcher(null);

    public static final class Launcher {
        public Launcher(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public Launcher() {
        }

        /**
         * Both arguments are checked for null right away, so a missing photo fails here and not
         * later in the started screen.
         */
        public final void launch(Context context, Photo photo) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(photo, "photo");
            Intent intent = new Intent(context, PhotoPreviewActivity2.class);
            // The key "Photo" must match the one read in setupView; Photo is passed as a
            // Parcelable extra.
            intent.putExtra("Photo", photo);
            context.startActivity(intent);
        }
    }

    @Override
    public ActivityPhotoBinding inflateBinding(LayoutInflater inflater) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        ActivityPhotoBinding inflate = ActivityPhotoBinding.inflate(inflater);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater)");
        return inflate;
    }

    @Override
    public void setupView(ActivityPhotoBinding binding, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intent intent = getIntent();
        // Reads the Photo back with the same key the Launcher used; checkNotNull throws if the
        // extra is missing or was stored under another key.
        Photo photo = (Photo) intent.getParcelableExtra("Photo");
        Intrinsics.checkNotNull(photo);
        // 加载图片

        Glide.with(this).load(photo.getUri()).into(binding.photoView);
    }
}
