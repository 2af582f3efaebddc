package app.card.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanvorio.mmcameracts.R;

import java.util.List;

import app.camera.core.ImageLoader;
import app.camera.core.StringDecoder;
import app.camera.ClickGuard;
import app.deeplink.DeepLinkManager;
import app.stats.bridge.EventReportKt;
import app.promotion.PromotionInfo;
import app.common.util.AppInfoFacade;
import kotlin.text.StringsKt;

public final class CardPairView extends FrameLayout implements View.OnClickListener {

    @Nullable public PromotionInfo firstCard;
    @Nullable public PromotionInfo secondCard;

    public CardPairView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public final void initView(Context context) {
        inflate(context, R.layout.aaq, this);

        ImageView iv1 = findViewById(com.filter.camera.lite.R.id.card_first);
        iv1.setOnClickListener(this);
        ImageView iv2 = findViewById(com.filter.camera.lite.R.id.card_second);
        iv2.setOnClickListener(this);
    }

    @Nullable
    public final PromotionInfo getFirstCardBean() {
        return firstCard;
    }

    @Nullable
    public final PromotionInfo getSecondCardBean() {
        return secondCard;
    }

    public final void setFirstCardBean(@Nullable PromotionInfo bean) {
        firstCard = bean;
    }

    public final void setSecondCardBean(@Nullable PromotionInfo bean) {
        secondCard = bean;
    }

    public final void bindCards(@NonNull List<PromotionInfo> cards) {
        if (cards.size() >= 2) {
            LinearLayout ll = findViewById(com.filter.camera.lite.R.id.ll_card_layout);
            ll.setVisibility(View.VISIBLE);
            firstCard = cards.get(0);
            secondCard = cards.get(1);

            ImageView iv1 = findViewById(com.filter.camera.lite.R.id.card_first);
            PromotionInfo banner1 = firstCard;
            loadCardImage(iv1, banner1);

            ImageView iv2 = findViewById(com.filter.camera.lite.R.id.card_second);
            PromotionInfo banner2 = secondCard;
            loadCardImage(iv2, banner2);
        } else {
            LinearLayout ll = findViewById(com.filter.camera.lite.R.id.ll_card_layout);
            ll.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Ignore clicks that come too soon after the previous one
        if (!ClickGuard.allowClick(1_000L)) {
            return;
        }
        Integer viewId = v == null ? null : v.getId();
        int id = com.filter.camera.lite.R.id.card_first;
        if (viewId != null && viewId == id) {
            handleFirstCardClick();
        } else {
            viewId = v == null ? null : v.getId();
            id = com.filter.camera.lite.R.id.card_second;
            if (viewId != null && viewId == id) {
                handleSecondCardClick();
            }
        }

    }

    public final void loadCardImage(ImageView view, PromotionInfo banner) {
        ImageView finalView = view;

        String bannerId = (banner == null) ? null : java.util.Objects.toString(banner.getBannerActivityId(), null);
        EventReportKt.reportDurationEventDefault(StringDecoder.decode(""), null, null,
                bannerId, null, StringDecoder.decode(""), null, null,
                null, null, null, 2006, null);
        String imageUrl = banner.getBannerUrl();
        if (imageUrl == null) return;
        String tempUrl = ImageLoader.addWebpFormat(imageUrl);
        Glide.with(view.getContext())
                .load(tempUrl)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(new CenterCrop()))
                .placeholder(R.drawable.i5)
                .error(R.drawable.i5)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        finalView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        finalView.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        finalView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        finalView.setImageDrawable(errorDrawable);
                    }

                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        finalView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        finalView.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onResourceReady(
                            @NonNull Drawable resource,
                            @Nullable Transition<? super Drawable> transition
                    ) {
                        finalView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        finalView.setImageDrawable(resource);
                    }
                });
    }

    public final void handleFirstCardClick() {
        PromotionInfo card = firstCard;
        if (card != null) {
            Context context = AppInfoFacade.getContext();
            card.navigate(context, StringDecoder.decode(""));
        }

        EventReportKt.reportDetailEventDefault(
                StringDecoder.decode(""),
                null,
                null,
                null,
                StringDecoder.decode(""),
                null,
                StringDecoder.decode(""),
                null, null, null, null, null, null, null, null, null, null, 130990, null
        );

        PromotionInfo bean = this.firstCard;
        if (bean != null) {
            String sourceType = bean.isTutorialType()
                    ? StringDecoder.decode("")
                    : StringDecoder.decode("");

            String link = bean.isDeeplinkType()
                    ? (bean.getLink() == null || StringsKt.isBlank(bean.getLink()))
                    ? bean.getLink()
                    : DeepLinkManager.INSTANCE.getPathAndQuery(bean.getLink())
                    : bean.getLink();
                    
            EventReportKt.reportDetailEventDefault(
                    StringDecoder.decode(""),
                    null,
                    null,
                    StringDecoder.decode(""),
                    link,                                          // 链接
                    null,
                    sourceType,
                    null, null, null, StringDecoder.decode(""),
                    null, null, null, null, null, null, 129958, null
            );
        }
    }

    public final void handleSecondCardClick() {
        PromotionInfo card = secondCard;
        if (card != null) {
            Context context = AppInfoFacade.getContext();
            card.navigate(context, StringDecoder.decode(""));
        }

        EventReportKt.reportDetailEventDefault(
                StringDecoder.decode(""),
                null,
                null,
                null,
                StringDecoder.decode(""),
                null,
                StringDecoder.decode(""),
                null, null, null, null, null, null, null, null, null, null, 130990, null
        );

        PromotionInfo bean = this.secondCard;
        if (bean != null) {
            String sourceType = bean.isTutorialType()
                    ? StringDecoder.decode("")
                    : StringDecoder.decode("");

            String link = bean.isDeeplinkType()
                    ? (bean.getLink() == null || StringsKt.isBlank(bean.getLink()))
                    ? bean.getLink()
                    : DeepLinkManager.INSTANCE.getPathAndQuery(bean.getLink())
                    : bean.getLink();

            EventReportKt.reportDetailEventDefault(
                    StringDecoder.decode(""),
                    null,
                    null,
                    StringDecoder.decode(""),
                    link,                                          // 链接
                    null,
                    sourceType,
                    null, null, null, StringDecoder.decode(""),
                    null, null, null, null, null, null, 129958, null
            );
        }
    }
}
