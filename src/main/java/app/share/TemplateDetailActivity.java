package app.share;

import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.lanvorio.mmcameracts.R;

import app.deeplink.DeepLinkManager;
import app.lazyload.fragment.DialogHostActivity;

/**
 * A template of a category, opened by the route "template_detail" (query parameters extra_id,
 * selected, extra_title) or by FilterGroup.openTemplateDetail (key_template, key_select_position,
 * key_title). Using it opens the photo picker of the editor for the template and its category.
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
