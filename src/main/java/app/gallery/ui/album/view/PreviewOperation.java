/*
 * Declares a preview action started from a FragmentActivity with three strings; extending
 * Parcelable lets it travel inside Intent or Bundle extras.
 */
package app.gallery.ui.album.view;

import android.os.Parcelable;

import androidx.fragment.app.FragmentActivity;

public interface PreviewOperation extends Parcelable {
    boolean isEnabled();

    void startPreview(FragmentActivity fragmentActivity, String str, String str2, String str3);
}
