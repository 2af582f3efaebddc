package app.share;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

import app.promotion.PromotionInfo;

/** One page of the home banner carousel: the promotion banner's image. */
public class HomeBannerItemView extends AppCompatImageView {

    public HomeBannerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setBanner(PromotionInfo banner) {
        setContentDescription(banner.getTitle());
        Glide.with(this).load(banner.getBannerUrl()).into(this);
    }
}
