package app.vip.order.callback;

import com.filter.camera.lite.utils.VipGoods;

import java.util.List;

import app.common.main.page.overlay.AdapterMap;

public interface AdConfig extends AdapterMap {
        void showLoading();
        void showEmpty();
        void showGoods(List<VipGoods> goods);
        void showError();
        void hideLoading();
    }
