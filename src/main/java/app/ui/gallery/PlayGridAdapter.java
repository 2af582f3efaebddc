package app.ui.gallery;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanvorio.mmcameracts.R;

import ads.reward.ui.VipLauncher;
import app.home.tabs.AdLayoutFactory;
import app.lazyload.fragment.BaseRecyclerAdapter;
import app.ad.util.DisplayUtils;
import app.model3.StringUtils;
import app.camera.core.StringDecoder;
import app.camera.core.ImageLoader;
import app.stats.bridge.EventReportKt;
import app.deeplink.DeepLinkManager;
import app.promotion.PromotionInfo;
import app.reward.dialog.RewardDialog;
import app.ui.main.home.banner.list.widget.gallery.ImageTextViewHolder;
import app.config4.FeatureConfig;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PlayGridAdapter extends BaseRecyclerAdapter<PromotionInfo> {
    public final boolean isWide;
    public final int spanCount;
    public final Function0<Unit> onSelect;

    public PlayGridAdapter(boolean wide, int columns, Function0<Unit> callback) {
        isWide = wide;
        spanCount = columns;
        onSelect = callback;
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, StringDecoder.decode(""));
       Context context = parent.getContext();
       Intrinsics.checkNotNullExpressionValue(context, StringDecoder.decode(""));
       View root = getLayoutInflater(context).inflate(this.isWide ? R.layout.a82 : R.layout.a83, parent, false);
       ViewGroup.LayoutParams lp = root.getLayoutParams();
       lp.width = ((DisplayUtils.getScreenWidth(parent.getContext()) - DisplayUtils.dpToPx(parent.getContext(), (float) (this.isWide ? 56 : 24)))) / this.spanCount;
       ImageView image = (ImageView) root.findViewById(R.id.acp);
       ViewGroup.LayoutParams imageParams = image == null ? null : image.getLayoutParams();
       if (imageParams != null) {
          imageParams.width = DisplayUtils.dpToPx(parent.getContext(), (float) AdLayoutFactory.getImageWidthDp());
       }

       Intrinsics.checkNotNullExpressionValue(root, StringDecoder.decode(""));
       return new ImageTextViewHolder(root);
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, StringDecoder.decode(""));
        final PromotionInfo ad = this.getData(position);
        if (ad != null) {
            ImageTextViewHolder settings;
            if (holder instanceof ImageTextViewHolder) {
                settings = (ImageTextViewHolder) holder;
            } else {
                settings = null;
            }

            if (settings != null) {
                ImageView icon = settings.getBadgeView();
                if (icon != null) {
                    icon.setVisibility(View.VISIBLE);
                }

                String label = ad.getTitle();
                // Known labels get a badge, any other label hides the icon
                badge: {
                    if (label != null) {
                        switch (label.hashCode()) {
                            case 970830:
                                if (label.equals(StringDecoder.decode(""))) {
                                    icon = settings.getBadgeView();
                                    if (icon != null) {
                                        icon.setImageResource(R.drawable.aj5);
                                    }
                                    break badge;
                                }
                                break;
                            case 35037362:
                                if (label.equals(StringDecoder.decode(""))) {
                                    icon = settings.getBadgeView();
                                    if (icon != null) {
                                        icon.setImageResource(R.drawable.aj6);
                                    }
                                    break badge;
                                }
                                break;
                            case 699592009:
                                if (label.equals(StringDecoder.decode(""))) {
                                    icon = settings.getBadgeView();
                                    if (icon != null) {
                                        icon.setImageResource(R.drawable.aj6);
                                    }
                                    break badge;
                                }
                                break;
                            case 1020427849:
                                if (label.equals(StringDecoder.decode(""))) {
                                    icon = settings.getBadgeView();
                                    if (icon != null) {
                                        icon.setImageResource(R.drawable.aj5);
                                    }
                                    break badge;
                                }
                                break;
                        }
                    }

                    icon = settings.getBadgeView();
                    if (icon != null) {
                        icon.setVisibility(View.GONE);
                    }
                }

                if (FeatureConfig.isDarkModeEnabled()) {
                    View darkBackground = settings.getContainer();
                    if (darkBackground != null) {
                        darkBackground.setBackgroundResource(R.drawable.dd);
                    }

                    TextView darkTitle = settings.getTextView();
                    if (darkTitle != null) {
                        darkTitle.setTextColor(Color.WHITE);
                    }
                } else {
                    View lightBackground = settings.getContainer();
                    if (lightBackground != null) {
                        lightBackground.setBackgroundResource(R.drawable.dc);
                    }

                    TextView lightTitle = settings.getTextView();
                    if (lightTitle != null) {
                        lightTitle.setTextColor(Color.parseColor(StringDecoder.decode("")));
                    }
                }

                TextView title = settings.getTextView();
                if (title != null) {
                    title.setText(ad.getTitle());
                }

                ImageView picture = settings.getImageView();
                if (picture != null) {
                    String imageUrl = ad.getIcon();
                    DiskCacheStrategy strategy = DiskCacheStrategy.ALL;
                    Intrinsics.checkNotNullExpressionValue(strategy, StringDecoder.decode(""));
                    ImageLoader.loadIntoWithDefaults(picture, imageUrl, R.drawable.i8, R.drawable.i8, strategy, false, false, 96, null);
                }

                settings.itemView.setOnClickListener((clickedView) -> {
                    handleClick(this, ad, settings, position, clickedView);
                });
            }
        }
    }

    public final void navigateTo(Context context, PromotionInfo ad, int position) {
        String url = ad.getLink();
        if (url != null) {
            String title = ad.getTitle();
            String deepLink = ad.isDeeplinkType() ? DeepLinkManager.INSTANCE.getPathAndQuery(url) : url;
            if (this.isWide) {
                EventReportKt.reportDetailEventDefault(StringDecoder.decode(""), (String) null, (String) null, StringDecoder.decode(""), (String) null, (String) null, deepLink, (String) null, (String) null, (String) null, (String) null, (String) null, (Integer) null, (String) null, (String) null, (String) null, (String) null, 130998, (Object) null);
            } else {
                String positionText = String.valueOf(position);
                String pageText = String.valueOf(position / (this.spanCount * 2) + 1);
                String label = ad.getTitle();
                EventReportKt.reportDetailEventDefault(StringDecoder.decode(""), (String) null, (String) null, StringDecoder.decode(""), deepLink, (String) null, title, label, (String) null, pageText, positionText, (String) null, (Integer) null, (String) null, (String) null, (String) null, (String) null, 129318, (Object) null);
            }

           ad.navigate(context, url);
        }
   }

    public static final void handleClick(PlayGridAdapter this$0, PromotionInfo item, ImageTextViewHolder holder, int position, View view) {
        Intrinsics.checkNotNullParameter(this$0, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(item, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(holder, StringDecoder.decode(""));
       Function0 callback = this$0.onSelect;
       if (callback != null) {
           callback.invoke();
       }

       if (StringUtils.isLoggedIn() && Intrinsics.areEqual(StringDecoder.decode(""), item.getTitle())) {
           Context hostContext = holder.itemView.getContext();
           if (hostContext != null && hostContext instanceof FragmentActivity) {
               RewardDialog dialog = RewardDialog.Companion.newInstance();
               dialog.setCancelableOnTouch(true);
               // Navigates once the dialog is confirmed
               final class ConfirmAction extends Lambda implements Function0 {
                   @Override
                   public Object invoke() {
                       this.invokeBody();
                       return Unit.INSTANCE;
                   }

                  public final void invokeBody() {
                      PlayGridAdapter.navigate(this$0, hostContext, item, position);
                  }

                  public ConfirmAction() {
                      super(0);
                  }
               }
               dialog.setOnConfirm(new ConfirmAction());
               FragmentManager fragmentManager = ((FragmentActivity)hostContext).getSupportFragmentManager();
               Intrinsics.checkNotNullExpressionValue(fragmentManager, StringDecoder.decode(""));
               dialog.show(fragmentManager, StringDecoder.decode(""));
           }

           return;
       }

       if (!StringUtils.isVip() && FeatureConfig.isVipEnabled() && (position == 4 || position == 5 || position == 6 || position == 7)) {
           Context viewContext = view.getContext();
           Intrinsics.checkNotNullExpressionValue(viewContext, StringDecoder.decode(""));
           VipLauncher.launchDefault(viewContext, null, 2, null);
           return;
       }

       Context clickContext = view.getContext();
       Intrinsics.checkNotNullExpressionValue(clickContext, StringDecoder.decode(""));
       this$0.navigateTo(clickContext, item, position);
    }

    // Lets the confirm action reach navigateTo
    public static final void navigate(PlayGridAdapter adapter, Context context, PromotionInfo ad, int position) {
        adapter.navigateTo(context, ad, position);
    }
}
