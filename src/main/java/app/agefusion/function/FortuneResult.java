package app.agefusion.function;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What an effect table or attribute offers on the result screen: the tap items, or the choices
 * grouped by label (groups for one gender, extraGroups for the other), the labels in order and
 * the label picked.
 */
public class FortuneResult {
    private List<?> items = new ArrayList<>();
    private Map<String, ? extends List<?>> groups = new LinkedHashMap<>();
    private Map<String, ? extends List<?>> extraGroups = new LinkedHashMap<>();
    private List<String> tags = new ArrayList<>();
    private String label;

    public List<?> getItems() {
        return items;
    }

    public void setItems(List<?> items) {
        this.items = items;
    }

    public Map<String, ? extends List<?>> getGroups() {
        return groups;
    }

    public void setGroups(Map<String, ? extends List<?>> groups) {
        this.groups = groups;
    }

    public Map<String, ? extends List<?>> getExtraGroups() {
        return extraGroups;
    }

    public void setExtraGroups(Map<String, ? extends List<?>> extraGroups) {
        this.extraGroups = extraGroups;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
