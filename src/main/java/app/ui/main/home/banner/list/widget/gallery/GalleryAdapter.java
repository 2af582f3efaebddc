package app.ui.main.home.banner.list.widget.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvorio.mmcameracts.R;

import app.lazyload.fragment.BaseRecyclerAdapter;
import app.camera.core.StringDecoder;
import app.camera.ClickGuard;
import app.stats.bridge.EventReportKt;
import app.deeplink.DeepLinkManager;
import app.promotion.PromotionInfo;

import kotlin.jvm.internal.Intrinsics;

public final class GalleryAdapter extends BaseRecyclerAdapter<PromotionInfo> {

    public static final void onItemClick(PromotionInfo data, int pos, View v) {
        String str;
        Intrinsics.checkNotNull(data, StringDecoder.decode(""));
        if (ClickGuard.allow(1000L)) {
            EventReportKt.reportDetailEventDefault(StringDecoder.decode(""), null, null, null, data.getTitle(), null, null, null, null, null, null, null, null, null, null, null, null, 131054, null);
            String deepLink = data.getLink();
            if (deepLink == null) {
                deepLink = "";
            }
            String type = !DeepLinkManager.INSTANCE.isDeepLink(deepLink) ? StringDecoder.decode("") : StringDecoder.decode("");
            String linkOld = !DeepLinkManager.INSTANCE.isDeepLink(deepLink) ? data.getLink() : DeepLinkManager.INSTANCE.getPathAndQuery(deepLink);
            DeepLinkManager.Companion linkManager = DeepLinkManager.INSTANCE;
            Context context = v.getContext();
            Intrinsics.checkNotNullExpressionValue(context, StringDecoder.decode(""));
            linkManager.openDeepLink(deepLink, context, null);
            String num = String.valueOf(pos + 1);
            str = StringDecoder.decode("");
            String pageStr = StringDecoder.decode("");
            String source = linkOld;
            EventReportKt.reportDetailEventDefault(str, null, null, pageStr, source, null, type, null, null, null, num, null, null, null, null, null, null, 129958, null);
        }
    }

    @Override // app.lazyload.fragment.BaseRecyclerAdapter
    public void bindItemViewHolder(BaseRecyclerAdapter.BaseViewHolder viewHolder, int pos) {
        Intrinsics.checkNotNull(viewHolder, StringDecoder.decode(""));
        PromotionInfo data = getData(pos);
        if (data != null) {
            GalleryViewHolder galleryViewHolder = viewHolder instanceof GalleryViewHolder ? (GalleryViewHolder) viewHolder : null;
            if (galleryViewHolder != null) {
                galleryViewHolder.itemView.setOnClickListener((v) -> {
                    onItemClick(data, pos, v);
                });
                galleryViewHolder.bindData(data);
            }
        }
    }

    @Override // app.lazyload.fragment.BaseRecyclerAdapter
    public BaseRecyclerAdapter.BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNull(parent, StringDecoder.decode(""));
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a0c, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, StringDecoder.decode(""));
        return new GalleryViewHolder(view);
    }
}
