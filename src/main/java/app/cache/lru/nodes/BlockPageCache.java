/*
 * Caches Value entries for a node and keeps a MappingAdapter in step with them. Lookups go through
 * a slot taken from the top-level holder and are counted on that holder's valueStats. Loading goes
 * to the resolver, creation to the builder, and moves and removals to the adapter, using only the
 * first index of each index pair.
 */
package app.cache.lru.nodes;

import app.core.model.cache.lru.config.AdConfigProxy;
import app.core.model.cache.lru.mapping.MappingAdapter;
import app.core.model.cache.lru.mapping.MappingResolver;
import app.core.model.store.value.Cache;
import app.core.model.store.value.ExecutorHolder;
import app.core.model.store.value.Value;
import app.core.model.store.value.builder.AdConfigBuilder;

public class BlockPageCache extends NodeCache<Value> {
    public Cache.PageStats nodeStats = null;
    public ExecutorHolder.Slot table = null;

    public BlockPageCache(AdConfigProxy adConfigProxy, ExecutorHolder parentProxy, ExecutorHolder topLevelProxy,
                          MappingAdapter MappingAdapter) {
        super(adConfigProxy, parentProxy, MappingAdapter);

        // Without a top-level holder both fields stay null, so indexOf must not be called on such
        // an instance.
        if (topLevelProxy != null) {
            // init the cache
            nodeStats = topLevelProxy.getCache().valueStats;
            table = topLevelProxy.shadowBitmap(nodeStats);
        }
    }


    @Override
    public Value load(MappingResolver mappingResolver, Value value) {
        return mappingResolver.lookupValue(value);
    }

    @Override
    public int indexOf(Value value) {
        // Every lookup counts as a hit before the search runs, whether or not the slot finds the
        // value.
        ++nodeStats.hits;
        return table.cutoutAllowed(value);
    }

    @Override
    public void onMoved(MappingAdapter MappingAdapter, int oldIndex, int oldIndex2, int newIndex, int newIndex2) {
        // Only the first indexes matter here: a move from (3,7) to (3,9) does nothing, while (3,7)
        // to (5,7) calls shiftItem(3, 5).
        if (oldIndex != newIndex)
            MappingAdapter.shiftItem(oldIndex, newIndex);
    }

    @Override
    public Value create(AdConfigBuilder adConfigBuilder) {
        return adConfigBuilder.buildValue();
    }

    @Override
    public void onRemoved(MappingAdapter MappingAdapter, int oldIndex, int oldIndex2) {
        MappingAdapter.removeAt(oldIndex);
    }

    @Override
    public Cache.PageStats getStats(ExecutorHolder mappingProxy) {
        return mappingProxy.getCache().valueStats;
    }
}
