/*
 * Pool node for BitmapLoader filters: the constructor binds pageStats and slot to the resource's
 * filterStats, insert counts and stores a loader, and rearrange and commit move or remove filters
 * in a Mapping by scope and index.
 */
package app.core.model.cache.lru.pool.nodes;

import app.core.model.store.value.BitmapLoader;
import app.core.model.store.value.Cache;
import app.core.model.store.value.ExecutorHolder;
import app.core.model.cache.lru.mapping.Mapping;
import app.core.model.cache.lru.mapping.MappingProxy;
import app.core.model.cache.lru.config.AdConfigProxy;
import app.core.model.store.value.provider.ValueProvider;

public class FilterGroup extends PoolNode<BitmapLoader> {
    public Cache.PageStats pageStats = null;
    public ExecutorHolder.Slot slot = null;

    public FilterGroup(AdConfigProxy adconfig, ExecutorHolder webview, ExecutorHolder resource, Mapping config) {
        super(adconfig, webview, config);

        if(resource!=null){
            pageStats = resource.cache().filterStats;
            slot = resource.attach(pageStats);
        }
    }

    @Override
    public BitmapLoader resolve(MappingProxy mappingProxy, BitmapLoader key) {
        return mappingProxy.findFilter(key);
    }

    @Override
    public int insert(BitmapLoader item) {
        // Both fields come from the constructor's resource, so insert needs one; the result of
        // addFilter is returned as is.
        pageStats.count++;
        return slot.addFilter(item);
    }

    @Override
    public void rearrange(Mapping config, int scope, int dstScope, int index, int slot) {
        // Compares scope with index and ignores dstScope and slot; scope 2 with index 5 calls
        // moveFilter(2, 5), while equal values skip the call.
        if(scope!=index){
            config.moveFilter(scope, index);
        }
    }

    @Override
    public BitmapLoader load(ValueProvider provider) {
        return provider.filterValue();
    }

    @Override
    public Cache.PageStats statsOf(ExecutorHolder executorHolder) {
        return executorHolder.cache().filterStats;
    }

    @Override
    public void commit(Mapping config, int scope, int token) {
        // Removes by scope; token is unused.
        config.removeFilter(scope);
    }
}
