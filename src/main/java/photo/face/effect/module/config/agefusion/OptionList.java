/*
 * Holds one set of options for display: a title, a list of names, the option items and two ordered
 * maps from a string to lists of items. The attribute classes in this package fill only items,
 * through setItems, so names and both maps stay null in the sets they build. Getters hand back the
 * stored references, not copies.
 */
package photo.face.effect.module.config.agefusion;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 选项集合数据结构
 * 包含：标题、名称列表、选项列表、两个分组映射
 */
public final class OptionList {

    /**
     * Starts as an empty string rather than null, and setTitle throws on a null argument.
     */
    public String title = "";

    public ArrayList<String> names;

    public ArrayList<FusionOption> items;

    /**
     * LinkedHashMap keeps keys in insertion order, so groups come back in the order they were put.
     */
    public LinkedHashMap<String, List<FusionOption>> mapA;

    public LinkedHashMap<String, List<FusionOption>> mapB;

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "<set-?>");
        title = str;
    }

    public final ArrayList<String> getNames() {
        return names;
    }

    public final void setNames(ArrayList<String> arrayList) {
        names = arrayList;
    }

    public final ArrayList<FusionOption> getItems() {
        return items;
    }

    /**
     * Stores the list reference itself; the attribute classes pass their own item list, so later
     * changes to that list show through here.
     */
    public final void setItems(ArrayList<FusionOption> arrayList) {
        items = arrayList;
    }

    public final LinkedHashMap<String, List<FusionOption>> getMapA() {
        return mapA;
    }

    public final void setMapA(LinkedHashMap<String, List<FusionOption>> linkedHashMap) {
        mapA = linkedHashMap;
    }

    public final LinkedHashMap<String, List<FusionOption>> getMapB() {
        return mapB;
    }

    public final void setMapB(LinkedHashMap<String, List<FusionOption>> linkedHashMap) {
        mapB = linkedHashMap;
    }
}
