package ads.banner;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.album.model.AdListAdapter;
import app.lazyload.fragment.BaseRecyclerAdapter;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import app.album.model.AdStateListener;
import app.album.model.Picture;
import ads.cache2.NativeAdRecyclerHelper;
import ads.cache2.RewardAdHelper;
import app.ad.bean.NativeAdBean;
import app.ad.adapter.loader.NativeAdHolder;
import ad.loader.AdTypeMapper;
import app.common.util.AppInfoFacade;
import app.camera.core.StringDecoder;

public final class FeedAdAdapter implements AdListAdapter, ItemIndex {
    public static boolean debug;
    public static final DebugHelper helper = new DebugHelper(null);
    public int interval;
    public NativeAdRecyclerHelper adHelper;
    public final ArrayList<Integer> pendingPositions = new ArrayList<>();
    public HashMap<Integer, NativeAdBean> adBeans = new HashMap<>();
    public static final String TAG = StringDecoder.decode("");

    @Override
    public void onPageSelected(int seekBarIndex) {
        this.pendingPositions.add(Integer.valueOf(seekBarIndex));
        NativeAdBean nativeAdBean = this.adBeans.get(Integer.valueOf(seekBarIndex));
        int adCount = nativeAdBean == null ? 0 : nativeAdBean.getIndex();
        NativeAdRecyclerHelper nativeAdRecyclerHelper = this.adHelper;
        if (nativeAdRecyclerHelper != null) {
            nativeAdRecyclerHelper.markAdLoaded(adCount);
        }
        if (debug) {
            Log.e(TAG, StringDecoder.decode("") + seekBarIndex + StringDecoder.decode("") + this.adBeans.keySet());
        }
        if (this.adBeans.containsKey(Integer.valueOf(seekBarIndex))) {
            Set<Integer> keySet = this.adBeans.keySet();
            List<Integer> sortedList = CollectionsKt.sorted(keySet);
            int intValue = ((Number) CollectionsKt.last(sortedList)).intValue();
            // Positions after the removed one move down by one; the removed position is dropped
            HashMap<Integer, NativeAdBean> hashMap = new HashMap<>();
            Iterator it = sortedList.iterator();
            while (it.hasNext()) {
                int intValue2 = ((Number) it.next()).intValue();
                if (debug) {
                    Log.e(TAG, StringDecoder.decode("") + Integer.valueOf(intValue2));
                }
                if (intValue2 > -1) {
                    if (intValue2 > seekBarIndex) {
                        hashMap.put(Integer.valueOf(intValue2 - 1), this.adBeans.get(Integer.valueOf(intValue2)));
                    } else if (intValue2 < seekBarIndex) {
                        hashMap.put(Integer.valueOf(intValue2), this.adBeans.get(Integer.valueOf(intValue2)));
                    }
                }
            }
            this.adBeans.clear();
            this.adBeans = hashMap;
            if (debug) {
                Log.e(TAG, StringDecoder.decode("") + Integer.valueOf(intValue));
            }
            NativeAdRecyclerHelper nativeAdRecyclerHelper2 = this.adHelper;
            if (nativeAdRecyclerHelper2 != null) {
                nativeAdRecyclerHelper2.decrementLastAdPosition();
            }
            if (debug) {
                Log.e(TAG, StringDecoder.decode("") + seekBarIndex + StringDecoder.decode("") + this.adBeans.keySet());
            }
        }
    }

    @Override
    public void loadAd() {
        NativeAdRecyclerHelper nativeAdRecyclerHelper = this.adHelper;
        if (nativeAdRecyclerHelper != null) {
            nativeAdRecyclerHelper.resetState();
            nativeAdRecyclerHelper.setDataStartPosition(this.interval);
            nativeAdRecyclerHelper.setHeaderCount(1);
        }
    }

    @Override
    public void onPause() {
        NativeAdRecyclerHelper nativeAdRecyclerHelper = this.adHelper;
        if (nativeAdRecyclerHelper != null) {
            nativeAdRecyclerHelper.setPaused(true);
        }
    }

    @Override
    public void onResume() {
        NativeAdRecyclerHelper nativeAdRecyclerHelper = this.adHelper;
        if (nativeAdRecyclerHelper != null) {
            nativeAdRecyclerHelper.setPaused(false);
        }
    }

