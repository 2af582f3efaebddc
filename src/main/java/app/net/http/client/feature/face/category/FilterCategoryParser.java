package app.net.http.client.feature.face.category;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.sticker.model.CategoryInfo;
import app.notch.parser.StickerCategoryRepository;
import app.net.http.client.feature.face.parser.CategoryItemParser;

import kotlin.jvm.internal.Intrinsics;

/**
 * Picks the items of category 900000. The type argument is accepted but never used.
 */
public final class FilterCategoryParser implements CategoryItemParser {
    public final Context context;
    public StickerCategoryRepository proxy;

    public FilterCategoryParser(Context context, int type) {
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
        // Unlike its siblings, this returns empty when "data" is missing or not an array, without
        // calling the parser.
        JSONArray data = jsonObject.optJSONArray("data");
        List<CategoryInfo> targets = new ArrayList<>();
        if (data != null) {
            List<CategoryInfo> sourceGoalsInfo = null;
            if (proxy == null) {
                sourceGoalsInfo = null;
            } else {
                sourceGoalsInfo = proxy.parse(jsonObject, isFreeTrial);
            }
            if (sourceGoalsInfo != null) {
                int index = 0;
                // Last index; a negative value means the list is empty.
                int size = sourceGoalsInfo.size() - 1;
                if (size >= 0) {
                    while (true) {
                        int i = index + 1;
                        // Only the first matching category is used.
                        if (sourceGoalsInfo.get(index).getId() == 900000) {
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
        }
        // Never null; empty on a missing "data" array or no match.
        return targets;
    }
}
