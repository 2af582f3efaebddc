package ads.banner;

import java.util.List;

import app.promotion.PromotionInfo;

public final class AdListHolder {
    public List<PromotionInfo> list;

    public final void setList(List<PromotionInfo> list) {
        this.list = list;
    }

    public final List<PromotionInfo> getList() {
        return list;
    }
}
