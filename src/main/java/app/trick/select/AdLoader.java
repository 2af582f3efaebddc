package app.trick.select;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.lanvorio.mmcameracts.R;

import app.face.effect.config.BackPressListener;
import app.lazyload.fragment.LazyFragment;

/**
 * The preview page that FilterGroup shows in fl_preview_tricks once a photo is picked: it shows the
 * picked photo (argument image_path, the picker's data string) for the trick that the arguments name.
 */
public final class AdLoader extends LazyFragment implements BackPressListener {

    public PreviewCallback callback;

    public final void setCallback(PreviewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void doLazyLoad(Bundle savedInstanceState) {
        super.doLazyLoad(savedInstanceState);
        setContentView(R.layout.fragment_tricks_photo);
        Bundle args = getArguments();
        String path = args == null ? null : args.getString("image_path");
        ImageView photo = findViewById(R.id.iv_tricks_preview);
        if (photo != null && path != null && path.length() != 0) {
            photo.setImageURI(Uri.parse(path));
        }
    }

    /** Not consumed: FilterGroup then goes back to the selection page. */
    @Override
    public boolean onBackPressed() {
        return false;
    }
}
