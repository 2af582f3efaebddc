package ads.banner;

import java.util.List;

import app.promotion.AdConfig;

public final class AdListHolder {
    public List<AdConfig> list;

    public final void setList(List<AdConfig> list) {
        this.list = list;
    }

    public final List<AdConfig> getList() {
        return list;
    }
}
