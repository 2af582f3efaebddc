/*
 * Renders one material card: the constructor inflates the card layout and caches its child views,
 * then bindMaterial fills them from a MaterialBean. It shows or hides the author row, topic
 * keyword, like count and buy tip, and sizes the banner through loadBanner and setBannerRatio.
 * bindLikes also runs on its own to refresh only the like state. Clicks on the author row, banner
 * and like button all reach onClick, which reports only the stored position to
 * positionClickListener, so the caller must set the position to match the bound item.
 */
package app.feed.core.common.material.sticker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.camera.core.ImageLoader;
import app.feed.core.common.material.R;
import app.ugc.feed.square.moment.util.LikeCountFormatter;
import app.ad.util.DisplayUtils;
import app.material.core.bean.model.MaterialBean;
import app.square.model.UserInfo;

import kotlin.jvm.functions.Function1;

public class StickerPanel extends ConstraintLayout implements View .OnClickListener {
    /**
     * Kept because initViews, which runs inside the constructor, inflates the layout with it and
     * converts dp values with it.
     */
    public Context context;
    public View authorContainer;
    public ImageView authorPhoto;
    public TextView authorName;
    public ViewGroup bannerContainer;

    public ImageView mCropSubMenu;
    public ImageView bannerView;
    public TextView likeUserTimes;
    public View likeLayoutContainer;
    public View needBuyTip;


    /**
     * Bottom padding in pixels (12dp and 16dp), chosen in bindMaterial by whether the author row
     * or the keyword is visible.
     */
    public int paddingSmall;
    public int paddingLarge;


    /**
     * The last bean passed to bindMaterial; a null argument leaves it unchanged.
     */
    public  MaterialBean material;

    /**
     * Passed as-is to positionClickListener on any click; only setPosition changes it.
     */
    public int position;
    public Function1<Integer, ?> positionClickListener;


    public void setFromSource(String source) {

    }

    public void setContainer(String container) {

    }

    public StickerPanel(@NonNull Context context) {
        this(context, null);
    }

    public StickerPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * Runs from the constructor, so every child field is set before bindMaterial can be called;
     * each lookup expects its id in feed_material_card_view.
     */
    public final void initViews() {
        LayoutInflater.from(context).inflate(R.layout.feed_material_card_view, this);
        // 6dp on the left and right and zero vertically; bindMaterial later replaces only the
        // bottom value.
        int padding = DisplayUtils.dpToPx(context, 6.0F);
        setPadding(padding, 0, padding, 0);
        authorContainer = findViewById(R.id.author_container);
        authorPhoto = findViewById(R.id.author_photo);
        authorName = findViewById(R.id.author_name);
        bannerContainer = findViewById(R.id.material_banner_container_view);
        bannerView =  findViewById(R.id.material_banner_view);
        mCropSubMenu = findViewById(R.id.like_btn);
        likeUserTimes = findViewById(R.id.like_user_times);
        likeLayoutContainer = findViewById(R.id.like_layout_container);
        classicKeyword = findViewById(R.id.classic_keyword);
        needBuyTip = findViewById(R.id.iv_need_buy_tip);

        // The three click targets share onClick, which does not check which view was tapped.
        findViewById(R.id.author_container).setOnClickListener(this);
        findViewById(R.id.material_banner_container_view).setOnClickListener(this);
        mCropSubMenu.setOnClickListener(this);

        paddingSmall = DisplayUtils.dpToPx(context, 12.0F);
        paddingLarge = DisplayUtils.dpToPx(context, 16.0F);
    }

    public void setPosition(int position) {
        this.position = position;
    }
        public void setPositionClickListener(Function1<Integer, ?> listener) {
        this.positionClickListener = listener;
    }

