package app.core.ui.module.template.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.share.TemplateDetailActivity;

import app.sticker.resource.item.StickerItem;

import kotlin.jvm.internal.Intrinsics;

public final class TemplateDetailLauncher {
    public static StickerItem config;

    /**
     * Opens the detail screen with cateId under "key_template" and templateId under
     * "key_select_position"; title may be null.
     */
    public static final void openTemplateDetail(Context context, String templateId, String cateId,
            String title) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(templateId, "templateId");
        Intrinsics.checkNotNullParameter(cateId, "cateId");
        // Clears the shared config so the detail screen does not see an item left from an earlier
        // open.
        config = null;
        Intent i = new Intent(context, TemplateDetailActivity.class);
        i.putExtra("key_routes", true);
        i.putExtra("key_template", cateId);
        i.putExtra("key_select_position", templateId);
        i.putExtra("key_title", title);
        // A context that is not an Activity needs the new-task flag to start an activity.
        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(i);
    }

    public static final StickerItem getConfig() {
        return config;
    }
}
