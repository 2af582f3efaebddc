/*
 * Caches SeekBarAdjuster entries for a node and keeps a MappingAdapter in step with them. Lookups
 * go through a slot from the top-level holder and are counted on its seekStats. Unlike the Value
 * and Key2 caches, moves and removals are reported to the adapter by the second index of each
 * pair.
 */
package app.cache.lru.nodes;

import app.core.model.cache.lru.config.AdConfigProxy;
import app.core.model.cache.lru.mapping.MappingAdapter;
import app.core.model.cache.lru.mapping.MappingResolver;
import app.core.model.store.value.Cache;
import app.core.model.store.value.ExecutorHolder;
import app.core.model.store.value.SeekBarAdjuster;
import app.core.model.store.value.builder.AdConfigBuilder;

public class NodePageCache extends NodeCache<SeekBarAdjuster> {

    public Cache.PageStats nodeStats = null;
    public ExecutorHolder.Slot table = null;

    public NodePageCache(AdConfigProxy adConfigProxy, ExecutorHolder parentProxy, ExecutorHolder topLevelProxy,
                         MappingAdapter MappingAdapter) {
        super(adConfigProxy, parentProxy, MappingAdapter);

        // With a null top-level holder, nodeStats and table stay null, so indexOf would fail on
        // this instance.
        if (topLevelProxy != null) {
            // init the cache
            nodeStats = topLevelProxy.getCache().seekStats;
            table = topLevelProxy.shadowBitmap(nodeStats);
        }
    }


    @Override
    public SeekBarAdjuster load(MappingResolver mappingResolver, SeekBarAdjuster seekBarAdjuster) {
        return mappingResolver.lookupSeek(seekBarAdjuster);
    }

    @Override
    public int indexOf(SeekBarAdjuster seekBarAdjuster) {
        // The hit counter rises on every lookup, found or not.
        ++nodeStats.hits;
        return table.indexOfSeek(seekBarAdjuster);
    }

    @Override
    public void onMoved(MappingAdapter MappingAdapter, int oldIndex, int oldIndex2, int newIndex, int newIndex2) {
        // Only the second indexes are compared: a move from (3,7) to (3,9) calls swapItem(7, 9),
        // while (3,7) to (5,7) calls nothing.
        if (oldIndex2 != newIndex2)
            MappingAdapter.swapItem(oldIndex2, newIndex2);
    }

    @Override
    public SeekBarAdjuster create(AdConfigBuilder adConfigBuilder) {
        return adConfigBuilder.buildSeek();
    }

    @Override
    public void onRemoved(MappingAdapter MappingAdapter, int oldIndex, int oldIndex2) {
        // Removal also goes by the second index, matching onMoved.
        MappingAdapter.removeRow(oldIndex2);
    }

    @Override
    public Cache.PageStats getStats(ExecutorHolder mappingProxy) {
        // Takes seekStats from the holder passed in, which may differ from the top-level one read
        // in the constructor.
        return mappingProxy.getCache().seekStats;
    }
}
