/*
 * Converts effect materials into AdCache entries and sorts them into two lists by gender: split
 * calls toCache for each item it places, release forwards to the static listener on SpiralCache,
 * and buildFortune checks topicName and returns a new FortuneResult.
 */
package app.face.effect.config;

import java.util.ArrayList;
import java.util.List;

import app.face.effect.config.style.function.AdCache;
import app.agefusion.function.FortuneResult;
import app.material.adapter.SpiralCache;
import app.material.adapter.EffectMaterial;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Default effect table that turns template resources into cache entries.
 */
public class AlbumBucketAdapter implements EffectTable {

    @Override
    public void release() {
        SpiralCache.listener.onRelease();
    }

    /**
     * Copies each field straight across; only gender changes form, stored through String.valueOf,
     * so a gender of 1 becomes "1".
     */
    public final AdCache toCache(EffectMaterial templateResource) {
        AdCache cache = new AdCache();
        cache.setName(templateResource.getName());
        cache.setUrl(templateResource.getUrl());
        cache.setCover(templateResource.getCover());
        cache.setPreview(templateResource.getPreview());
        cache.setCategory(templateResource.getCategory());
        cache.setOrder(templateResource.getOrder());
        cache.setThumb(templateResource.getThumb());
        cache.setTag(templateResource.getTag());
        cache.setGender(String.valueOf(templateResource.getGender()));
        return cache;
    }

    /**
     * Splits a template resource list into male and female style lists based on gender.
     *
     * @param taps List of template resource items to split
     * @param byAll If true, put every item into the male list only
     * @return Pair of (maleList, femaleList)
     */
    public final Pair<List<AdCache>, List<AdCache>> split(List<EffectMaterial> taps, boolean byAll) {
        Intrinsics.checkNotNullParameter(taps, "taps");
        // An empty input returns two empty lists before any list is allocated.
        if (taps.isEmpty()) {
            return new Pair(CollectionsKt.emptyList(), CollectionsKt.emptyList());
        }
        ArrayList maleList = new ArrayList();
        ArrayList femaleList = new ArrayList();
        for (EffectMaterial item : taps) {
            // With byAll set, every item goes to the first list and the second list stays empty.
            if (byAll) {
                maleList.add(toCache(item));
            } else {
                switch (item.getGender()) {
                    case 0:
                        femaleList.add(toCache(item));
                        break;
                    case 1:
                        maleList.add(toCache(item));
                        break;
                    // Any gender other than 0 or 1 (say 2) lands in both lists, and each list gets
                    // its own AdCache from a separate toCache call.
                    default:
                        maleList.add(toCache(item));
                        femaleList.add(toCache(item));
                        break;
                }
            }
        }
        return new Pair(maleList, femaleList);
    }

    @Override
    public FortuneResult buildFortune(String mid, String topicName, boolean z1, boolean z2, int n) {
        Intrinsics.checkNotNullParameter(topicName, "topicName");
        // Only topicName is checked; the other arguments are not read.
        return new FortuneResult();
    }
}