    @Override
    public void loadItems(List<Object> list, Context context) {
        NativeAdHolder holder;
        if (RewardAdHelper.getInstance().isRewarded() || list.isEmpty() || list.size() < this.interval) {
            return;
        }
        NativeAdRecyclerHelper nativeAdRecyclerHelper = this.adHelper;
        if (nativeAdRecyclerHelper == null) {
            return;
        }
        Object createHolder = createHolder(CollectionsKt.first(list), context);
        if (createHolder == null) {
            return;
        }
        nativeAdRecyclerHelper.initAds();
        nativeAdRecyclerHelper.setDataStartPosition(this.interval);
        int nextIndex = nativeAdRecyclerHelper.computeNextAdPosition();
        if (!nativeAdRecyclerHelper.canShowAd() || list.isEmpty() || nextIndex < 0 || list.size() <= nextIndex) {
            return;
        }
        NativeAdRecyclerHelper nativeAdRecyclerHelper2 = this.adHelper;
        if (nativeAdRecyclerHelper2 == null) {
            holder = null;
        } else {
            holder = nativeAdRecyclerHelper2.fetchAdHolder();
        }
        if (holder == null) {
            holder = new NativeAdHolder(AppInfoFacade.getApplication(), null);
        }
        NativeAdBean nativeAdBean = new NativeAdBean(41, holder);
        if (debug) {
            Log.e(TAG, StringDecoder.decode("") + nextIndex + StringDecoder.decode("") + nativeAdBean);
        }
        this.adBeans.put(Integer.valueOf(nextIndex), nativeAdBean);
        list.add(nextIndex, createHolder);
    }

    public final Object createHolder(Object obj, Context context) {
        if (obj instanceof Picture) {
            Picture picture = new Picture(context);
            picture.setType(1);
            return picture;
        }
        return null;
    }

    @Override
    public void refreshItems(List<Object> items, Context context) {
        if (debug) {
            Log.e(TAG, StringDecoder.decode("") + this.interval + StringDecoder.decode("") + this.adBeans.keySet());
        }
        Set<Integer> keySet = this.adBeans.keySet();
        Iterator it = CollectionsKt.sorted(keySet).iterator();
        // Put a type-1 placeholder back at every ad position that no longer holds one
        while (it.hasNext()) {
            int intValue = ((Number) it.next()).intValue();
            if (items.size() > intValue && intValue > 0) {
                Object elementAt = CollectionsKt.getOrNull(items, intValue);
                Integer num = null;
                Picture picture = elementAt instanceof Picture ? (Picture) elementAt : null;
                Integer type = picture == null ? null : picture.getType();
                if (type != null && type.intValue() == 1) {
                    continue;
                }
                if (debug) {
                    String str = TAG;
                    StringBuilder sb = new StringBuilder();
                    sb.append(StringDecoder.decode(""));
                    sb.append(intValue);
                    sb.append(StringDecoder.decode(""));
                    Object obj2 = items.get(intValue);
                    Picture picture3 = obj2 instanceof Picture ? (Picture) obj2 : null;
                    if (picture3 != null) {
                        num = picture3.getType();
                    }
                    sb.append(num);
                    Log.e(str, sb.toString());
                }
                Picture picture4 = new Picture(context);
                picture4.setType(1);
                items.add(intValue, picture4);
            }
        }
        if (debug) {
            Log.e(TAG, StringDecoder.decode("") + this.adBeans.keySet());
        }
    }

    @Override
    public Map<Integer, NativeAdBean> getAds() {
        return this.adBeans;
    }

    @Override
    public void init(final RecyclerView recyclerView, String groupId, final AdStateListener listener) {
        if (debug) {
            Log.e(TAG, StringDecoder.decode(""));
        }
        this.pendingPositions.clear();
        this.adHelper = new NativeAdRecyclerHelper(recyclerView.getContext(), 39, AdTypeMapper.map(39), 40, AdTypeMapper.map(40), groupId, new NativeAdRecyclerHelper.AdInsertListener() {
            @Override
            public void onAdReplaced(int index, NativeAdBean adBean) {
                if (adBean != null) {
                    FeedAdAdapter.this.adBeans.put(Integer.valueOf(index), adBean);
                    if (FeedAdAdapter.helper.isEnabled()) {
                        Log.e(FeedAdAdapter.TAG, StringDecoder.decode("") + index + StringDecoder.decode("") + FeedAdAdapter.this.adBeans.keySet());
                    }
                    Picture picture = new Picture(recyclerView.getContext());
                    picture.setType(1);
                    listener.onStateSet(index, picture);
                }
            }

            @Override
            public void onAdInserted(int index, NativeAdBean adBean, boolean isLastAd) {
                if (adBean != null) {
                    FeedAdAdapter.this.adBeans.put(Integer.valueOf(index), adBean);
                    if (FeedAdAdapter.helper.isEnabled()) {
                        Log.e(FeedAdAdapter.TAG, StringDecoder.decode("") + index + StringDecoder.decode("") + FeedAdAdapter.this.adBeans.keySet());
                    }
                    Picture picture = new Picture(recyclerView.getContext());
                    picture.setType(1);
                    listener.onStateChanged(index, picture, isLastAd);
                }
            }
        }, recyclerView);
    }

    @Override
    public BaseRecyclerAdapter.BaseViewHolder createAdViewHolder(ViewGroup parent, Function1<? super Integer, Unit> clickCallback) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.a4o, parent, false);
        return new VipOrderViewHolder(inflate, clickCallback, this);
    }

    public static final class DebugHelper {
        public DebugHelper() {
        }

        public DebugHelper(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final boolean isEnabled() {
            return FeedAdAdapter.debug;
        }
    }
}
