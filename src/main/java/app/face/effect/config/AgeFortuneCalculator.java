/*
 * Chooses an age label from the cached age-set materials and packages those materials into a
 * FortuneResult. buildFortune keeps only cache keys that carry the age suffix and parse to a
 * non-negative age. It then uses the requested label if it is a key, else a neighbour from
 * pickAgeLabel, else the first key. pickAgeLabel turns the keys into ints and hands them to
 * wrappedNeighbor or clampedNeighbor, and buildResult splits each key's list into two groups.
 */
package app.face.effect.config;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.agefusion.function.FortuneResult;
import app.material.adapter.EffectType;
import app.material.adapter.SpiralCache;
import app.material.adapter.EffectMaterial;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public class AgeFortuneCalculator extends AlbumBucketAdapter {
    /**
     * A non-empty selectAge is parsed and placed among the key ages by wrappedNeighbor. An empty
     * one falls back to the int topicName, which goes to clampedNeighbor if it equals a key age
     * and to wrappedNeighbor otherwise. With no keys, the input comes back with the suffix
     * appended.
     */
    public final String pickAgeLabel(Map<String, ? extends List<EffectMaterial>> map, String selectAge, boolean isReverse, int topicName) {
        ArrayList<Integer> arrayList = new ArrayList<>();
        Iterator<String> it = map.keySet().iterator();
        while (it.hasNext()) {
            arrayList.add(Integer.valueOf(AgeTextParser.parseAge(it.next())));
        }
        if (selectAge.length() > 0) {
            if (arrayList.isEmpty()) {
                return Intrinsics.stringPlus(selectAge, "\u5c81");
            }
            return wrappedNeighbor(arrayList, AgeTextParser.parseInputAge(selectAge), isReverse);
        }
        if (arrayList.isEmpty()) {
            return topicName + "\u5c81";
        }
        if (arrayList.contains(Integer.valueOf(topicName))) {
            return clampedNeighbor(arrayList, topicName, isReverse);
        }
        return wrappedNeighbor(arrayList, topicName, isReverse);
    }

    // Inserts the age into the sorted list and returns the label of its neighbour
    public final String wrappedNeighbor(ArrayList<Integer> arrayList, int i, boolean z) {
        // i stays in the caller's list after the call. At least one other age must already be
        // present, or get(1) below fails.
        arrayList.add(i);
        CollectionsKt.sort(arrayList);
        int indexOf = arrayList.indexOf(i);
        String str;
        // With ages [20,30,40] and i=25, the sorted list is [20,25,30,40] with i at index 1, so z
        // gives 20 and !z gives 30. An i of 10 lands at index 0, so z falls back to get(1)=20.
        if (z) {
            if (indexOf >= 1) {
                str = arrayList.get(indexOf - 1) + "\u5c81";
            } else {
                str = arrayList.get(1) + "\u5c81";
            }
        } else {
            int i2 = indexOf + 1;
            if (i2 < arrayList.size() - 1) {
                str = arrayList.get(i2) + "\u5c81";
            } else if (indexOf == arrayList.size() - 1) {
                    str = arrayList.get(arrayList.size() - 2) + "\u5c81";
                } else {
                    str = arrayList.get(arrayList.size() - 1) + "\u5c81";
                }
        }
        return str;
    }

    /**
     * hasSecondary becomes the direction flag, and selectedAgeIndex is the fallback age when
     * topicName is empty. A filtered map with no keys yields a blank FortuneResult.
     */
    @Override
    public FortuneResult buildFortune(String primaryTitle, String topicName, boolean hasPrimary, boolean hasSecondary, int selectedAgeIndex) {
        Intrinsics.checkNotNullParameter(topicName, "topicName");

        Map<String, List<EffectMaterial>> ageSetMap = SpiralCache.instance.getSpiralMap(EffectType.AGE_SET);

        Map<String,List<EffectMaterial>> ageSet = new LinkedHashMap<>();
        for (Map.Entry<String, List<EffectMaterial>> entry : ageSetMap.entrySet()) {
            if (StringsKt.contains((CharSequence) entry.getKey(), (CharSequence) "\u5c81", false) && AgeTextParser.parseAge(entry.getKey()) >= 0) {
                ageSet.put(entry.getKey(), entry.getValue());
            }
        }

        if (ageSet.isEmpty()) {
            return new FortuneResult();
        }
        String ensureSuffix = Intrinsics.stringPlus(topicName, "\u5c81");
        if (!ageSet.isEmpty() && !ageSet.containsKey(ensureSuffix)) {
            ensureSuffix = pickAgeLabel(ageSet, topicName, hasSecondary, selectedAgeIndex);
        }
        if (!ageSet.isEmpty() && !ageSet.containsKey(ensureSuffix)) {
            // The neighbour label is rebuilt from the parsed int, so it may not match any key's
            // exact text. In that case the first key in cache order is used.
            ensureSuffix = (String) CollectionsKt.first(ageSet.keySet());
        }
        return buildResult(ageSet, ensureSuffix, hasPrimary);
    }

    /**
     * Tags get every key whose list is non-null, but groups and extraGroups receive only the
     * non-empty halves of split. Tags can therefore name keys that are absent from both maps.
     */
    public FortuneResult buildResult(Map<String, ? extends List<EffectMaterial>> map, String topicName, boolean hasPrimary) {
        Intrinsics.checkNotNullParameter(map, "map");
        Intrinsics.checkNotNullParameter(topicName, "topicName");
        ArrayList<String> arrayList = new ArrayList<>();
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        LinkedHashMap linkedHashMap2 = new LinkedHashMap();
        for (String key : map.keySet()) {
            List<EffectMaterial> items = map.get(key);
            if (items != null) {
                arrayList.add(key);
                Pair split = split(items, false);
                Collection first = (Collection) split.getFirst();
                if (!(first == null || first.isEmpty())) {
                    linkedHashMap.put(key, split.getFirst());
                }
                Collection second = (Collection) split.getSecond();
                if (!(second == null || second.isEmpty())) {
                    linkedHashMap2.put(key, split.getSecond());
                }
            }
        }
        FortuneResult fortuneResult = new FortuneResult();
        fortuneResult.setGroups(linkedHashMap);
        fortuneResult.setExtraGroups(linkedHashMap2);
        fortuneResult.setTags(arrayList);
        fortuneResult.setLabel(topicName);
        return fortuneResult;
    }

    /**
     * target must be in ages, which pickAgeLabel checks first. At either end the result is the
     * target itself, e.g. in [20,30,40] target 20 with isPast gives 20, while 30 gives 20 or 40.
     */
    public final String clampedNeighbor(ArrayList<Integer> ages, int target, boolean isPast) {
        CollectionsKt.sort(ages); // 确保有序
        int index = ages.indexOf(target);
        if (isPast) {
            return index > 0
                    ? ages.get(index - 1) + "\u5c81"
                    : ages.get(0) + "\u5c81";
        } else {
            return index < ages.size() - 1
                    ? ages.get(index + 1) + "\u5c81"
                    : ages.get(ages.size() - 1) + "\u5c81";
        }
    }
}
