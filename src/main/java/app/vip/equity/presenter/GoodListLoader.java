/*
 * Loads the VIP goods list and reports it to the presenter's callback and view. In state 0 it
 * first checks the network; when offline it shows a toast and an error and ends without fetching.
 * When online it sets label to 1 and runs GoodListDataFetcher on the IO dispatcher. If that call
 * suspends, invokeSuspend is entered again in state 1 with the fetched list. The list goes into a
 * success IAPResult for the callback. The first group's goods are then passed to the presenter and
 * shown in the view, or an error is shown when there are none. Any exception also ends in
 * showError.
 */
package app.vip.equity.presenter;

import android.content.Context;

import com.chaos.plugin.iap.api.IAPCommonApi;
import com.chaos.plugin.iap.model.IAPResult;
import com.filter.camera.lite.utils.VipGoods;
import com.filter.camera.lite.utils.VipGoodsGroup;
import com.lanvorio.mmcameracts.R;

import java.util.HashMap;
import java.util.List;

import app.camera.core.StringDecoder;
import app.net.http.client.codec.ApiException;
import app.lazyload.fragment.overlay.OverlayListener;
import app.common.util.AppInfoFacade;
import app.lazyload.common.toast.ToastUtils;
import app.vip.order.callback.VipGoodsView;


import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

@DebugMetadata(c = "com.bramerel.edit.free.vip.presenter.VipEquityPresenter$loadGoodListRequest$1", f = "VipEquityPresenter.kt", l = {224}, m = "invokeSuspend")
public final class GoodListLoader extends SuspendLambda
        implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public int label;
    // Used for the network check and the toast.
    public final Context $context;
    // Source of the overlay view and the IAP callback, and the receiver of the loaded goods.
    public final VipEquityPresenter $presenter;

    public GoodListLoader(Context $context, VipEquityPresenter $presenter, Continuation<? super GoodListLoader> $completion) {
        super(2, (Continuation) $completion);
        this.$context = $context;
        this.$presenter = $presenter;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // Marker that withContext returns when it suspends instead of producing the list at once.
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int state = label;
        // Only two states exist: the first entry (0) and the resume after the IO fetch (1).
        if (state != 0 && state != 1) {
            throw new IllegalStateException(StringDecoder.decode("AgtVOU0VBRlyHwQZTDgIRkpbMAsOGFx1SggETzoGBE0ZIgQVAhk2AhMFTCEEDw8="));
        }
        // In state 1 the failure check happens at the else branch inside the try, so a failed
        // fetch reaches the catch blocks and shows an error instead of escaping.
        if (state == 0) {
            ResultKt.throwOnFailure($result);
        }
        try {
            // lets the ApiException handler below compile even if it is a checked exception
            if (false) {
                throw (ApiException) null;
            }
            if (state == 0) {
                if (!AppInfoFacade.isNetworkAvailable($context)) {
                    ToastUtils.show($context, AppInfoFacade.getContext().getString(R.string.asy));
                    OverlayListener baseView = $presenter.getOverlayListener();
                    // The UI is updated only when the overlay listener is a VipGoodsView;
                    // otherwise nothing is shown.
                    VipGoodsView goodsView = baseView instanceof VipGoodsView ? (VipGoodsView) baseView : null;
                    if (goodsView != null) {
                        goodsView.showError();
                    }
                    // Offline runs end here without calling the callback.
                    return Unit.INSTANCE;
                }
                CoroutineDispatcher dispatcher = Dispatchers.getIO();
                GoodListDataFetcher block = new GoodListDataFetcher(null);
                // resumes in state 1 once the goods list has been loaded
                label = 1;
                // Returns either the suspended marker or the finished list when no suspension was
                // needed; both paths lead to the code at 132.
                $result = BuildersKt.withContext(dispatcher, block, this);
                if ($result == suspended) {
                    return suspended;
                }
            } else {
                ResultKt.throwOnFailure($result);
            }
            List groups = (List) $result;
            HashMap<String, Object> map = new HashMap<>();
            // The whole list of groups is stored under a single key.
            map.put(StringDecoder.decode("DQNKIQ=="), groups);
            IAPResult result = IAPResult.success(map);
            // A null callback only skips this report; the view is still updated below.
            IAPCommonApi.IAPCallback callback = $presenter.getCallback();
            if (callback != null) {
                callback.onResult(result);
            }
            // Only the first group is used. For example, groups [g0 with 3 goods, g1] shows g0's 3
            // goods. An empty list, or a first group with no goods, shows an error.
            if (!groups.isEmpty() && !((VipGoodsGroup) groups.get(0)).getGoods().isEmpty()) {
                List<VipGoods> goods = ((VipGoodsGroup) groups.get(0)).getGoods();
                // Hands the goods to the presenter through its accessor before the view shows
                // them.
                VipEquityPresenter.access$setOutputBitmap($presenter, goods);
                OverlayListener baseView = $presenter.getOverlayListener();
                VipGoodsView goodsView = baseView instanceof VipGoodsView ? (VipGoodsView) baseView : null;
                if (goodsView != null) {
                    goodsView.showGoods(goods);
                }
            } else {
                OverlayListener baseView = $presenter.getOverlayListener();
                VipGoodsView goodsView = baseView instanceof VipGoodsView ? (VipGoodsView) baseView : null;
                if (goodsView != null) {
                    goodsView.showError();
                }
            }
        }
        catch (ApiException e) {
            OverlayListener baseView = $presenter.getOverlayListener();
            VipGoodsView goodsView = baseView instanceof VipGoodsView ? (VipGoodsView) baseView : null;
            if (goodsView != null) {
                goodsView.showError();
            }
        }
        catch (Exception e) {
            OverlayListener baseView = $presenter.getOverlayListener();
            VipGoodsView goodsView = baseView instanceof VipGoodsView ? (VipGoodsView) baseView : null;
            if (goodsView != null) {
                goodsView.showError();
            }
        }
        // Every path that does not suspend finishes with Unit.
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
        // Copies the context and presenter into a fresh instance at label 0.
        return (Continuation<Unit>) (Continuation) new GoodListLoader($context, $presenter, (Continuation) $completion);
    }

    @Override
    public final Object invoke(CoroutineScope p1, Continuation<? super Unit> $completion) {
        // Each invocation starts a new state machine from state 0.
        return ((GoodListLoader) (Object) create(p1, $completion)).invokeSuspend(Unit.INSTANCE);
    }
}
