package app.ui.main.home.banner.list.widget.gallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvorio.mmcameracts.R;

import app.lazyload.fragment.BaseRecyclerAdapter;
import app.camera.core.StringDecoder;

import kotlin.jvm.internal.Intrinsics;

public final class ImageTextViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
    public final ImageView badgeView;
    public final View container;
    public final ImageView imageView;
    public final TextView textView;

    public ImageTextViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNull(view, StringDecoder.decode("Fw=="));
        this.imageView = (ImageView) view.findViewById(R.id.acp);
        this.textView = (TextView) view.findViewById(R.id.acq);
        this.badgeView = (ImageView) view.findViewById(R.id.x_);
        this.container = view.findViewById(R.id.eh);
    }

    public final ImageView getBadgeView() {
        return this.badgeView;
    }

    public final View getContainer() {
        return this.container;
    }

    public final ImageView getImageView() {
        return this.imageView;
    }

    public final TextView getTextView() {
        return this.textView;
    }
}
