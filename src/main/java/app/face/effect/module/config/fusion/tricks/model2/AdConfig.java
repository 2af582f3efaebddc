package app.face.effect.module.config.fusion.tricks.model2;

import java.util.List;

import app.face.effect.config.preview.magic.function.FunctionItem;

public final class AdConfig {
    public final String id;
    public final List<FunctionItem> data;

    public AdConfig(String id, List<FunctionItem> data) {
        this.id = id;
        this.data = data;
    }

    public final String getId() {
        return id;
    }

    public final List<FunctionItem> getData() {
        return data;
    }
}
