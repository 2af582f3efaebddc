/*
 * Caches Layer entries for a node, with lookups going through a slot from the top-level holder and
 * counted on its layerStats. Unlike the other node caches it declares no onMoved or onRemoved, so
 * moves and removals are not reported to the adapter here.
 */
package app.cache.lru.nodes;

import app.core.model.cache.lru.config.AdConfigProxy;
import app.core.model.cache.lru.mapping.MappingAdapter;
import app.core.model.cache.lru.mapping.MappingResolver;
import app.core.model.store.value.Cache;
import app.core.model.store.value.ExecutorHolder;
import app.core.model.store.value.Layer;
import app.core.model.store.value.builder.AdConfigBuilder;

public class ValuePageCache extends NodeCache<Layer> {

    public Cache.PageStats nodeStats = null;
    public ExecutorHolder.Slot table = null;

    public ValuePageCache(AdConfigProxy adConfigProxy, ExecutorHolder parentProxy, ExecutorHolder topLevelProxy,
                          MappingAdapter MappingAdapter) {
        super(adConfigProxy, parentProxy, MappingAdapter);

        // A null top-level holder leaves nodeStats and table null, so indexOf needs one to have
        // been given.
        if (topLevelProxy != null) {
            // init the cache
            nodeStats = topLevelProxy.getCache().layerStats;
            table = topLevelProxy.shadowBitmap(nodeStats);
        }
    }


    @Override
    public Layer load(MappingResolver mappingResolver, Layer valueLayer) {
        return mappingResolver.lookupLayer(valueLayer);
    }

    @Override
    public int indexOf(Layer valueLayer) {
        // Each lookup adds a hit before the slot searches, even when the layer is absent.
        ++nodeStats.hits;
        return table.indexOfLayer(valueLayer);
    }


    @Override
    public Layer create(AdConfigBuilder adConfigBuilder) {
        return adConfigBuilder.buildLayer();
    }

    @Override
    public Cache.PageStats getStats(ExecutorHolder mappingProxy) {
        // Uses layerStats of the holder passed in, not the stored nodeStats.
        return mappingProxy.getCache().layerStats;
    }
}
