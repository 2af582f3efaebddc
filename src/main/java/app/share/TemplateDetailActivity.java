package app.share;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.lanvorio.mmcameracts.R;

import app.config4.FeatureConfig;
import app.cutout.main.core.data.template.feed.TemplateFeedSource;
import app.cutout.template.data.TemplateType;
import app.deeplink.DeepLinkManager;
import app.net.http.client.codec.PagedList;
import app.sticker.feed.FeedBean;
import app.sticker.resource.item.StickerItem;
import app.lazyload.fragment.DialogHostActivity;

/**
 * A template of a category, opened by the route "template_detail" (query parameters extra_id,
 * selected, extra_title) or by FilterGroup.openTemplateDetail (key_template, key_select_position,
 * key_title). It shows the template's name and picture as the template feed serves them; using it
 * opens the photo picker of the editor for the template and its category.
 */
public final class TemplateDetailActivity extends DialogHostActivity {
    public String categoryId;
    public String templateId;
    public String title;

    @Override
    public int getLayoutId() {
        return R.layout.template_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categoryId = extra("key_template", "extra_id");
        templateId = extra("key_select_position", "selected");
        title = extra("key_title", "extra_title");
        TextView titleView = findViewById(R.id.tv_title);
        if (titleView != null && title != null) {
            titleView.setText(title);
        }
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.tv_go_to_do).setOnClickListener(v -> useTemplate());
        if (templateId != null) {
            new Thread(this::loadTemplate).start();
        }
    }

    // The template as the feed serves it: from the feed's cached page, else from its first page.
    private void loadTemplate() {
        TemplateFeedSource feed = new TemplateFeedSource(TemplateType.HOME_TEMPLATE);
        StickerItem item = find(feed.loadCache());
        if (item == null) {
            try {
                item = find(feed.fetchPage(0, false, FeatureConfig.getPageSize()));
            } catch (Exception e) {
                return;
            }
        }
        StickerItem found = item;
        if (found != null) {
            runOnUiThread(() -> showTemplate(found));
        }
    }

    private StickerItem find(PagedList<FeedBean> page) {
        if (page == null || page.getItems() == null) {
            return null;
        }
        for (FeedBean bean : page.getItems()) {
            if (bean.getData() instanceof StickerItem && templateId.equals(((StickerItem) bean.getData()).getItemId())) {
                return (StickerItem) bean.getData();
            }
        }
        return null;
    }

    private void showTemplate(StickerItem item) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        ((TextView) findViewById(R.id.tv_template_name)).setText(item.getTitle());
        Glide.with(this).load(item.getThumbnailUrl()).into((ImageView) findViewById(R.id.iv_template));
    }

    // The page's own extra first, then the route's query parameter.
    private String extra(String key, String routeKey) {
        String value = getIntent().getStringExtra(key);
        return value != null ? value : getIntent().getStringExtra(routeKey);
    }

    public final void useTemplate() {
        if (templateId == null || categoryId == null) {
            return;
        }
        String link = Uri.parse("xapplink://photoeditor.example/select_photo?EDIT_MODE=1").buildUpon()
                .appendQueryParameter("categoryId", categoryId)
                .appendQueryParameter("selected", templateId)
                .appendQueryParameter("form_source", "template_detail")
                .build().toString();
        DeepLinkManager.openDeepLink(link, this, "template_detail");
    }
}
