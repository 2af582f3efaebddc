/*
 * Caches Key2 entries for a node and keeps a MappingAdapter in step with them. Lookups go through
 * a slot from the top-level holder and are counted on its nodeStats. Moves and removals reach the
 * adapter by the first index of each index pair, as moveItem and removeItem.
 */
package app.cache.lru.nodes;

import app.core.model.cache.lru.config.AdConfigProxy;
import app.core.model.cache.lru.mapping.MappingAdapter;
import app.core.model.cache.lru.mapping.MappingResolver;
import app.core.model.store.value.Cache;
import app.core.model.store.value.ExecutorHolder;
import app.core.model.store.value.Key2;
import app.core.model.store.value.builder.AdConfigBuilder;

public class Preconditions2 extends NodeCache<Key2> {
    public Cache.PageStats nodeStats = null;
    public ExecutorHolder.Slot comboDataHolder = null;

    public Preconditions2(AdConfigProxy adConfigProxy, ExecutorHolder parentProxy, ExecutorHolder topLevelProxy,
                          MappingAdapter MappingAdapter) {
        super(adConfigProxy, parentProxy, MappingAdapter);

        // If no top-level holder is given, nodeStats and comboDataHolder stay null and indexOf
        // cannot be used.
        if (topLevelProxy != null) {
            // init the cache
            nodeStats = topLevelProxy.getCache().nodeStats;
            comboDataHolder = topLevelProxy.shadowBitmap(nodeStats);
        }
    }


    @Override
    public Key2 load(MappingResolver mappingResolver, Key2 key2) {
        return mappingResolver.lookupKey(key2);
    }

    @Override
    public int indexOf(Key2 key2) {
        // Counted before the search, so misses add to hits as well.
        ++nodeStats.hits;
        return comboDataHolder.indexOfKey(key2);
    }

    @Override
    public void onMoved(MappingAdapter MappingAdapter, int oldIndex, int oldIndex2, int newIndex, int newIndex2) {
        // A move from (3,7) to (5,9) calls moveItem(3, 5); from (3,7) to (3,9) it calls nothing,
        // since the second pair is ignored.
        if (oldIndex != newIndex)
            MappingAdapter.moveItem(oldIndex, newIndex);
    }

    @Override
    public Key2 create(AdConfigBuilder adConfigBuilder) {
        return adConfigBuilder.buildKey();
    }

    @Override
    public void onRemoved(MappingAdapter MappingAdapter, int oldIndex, int oldIndex2) {
        // Only the first index is used for removal.
        MappingAdapter.removeItem(oldIndex);
    }

    @Override
    public Cache.PageStats getStats(ExecutorHolder mappingProxy) {
        // Reads nodeStats from the given holder, not from the field set in the constructor.
        return mappingProxy.getCache().nodeStats;
    }
}
