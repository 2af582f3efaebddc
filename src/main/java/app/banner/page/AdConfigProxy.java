/*
 * Hosts an auto-scrolling banner of BannerInfo items inside a BaseAdView and reports tracking
 * events for items tagged with a PromotionInfo. The constructor inflates the layout and wires the
 * Banner in initView, and setData later lazily builds one SeekBarAdjuster adapter, feeds it the
 * list and attaches it. Page selections, item binds and close actions are forwarded to callbacks
 * read from the base class, and LinkTracker records exposures and clicks. The position field is
 * shared between the close handler and setData: a close stores the index so that the next setData
 * call is not skipped.
 */
package app.banner.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.List;

import app.home.tabs.BaseAdView;
import ad.banner.adapter.SeekBarAdjuster;
import app.camera.core.StringDecoder;
import app.feed.moment.ui.bean.BannerInfo;
import app.config4.FeatureConfig;
import app.home.link.LinkTracker;
import app.promotion.PromotionInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AdConfigProxy extends BaseAdView {

  public Banner<BannerInfo, SeekBarAdjuster> banner;

  /**
   * Layout variant: 2 applies the gallery effect in initView, and the value is also passed to each
   * SeekBarAdjuster this view creates.
   */
  public final int type;
  /**
   * Holds -1 unless a close action has stored an item index; setData always resets it to -1.
   */
  public int position;

  public List<BannerInfo> dataList;
  public SeekBarAdjuster bannerAdapter;

  /**
   * initView runs here, so the banner is found and configured before any setData call.
   */
  public AdConfigProxy(Context context, int type) {
    super(context, null, 0);
    this.type = type;
    this.position = -1;
    initView();
  }

  // Default-argument constructor: bit 2 of the mask selects the default type 1.
  public AdConfigProxy(Context context, int type1, int mask, DefaultConstructorMarker marker) {
    this(context, (mask & 2) != 0 ? 1 : type1);
  }

  public final  Banner<BannerInfo, SeekBarAdjuster> getBanner() {
    return banner;
  }

  public final  SeekBarAdjuster getBannerAdapter() {
    return bannerAdapter;
  }

  public final  int getType() {
    return type;
  }

  public final  void setBanner( Banner<BannerInfo, SeekBarAdjuster> banner) {
    this.banner = banner;
  }

  public final  void setBannerAdapter( SeekBarAdjuster set) {
    this.bannerAdapter = set;
  }

  /**
   * Scales the configured interval by 1000 for setLoopTime; for example, 5 becomes 5000.
   */
  private final  long getAutoPlayTimeInterval() {
    return FeatureConfig.getAutoPlayInterval() * 1000L;
  }

  public final  void initView() {

    LayoutInflater.from(getContext()).inflate(com.lanvorio.mmcameracts.R.layout.zo, this);
    setBanner((Banner) findViewById(com.lanvorio.mmcameracts.R.id.dr));


    OnPageChangeListener listener = new OnPageChangeListener() {

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }

      @Override
      public void onPageSelected(int position) {
        BannerInfo item;
        // A null adapter counts as zero items, so no callback or exposure happens until setData
        // has attached one; selecting index 3 of a 3-item adapter is also skipped.
        if ((bannerAdapter== null ? 0 : bannerAdapter.getItemCount()) > position) {
          SeekBarAdjuster adapter = getBannerAdapter();
          if (adapter == null) {
            item = null;
          } else {
            item = (BannerInfo) adapter.getData(position);
          }
          // This callback always gets a null PromotionInfo and 0, and fires before the exposure is
          // logged.
          Function3<Integer, PromotionInfo, Integer, Unit> onPageSelectedWithIndex = getOnPageSelectedWithIndex();
          if (onPageSelectedWithIndex != null) {
            onPageSelectedWithIndex.invoke(position, null, 0);
          }
          if (item != null) {
            Object tag = item.getTag();
            // Exposure is logged only for items whose tag is a PromotionInfo; other tags are ignored.
            if (!(tag instanceof PromotionInfo)) {
              tag = null;
            }
            PromotionInfo adConfig = (PromotionInfo) tag;
            if (adConfig != null) {
              LinkTracker.INSTANCE.trackExposure(adConfig, position, StringDecoder.decode("AwtXOwgT"));
            }
          }
        }
      }
    };
    Banner<BannerInfo, SeekBarAdjuster> banner = this.banner;
    if (banner != null) {
      banner.addOnPageChangeListener(listener);
      banner.setLoopTime(getAutoPlayTimeInterval());
      // Only type 2 gets the gallery effect and the fixed aspect ratio; the ratio is set only when
      // the banner's layout params are ConstraintLayout params.
      if (getType() == 2) {
        banner.setBannerGalleryEffect(8, 8, 8, 1.0f);
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        ConstraintLayout.LayoutParams layoutParams2 = null;
        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
          layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
        }
        if (layoutParams2 != null) {
          layoutParams2.dimensionRatio = StringDecoder.decode("UlgBb1xVUg==");
        }
      }
    }
  }


  @SuppressLint({"NotifyDataSetChanged"})
  @Override
  public void setData( List<BannerInfo> list) {
    // A null or empty list leaves the banner and the stored list unchanged.
    if (list == null || list.isEmpty()) {
    } else if (dataList == null || dataList != list || position != -1) {
      position = -1;
      SeekBarAdjuster napkinView = bannerAdapter;
      // The adapter is created once and reused, so both handlers below are attached only on the
      // first non-empty setData call.
      if (napkinView == null) {
        napkinView = new SeekBarAdjuster(type);
        final class ItemBindListener extends Lambda implements Function2 {
          ItemBindListener(){super(2);};
          @Override
          public Object invoke(Object obj, Object obj2) {
            bindItem((BannerInfo) obj, ((Number) obj2).intValue());
            return Unit.INSTANCE;
          }

          /**
           * Forwards a tagged item to the base class click callback, then records a click with the
           * item's index from adapter.indexOf rather than with the passed index i. Items without a
           * PromotionInfo tag are ignored.
           */
          public final void bindItem( BannerInfo bannerInfo, int i) {
            Object tag;
            PromotionInfo adConfig = null;
            if (bannerInfo == null) {
              tag = null;
            } else {
              tag = bannerInfo.getTag();
            }
            if (tag instanceof PromotionInfo) {
              adConfig = (PromotionInfo) tag;
            }
            if (adConfig != null) {
              AdConfigProxy mainAgeView2 = AdConfigProxy.this;
              Function1<PromotionInfo, Unit> clickBannerView = mainAgeView2.getClickBannerView();
              if (clickBannerView != null) {
                clickBannerView.invoke(adConfig);
              }
              LinkTracker.INSTANCE.trackClick(adConfig, mainAgeView2.getBannerAdapter() != null ? Integer.valueOf(mainAgeView2.getBannerAdapter().indexOf((BannerInfo) bannerInfo)) : null, StringDecoder.decode("AwtXOwgT"));
            }
          }
        }
        napkinView.setItemBindListener(new ItemBindListener());
        final class AdCloseHandler extends Lambda implements Function2 {

          @Override
          public Object invoke(Object o, Object o2) {
            onClose((BannerInfo) o, ((Number) o2).intValue());
            return Unit.INSTANCE;
          }
          AdCloseHandler(){super(2);};
          /**
           * Storing the index makes the next setData call rebuild even if it passes the same list
           * instance.
           */
          public final void onClose(BannerInfo bannerInfo, int i) {
            setPosition(AdConfigProxy.this, i);
            Function2<BannerInfo, Integer, Unit> adCloseClickListener = AdConfigProxy.this.getAdCloseClickListener();
            Unit invoke = adCloseClickListener == null ? null : (Unit) adCloseClickListener.invoke(bannerInfo, i);
          }
        }
        napkinView.setAdCloseHandler(new AdCloseHandler());
        setBannerAdapter(napkinView);
      }
      SeekBarAdjuster bannerAdapter = napkinView;
      bannerAdapter.setDatas(list);
      bannerAdapter.notifyDataSetChanged();
      Banner<BannerInfo, SeekBarAdjuster> banner = this.banner;
      // The adapter is attached to the banner only if the banner has none yet; later calls rely on
      // notifyDataSetChanged on the same adapter.
      if ((banner == null ? null : banner.getAdapter()) == null) {
        Banner<BannerInfo, SeekBarAdjuster> banner2 = this.banner;
        if (banner2 != null) {
          banner2.setAdapter(bannerAdapter);
        }
      }

     advanceToNextItem(list);
      // areEqual compares with equals, so the first item's exposure is logged only when the
      // contents differ from the previous list. The get(0) is reached only with a non-empty list,
      // because of the check at the top.
      if (!Intrinsics.areEqual(dataList, list)) {
        List<BannerInfo> dataList2 = list;
        Object tag2 = dataList2.get(0).getTag();
        PromotionInfo adConfig2 = null;
        if (!(tag2 instanceof PromotionInfo)) {
          tag2 = null;
        }
        if (tag2 instanceof PromotionInfo) {
          adConfig2 = (PromotionInfo) tag2;
        }
        if (adConfig2 != null) {
          LinkTracker.INSTANCE.trackExposure(adConfig2, 0, StringDecoder.decode("AwtXOwgT"));
        }
      }
      dataList = list;
    }
  }

  /**
   * Moves the banner one index ahead of its current item while that index is below the list size.
   * For example, current 1 with size 3 gives 2, and current 3 with size 3 gives 0. With no banner
   * the current index counts as 0, and a null list makes the target 0.
   */
  public final  void advanceToNextItem(List<BannerInfo> list) {
    int nextItemIndex = 0;
    int currentItemIndex = banner == null ? 0 : banner.getCurrentItem();
    int lastItemIndex = list == null ? -1 : list.size();
    if (currentItemIndex < lastItemIndex) {
      nextItemIndex = currentItemIndex + 1;
    }
    Banner<BannerInfo, SeekBarAdjuster> bannerView = this.banner;
    if (bannerView != null) {
      bannerView.setCurrentItem(nextItemIndex);
    }
  }

  @Override
  public void start() {
    Banner<BannerInfo, SeekBarAdjuster> banner = this.banner;
    if (banner != null) {
      banner.start();
    }
  }

  @Override
  public void stop() {
    Banner<BannerInfo, SeekBarAdjuster> banner = this.banner;
    if (banner != null) {
      banner.stop();
    }
  }

  /**
   * Static so the close handler class can write the field through an explicit receiver.
   */
  public static final void setPosition(AdConfigProxy mainAgeView, int i) {
    mainAgeView.position = i;
  }
}
