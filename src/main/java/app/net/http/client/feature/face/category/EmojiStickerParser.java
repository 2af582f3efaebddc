package app.net.http.client.feature.face.category;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.sticker.model.CategoryInfo;
import app.notch.parser.StickerCategoryRepository;
import app.net.http.client.feature.face.parser.CategoryItemParser;

import kotlin.jvm.internal.Intrinsics;

/**
 * Returns the items of the category with code 800000, or an empty list.
 */
public final class EmojiStickerParser implements CategoryItemParser {
    public final Context context;
    public StickerCategoryRepository proxy;

    public EmojiStickerParser(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        proxy = new StickerCategoryRepository(context);
    }

    public final Context getContext() {
        return context;
    }

    @Override
    public List<CategoryInfo> parse(JSONObject jsonObject, boolean isFreeTrial) throws JSONException {
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        List<CategoryInfo> targets = new ArrayList<>();
        List<CategoryInfo> sourceGoalsInfo = null;
        if (proxy == null) {
            sourceGoalsInfo = null;
        } else {
            sourceGoalsInfo = proxy.parse(jsonObject, isFreeTrial);
        }
        if (sourceGoalsInfo != null) {
            int index = 0;
            // size holds the last index, so an empty list gives -1 and skips the loop.
            int size = sourceGoalsInfo.size() - 1;
            if (size >= 0) {
                while (true) {
                    int i = index + 1;
                    // Stops at the first match; later categories with the same code are ignored.
                    if (sourceGoalsInfo.get(index).getId() == 800000) {
                        targets.addAll(sourceGoalsInfo.get(index).getList());
                        break;
                    }
                    if (i > size) {
                        break;
                    } else {
                        index = i;
                    }
                }
            }
        }
        // Never null: empty when the parser yields nothing or no category matches.
        return targets;
    }
}
