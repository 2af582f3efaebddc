/*
 * Drives the child views of one filter thumbnail from a Filter's name, type, status and progress.
 * bind stores the position as the view tag, wires the click callbacks and then picks a display.
 * The "Original" entry shows a reset progress circle instead of an image, and type 0 loads its
 * preview from app assets. Every other filter goes through showPreview. showPreview toggles the
 * online badge, progress circle, mask and loading icon according to status, then loads previewUrl
 * through PreviewImageLoader, whose boolean result decides whether the mask stays. Every view
 * field can be null, so each access is null-checked.
 */
package app.camera.core.ui.pager.adapter.item;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lanvorio.mmcameracts.R;

import app.camera.core.ui.ImageLoader;
import app.cartoon.filter.Filter;
import app.cartoon.filter.FilterManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.share.CircleProgressView;

public final class MaskLayer {
    public final View rootView;
    public final ImageView imagePreview;
    public final ImageView onlineBadge;
    public final View maskView;
    public final CircleProgressView circleProgress;
    public final ImageView loadingIcon;

    /**
     * Each lookup yields null when view is null, and findViewById also yields null when the id is
     * absent from the layout.
     */
    public MaskLayer(View view) {
        this.rootView = view;
        this.imagePreview = view == null ? null : (ImageView) view.findViewById(R.id.zb);
        this.onlineBadge = this.rootView == null ? null : (ImageView) this.rootView.findViewById(R.id.z5);
        this.circleProgress = this.rootView == null ? null : (CircleProgressView) this.rootView.findViewById(R.id.b52);
        this.loadingIcon = this.rootView == null ? null : (ImageView) this.rootView.findViewById(R.id.a1o);
        this.maskView = this.rootView == null ? null : this.rootView.findViewById(R.id.b51);
    }

    // Uses true for z when bit 2 of the mask is set
    public static void showPreview$default(MaskLayer maskLayer, Filter filter, boolean z, int i, Object obj) {
        if ((i & 2) != 0) {
            z = true;
        }
        maskLayer.showPreview(filter, z);
    }

