package ads.banner;

import java.util.List;

import app.promotion.BannerInfo;

public final class AdListHolder {
    public List<BannerInfo> list;

    public final void setList(List<BannerInfo> list) {
        this.list = list;
    }

    public final List<BannerInfo> getList() {
        return list;
    }
}
