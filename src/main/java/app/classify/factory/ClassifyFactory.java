package app.classify.factory;

import android.os.Bundle;

/** Makes the sticker topic page of one category, with its id, name and type as arguments. */
public final class ClassifyFactory {

    public static AdapterMap create(int classifyId, String classifyName, int classifyType) {
        Bundle bundle = new Bundle();
        bundle.putInt("classify_id", classifyId);
        bundle.putString("classify_name", classifyName);
        bundle.putInt("classify_type", classifyType);
        AdapterMap page = new AdapterMap();
        page.setArguments(bundle);
        return page;
    }
}