    /**
     * z matters only for filters that are not mid-download: it chooses between setting the circle
     * to 100 and hiding it when progress is not 100.
     */
    public final void showPreview(Filter filter, boolean z) {
        Intrinsics.checkNotNullParameter(filter, "data");
        // These two cases are drawn by bind, so here the views are left untouched.
        if (filter.type == 0 || Intrinsics.areEqual(filter.name, "Original")) {
            return;
        }
        // Status 3 hides the badge and circle, stops the circle, and shows the mask and loading
        // icon until the image load finishes.
        if (filter.status == 3) {
            View view = this.onlineBadge;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            CircleProgressView aar1 = this.circleProgress;
            if (aar1 != null) {
                aar1.setVisibility(View.GONE);
                aar1.stop();
            }
            View view2 = this.maskView;
            if (view2 != null) {
                view2.setVisibility(View.VISIBLE);
            }
            View view3 = this.loadingIcon;
            if (view3 != null) {
                view3.setVisibility(View.VISIBLE);
            }
            PreviewImageLoader loader = PreviewImageLoader.INSTANCE;
            String str = filter.previewUrl;
            Intrinsics.checkNotNullExpressionValue(str, "data.previewUrl");
            final class DoneCallback extends Lambda implements Function1 {
                @Override
                public Object invoke(Object o) {
                    invoke(((Boolean) o).booleanValue());
                    return Unit.INSTANCE;
                }

                /**
                 * The load result is ignored here, so the mask stays visible whether or not the
                 * image arrives.
                 */
                public final void invoke(boolean z) {
                    View view = getMaskView(MaskLayer.this);
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                    }
                }

                public DoneCallback() {
                    super(1);
                }
            }
            loader.loadImage(str, this.imagePreview, new DoneCallback());
            return;
        }
        // Entered unless status is 1 with progress under 100. For example, status 1 at 40 falls
        // through to the progress display below, while status 1 at 100 or status 2 at 0 come here.
        if (filter.status != 1 || filter.progress >= 100) {
            // At progress 50 with z false the circle is hidden. At progress 50 with z true, or at
            // progress 100, it is set to 100 without changing its visibility.
            if (filter.progress != 100 && !z) {
                View view = this.circleProgress;
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            } else {
                CircleProgressView aar1 = this.circleProgress;
                if (aar1 != null) {
                    aar1.setProgress(100);
                }
            }
            View view = this.onlineBadge;
            if (view != null) {
                // The badge appears only when the filter has no onLineFilterPath and FilterManager
                // holds no cached copy of it.
                view.setVisibility((TextUtils.isEmpty(filter.onLineFilterPath) && FilterManager.Companion.getCachedFilter(filter) == null) ? View.VISIBLE : View.GONE);
            }
            View view4 = this.loadingIcon;
            if (view4 != null) {
                view4.setVisibility(View.GONE);
            }
            PreviewImageLoader loader2 = PreviewImageLoader.INSTANCE;
            String str2 = filter.previewUrl;
            Intrinsics.checkNotNullExpressionValue(str2, "data.previewUrl");
            final class DefaultCallback extends Lambda implements Function1 {
                @Override
                public Object invoke(Object o) {
                    invoke(((Boolean) o).booleanValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(boolean z) {
                    View view = getMaskView(MaskLayer.this);
                    if (view != null) {
                        // The mask is hidden when the loader passes true and shown when it passes
                        // false.
                        view.setVisibility(z ? View.GONE : View.VISIBLE);
                    }
                }

                public DefaultCallback() {
                    super(1);
                }
            }
            loader2.loadImage(str2, this.imagePreview, new DefaultCallback());
            return;
        }
        // Status 1 below 100: only the progress circle shows, filled to filter.progress. The mask
        // stays hidden until the load callback decides.
        CircleProgressView view5 = this.circleProgress;
        if (view5 != null) {
            view5.setVisibility(View.VISIBLE);
            view5.setProgress(filter.progress);
        }
        View view6 = this.onlineBadge;
        if (view6 != null) {
            view6.setVisibility(View.GONE);
        }
        View view7 = this.maskView;
        if (view7 != null) {
            view7.setVisibility(View.GONE);
        }
        View view8 = this.loadingIcon;
        if (view8 != null) {
            view8.setVisibility(View.GONE);
        }
        PreviewImageLoader loader3 = PreviewImageLoader.INSTANCE;
        String str3 = filter.previewUrl;
        Intrinsics.checkNotNullExpressionValue(str3, "data.previewUrl");
        final class LoadingCallback extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                invoke(((Boolean) o).booleanValue());
                return Unit.INSTANCE;
            }

            public final void invoke(boolean z) {
                View view = getMaskView(MaskLayer.this);
                if (view != null) {
                    view.setVisibility(z ? View.GONE : View.VISIBLE);
                }
            }

            public LoadingCallback() {
                super(1);
            }
        }
        loader3.loadImage(str3, this.imagePreview, new LoadingCallback());
    }

    /**
     * function1 receives the position on root clicks. function12 receives it on clicks of the
     * preview image or, for "Original", of the progress circle.
     */
    public final void bind(final Filter filter, final int i, final Function1<? super Integer, Unit> function1, final Function1<? super Integer, Unit> function12) {
        Intrinsics.checkNotNullParameter(filter, "data");
        View view = this.rootView;
        if (view != null) {
            // Tags the root with the position so the row can be matched back to its index later.
            view.setTag(Integer.valueOf(i));
        }
        View view2 = this.rootView;
        if (view2 != null) {
            view2.setOnClickListener(v -> dispatchRootClick(function1, i, v));
        }
        ImageView imageView = this.imagePreview;
        if (imageView != null) {
            // The image is made visible first because an earlier bind of "Original" may have
            // hidden it.
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(v -> dispatchImageClick(function12, i, v));
        }
        if (Intrinsics.areEqual("Original", filter.name)) {
            ImageView imageView2 = this.imagePreview;
            if (imageView2 != null) {
                imageView2.setVisibility(View.GONE);
            }
            CircleProgressView aar13 = this.circleProgress;
            if (aar13 != null) {
                aar13.setVisibility(View.VISIBLE);
                aar13.reset();
                aar13.setOnClickListener(v -> dispatchRetryClick(function12, i, v));
            }
            View view3 = this.onlineBadge;
            if (view3 != null) {
                view3.setVisibility(View.GONE);
            }
        } else if (filter.type == 0) {
            View view4 = this.onlineBadge;
            if (view4 != null) {
                view4.setVisibility(View.GONE);
            }
            ImageView imageView3 = this.imagePreview;
            if (imageView3 != null) {
                // Uri.getPath drops the scheme, so a previewUrl of "a/b.png" becomes
                // "/android_asset/a/b.png".
                ImageLoader.loadUrl$default(imageView3, Uri.parse(Intrinsics.stringPlus("file:///android_asset/", filter.previewUrl)).getPath(), 0, 0, null, false, false, 62, null);
            }
        } else {
            // Mask 2 replaces the false with true, so finished filters below 100 keep the circle
            // set to 100 rather than hidden.
            showPreview$default(this, filter, false, 2, null);
        }
    }

    public static final void dispatchRootClick(Function1 function1, int i, View view) {
        if (function1 != null) {
            function1.invoke(Integer.valueOf(i));
        }
    }

    public static final void dispatchImageClick(Function1 function1, int i, View view) {
        if (function1 != null) {
            function1.invoke(Integer.valueOf(i));
        }
    }

    public static final void dispatchRetryClick(Function1 function1, int i, View view) {
        if (function1 != null) {
            function1.invoke(Integer.valueOf(i));
        }
    }

    /**
     * Lets the local load callbacks in showPreview reach the mask view.
     */
    public static final View getMaskView(MaskLayer maskLayer) {
        return maskLayer.maskView;
    }
}
