package app.model2;

import java.util.List;

import app.cutout.core.edit.ai.scene.func.api.SceneTemplate;

/** A group of the template picker: its id, its name (the tab's title) and its templates. */
public class PageInfo {
    public long groupId;
    public String name;
    public List<SceneTemplate> items;

    public PageInfo(long groupId, String name, List<SceneTemplate> items) {
        this.groupId = groupId;
        this.name = name;
        this.items = items;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getName() {
        return name;
    }

    public List<SceneTemplate> getItems() {
        return items;
    }
}
