/*
 * RecyclerView holder for one compact user-generated feed item: a banner image, a like count with
 * its icon, a review-status badge and an optional delete button. Companion.create inflates the
 * layout and builds the holder, and bind fills the views for each item. The two click listeners
 * are plain function fields that the owner assigns. They are read only at click time, so they can
 * be set before or after binding. Every banner load reuses one Glide listener, which picks the
 * scale type: centered while the placeholder or error drawable shows, cropped once the real image
 * arrives.
 */
package app.ugc.feed.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.common.core.ui.recycler.holder.base.BaseViewHolder;
import app.camera.core.ImageLoader;
import app.ugc.feed.square.R;
import app.ugc.feed.square.moment.util.LikeCountFormatter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class UgcConciseViewHolder extends RecyclerView.ViewHolder implements BaseViewHolder {
    public final TextView likeTimesView;

    /**
     * No setter is shown; this listener is assigned directly and read through the getter on each
     * click. Null makes the badge click do nothing.
     */
    public Function1<? super View, Unit> checkStatusClickListener;
    public Function1<? super View, Unit> deleteClickListener;
    public final ImageView deleteIcon;

    public final Context context;
    public final ImageView momentBanner;
    public final ImageView likeIcon;
    public final ImageView checkStatusIcon;

    /**
     * Built once per holder and shared by every bind. Both callbacks return false, so Glide still
     * puts the error drawable or loaded image into the view itself.
     */
    public final RequestListener<Drawable> loadListener;

    public static final Companion Companion = new Companion(null);

    public UgcConciseViewHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        this.momentBanner = itemView.findViewById(R.id.moment_banner);
        this.likeIcon = itemView.findViewById(R.id.like_icon);
        this.checkStatusIcon = itemView.findViewById(R.id.iv_check_status);
        this.deleteIcon = itemView.findViewById(R.id.iv_delete);
        this.likeTimesView = itemView.findViewById(R.id.like_times_view);

        if (deleteIcon != null) {
            deleteIcon.setOnClickListener(v -> handleDeleteClick(this, v));
        }

        loadListener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (momentBanner != null) {
                    momentBanner.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (momentBanner != null) {
                    // The view is cleared and switched to CENTER_CROP here. Because false is
                    // returned, Glide then sets the loaded resource, which appears cropped.
                    momentBanner.setImageDrawable(null);
                }
                if (momentBanner != null) {
                    momentBanner.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                return false;
            }
        };
    }

    /**
     * A non-null listener makes the delete icon visible. Passing null clears the field but leaves
     * the icon's visibility as it was.
     */
    public final void setDeleteClickListener(Function1<? super View, Unit> listener) {
        this.deleteClickListener = listener;
        if (listener != null) {
            if (deleteIcon != null) {
                deleteIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * radio is a ConstraintLayout dimension ratio string such as "3:4". A negative likeTimes hides
     * the like views. checkStatus 0 and 2 show a badge; 1 and any other value hide it.
     */
    public final void bind(String previewUrl, long likeTimes, boolean isLiked, int checkStatus, String radio) {
        if (momentBanner != null) {
            // Recycled holders may still be in CENTER_CROP from the previous item. Resetting here
            // centers the placeholder until onResourceReady crops the new image.
            momentBanner.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        // lp stays null when the banner is missing or its parent is not a ConstraintLayout; the
        // ratio is then simply not applied.
        ConstraintLayout.LayoutParams lp = momentBanner == null ? null : (ConstraintLayout.LayoutParams) (momentBanner.getLayoutParams() instanceof ConstraintLayout.LayoutParams ? momentBanner.getLayoutParams() : null);
        if (lp != null) {
            lp.dimensionRatio = radio;
        }

        // DATA caches only the fetched source on disk. The placeholder and error use the same
        // drawable, so a failed load looks like one still in progress.
        Glide.with(context)
            .load(ImageLoader.addWebpFormat(previewUrl))
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .placeholder(R.drawable.a_logo_app_placeholder_icon_cut_detail)
            .error(R.drawable.a_logo_app_placeholder_icon_cut_detail)
            .listener(loadListener)
            .into(momentBanner);

        // For example, likeTimes 0 shows the formatted zero with the liked or unliked icon, while
        // -1 hides both. INVISIBLE keeps their space, so the layout does not shift.
        if(likeTimes >= 0) {
            likeTimesView.setText(LikeCountFormatter.Companion.format(likeTimes));
            likeTimesView.setVisibility(View.VISIBLE);

            int icon = isLiked
                    ? R.drawable.square_moment_like
                    : R.drawable.square_moment_white_dislike;
            likeIcon.setImageDrawable(ContextCompat.getDrawable(context, icon));
            likeIcon.setVisibility(View.VISIBLE);
        } else {
            likeTimesView.setVisibility(View.INVISIBLE);
            likeIcon.setVisibility(View.INVISIBLE);
        }

        // Review status badge; statuses without a badge hide the icon
        int checkStatusIconRes;
        switch (checkStatus) {
            case 0:
                checkStatusIconRes = R.drawable.square_icon_post_checking;
                break;
            case 1:
                checkStatusIconRes = 0;
                break;
            case 2:
                checkStatusIconRes = R.drawable.square_icon_post_check_fail;
                break;
            default:
                checkStatusIconRes = 0;
                break;
        }

        // Set again on every bind; the lambda looks up the current listener field only when the
        // badge is tapped.
        checkStatusIcon.setOnClickListener(v -> handleCheckStatusClick(this, v));
        checkStatusIcon.setImageResource(checkStatusIconRes);
        // A resource id of 0 means no badge, so the icon is GONE and takes no space.
        checkStatusIcon.setVisibility(checkStatusIconRes == 0 ? View.GONE : View.VISIBLE);
    }

    @SuppressWarnings("unchecked")
    public final Function1<View, Unit> getCheckStatusClickListener() {
        return (Function1<View, Unit>) this.checkStatusClickListener;
    }

    public static final void handleCheckStatusClick(UgcConciseViewHolder holder, View view) {
        Function1<View, Unit> checkStatusClickListener = holder.getCheckStatusClickListener();
        if (checkStatusClickListener != null) {
            checkStatusClickListener.invoke(view);
        }
    }

    public static final void handleDeleteClick(UgcConciseViewHolder holder, View view) {
        Function1<? super View, Unit> deleteClickListener = holder.deleteClickListener;
        if (deleteClickListener != null) {
            deleteClickListener.invoke(view);
        }
    }

    /**
     * Nothing is released here.
     */
    @Override
    public void release() {

    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * Inflating with a null parent means the root view's layout_ attributes from the XML are
         * not applied until a RecyclerView attaches it.
         */
        public final UgcConciseViewHolder create(Context context) {
            View view = LayoutInflater
                    .from(context)
                    .inflate(R.layout.ugc_concise_item_view,null);
            final UgcConciseViewHolder viewHolder = new UgcConciseViewHolder(view);
            return  viewHolder;
        }

    }
}
