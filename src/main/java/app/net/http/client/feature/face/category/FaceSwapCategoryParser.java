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
 * Same selection as EmojiStickerParser but for code 1100000; an empty list when there is no match.
 */
public final class FaceSwapCategoryParser implements CategoryItemParser {
    public final Context context;
    public StickerCategoryRepository proxy;

    public FaceSwapCategoryParser(Context context) {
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
            // Last valid index; -1 for an empty list, which skips the loop.
            int size = sourceGoalsInfo.size() - 1;
            if (size >= 0) {
                while (true) {
                    int i = index + 1;
                    // Only the first category with this code contributes items.
                    if (sourceGoalsInfo.get(index).getId() == 1100000) {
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
        // Never null; empty if nothing matches.
        return targets;
    }
}
