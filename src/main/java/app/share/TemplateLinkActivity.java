package app.share;

import android.content.Intent;
import android.os.Bundle;

import app.lazyload.fragment.DialogHostActivity;

/**
 * Route "details_routes": a link to a template's details. It hands the link's query parameters
 * (extra_id, selected, extra_title) on to TemplateDetailActivity and closes.
 */
public final class TemplateLinkActivity extends DialogHostActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, TemplateDetailActivity.class);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }
}