    /**
     * Ignores null so the previous contents stay; otherwise every part of the card is set again
     * for the new bean, which matters when one view is rebound with another material.
     */
    public void bindMaterial(MaterialBean materialBean) {
        if (materialBean == null) {
            return;
        }
        material = materialBean;

        UserInfo authorUserInfo = materialBean.getAuthor();
        /*作者信息*/
        if (authorUserInfo != null && authorUserInfo.isValid()) {
            authorContainer.setVisibility(VISIBLE);
            authorName.setText(authorUserInfo.nickname);
            // Glide.with(authorPhoto) ties the request to the view; the same placeholder shows
            // while loading and on error, and dontAnimate skips the crossfade.
            RequestBuilder avatarBuilder = Glide.with(authorPhoto).load(ImageLoader.addWebpFormat(authorUserInfo.headPic))
                    .placeholder(R.drawable.profile_photo_place_holder)
                    .error(R.drawable.profile_photo_place_holder)
                    .dontAnimate();
            avatarBuilder.into(authorPhoto);
        } else {
            // Clears the name left by an earlier bind before hiding the row.
            authorName.setText("");
            authorContainer.setVisibility(GONE);
        }

        // Uses the preview image when its URL is non-empty, otherwise the banner URL.
        String loadUrl = !TextUtils.isEmpty(materialBean.getPreviewUrl()) ?
                materialBean.getPreviewUrl() : materialBean.getBannerUrl();
        loadBanner(loadUrl,  materialBean.getWhRatio());

        bindLikes(material);

        if (!TextUtils.isEmpty(materialBean.getTopicName())) {
            classicKeyword.setText(getResources().getString(R.string.tag_flag, materialBean.getTopicName()));
            classicKeyword.setVisibility(VISIBLE);
        } else {
            classicKeyword.setVisibility(GONE);
        }
        // larger bottom padding when the author row or the keyword is shown
        if (authorContainer.getVisibility() == VISIBLE || classicKeyword.getVisibility() == VISIBLE) {
            // Right padding is copied from the left, so both sides keep the 6dp set in initViews.
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingLeft(), paddingLarge);
        } else {
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingLeft(), paddingSmall);
        }
        // A positive price shows the buy tip.
        if (material.getPrice() > 0) {
            needBuyTip.setVisibility(VISIBLE);
        } else {
            needBuyTip.setVisibility(GONE);
        }
    }




    /**
     * Maps the width/height ratio to a ConstraintLayout dimension ratio whose leading "h," makes
     * height follow width: ratio 1.5 gives "h,1.5:1", so a 300px wide banner is 200px tall; ratio
     * 0.3 is clamped to "h,1:2" (600px tall); zero or negative falls back to square.
     */
    public final void loadBanner(String url, double ratio) {
        if (ratio > 0) {
            if (ratio > 0.5) {
                setBannerRatio("h," + ratio + ":1");
            } else {
                setBannerRatio("h,1:2");
            }
        } else {
            setBannerRatio("h,1:1");
        }
        // Placeholder and error drawables are centered without scaling; glideListener switches to
        // CENTER_CROP only when the real image arrives.
        bannerView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        Glide.with(context)
                .load(ImageLoader.addWebpFormat(url))
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .listener(glideListener)
                .placeholder(R.drawable.a_logo_app_placeholder_icon_cut_detail)
                .error(R.drawable.a_logo_app_placeholder_icon_cut_detail)
                .into(bannerView);
    }

    /**
     * Both callbacks return false, so Glide still applies the result to bannerView after the scale
     * type is changed.
     */
    public RequestListener<Drawable> glideListener = new RequestListener<Drawable>() {

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            bannerView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            // Clears the placeholder before the scale type changes to crop.
            bannerView.setImageDrawable(null);
            bannerView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return false;
        }
    };

    /**
     * Empty strings are ignored; the cast needs bannerContainer to sit directly in a
     * ConstraintLayout, and setLayoutParams is what makes the new ratio take effect in layout.
     */
    public void setBannerRatio(String ratio) {
        if (!TextUtils.isEmpty(ratio)) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) bannerContainer.getLayoutParams();
            params.dimensionRatio = ratio;
            bannerContainer.setLayoutParams(params);
        }
    }



    @Override
    public void onClick(View v) {
        // With no listener set, taps do nothing.
        if (positionClickListener != null) {
            positionClickListener.invoke(position);
        }
    }


    /**
     * Also callable alone to refresh likes without a full bind; the like button's selected state
     * mirrors isILike, and the count is hidden at zero or below.
     */
    public void bindLikes(MaterialBean material) {
        if (material == null) return;
        mCropSubMenu.setSelected(material.isILike());
        if (material.getLikeNum() > 0) {
            likeUserTimes.setText(LikeCountFormatter.format(material.getLikeNum()));
            likeUserTimes.setVisibility(VISIBLE);
        } else {
            likeUserTimes.setVisibility(GONE);
        }
    }
    /**
     * Assigned in initViews; shown with the tag_flag format only when the material has a topic
     * name.
     */
    public TextView classicKeyword;

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
