package app.face.effect.module.config.fusion.tricks.model2;

import java.util.List;

import app.tricks.model.TricksItem;

public final class MagicFusionConfig {
    public final String id;
    public final List<TricksItem> data;

    public MagicFusionConfig(String id, List<TricksItem> data) {
        this.id = id;
        this.data = data;
    }

    public final String getId() {
        return id;
    }

    public final List<TricksItem> getData() {
        return data;
    }
}
