/*
 * Callbacks that tell the page to show loading, nothing, a list of goods or an error, and to hide
 * loading.
 */
package app.vip.order.callback;

import com.filter.camera.lite.utils.VipGoods;

import java.util.List;

import app.lazyload.fragment.overlay.OverlayListener;

public interface VipGoodsView extends OverlayListener {
        void showLoading();
        void showEmpty();
        void showGoods(List<VipGoods> goods);
        void showError();
        void hideLoading();
    }
