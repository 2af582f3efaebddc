package app.cartoon.filter;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

final public class LinkedHashMapCopier {

    /**
     * Returns a new map with the same entries in the same insertion order; keys and values are
     * shared, not copied.
     */
    public static final <K, V> LinkedHashMap<K, V> copy(LinkedHashMap<K, V> linkedHashMap) {
        Intrinsics.checkNotNullParameter(linkedHashMap, "<this>");
        LinkedHashMap<K, V> linkedHashMap2 = new LinkedHashMap<>();
        for (Map.Entry<K, V> entry : linkedHashMap.entrySet()) {
            linkedHashMap2.put(entry.getKey(), entry.getValue());
        }
        return linkedHashMap2;
    }
}
