/*
 * Pool node for AdItem values: resolve finds an item through the MappingProxy, load pulls one from
 * a ValueProvider, insert stores it in the slot tied to the resource's adStats, and rearrange and
 * commit edit ads in a Mapping.
 */
package app.core.model.cache.lru.pool.nodes;

import app.core.model.store.value.AdItem;
import app.core.model.store.value.Cache;
import app.core.model.store.value.ExecutorHolder;
import app.core.model.cache.lru.mapping.Mapping;
import app.core.model.cache.lru.mapping.MappingProxy;
import app.core.model.cache.lru.config.AdConfigProxy;
import app.core.model.store.value.provider.ValueProvider;

public class  AdSettings extends PoolNode<AdItem> {
    public Cache.PageStats pageStats = null;
    public ExecutorHolder.Slot slot = null;

    public AdSettings(AdConfigProxy image, ExecutorHolder webview, ExecutorHolder resource, Mapping config) {
        super(image, webview, config);
        if(resource!=null){
            pageStats = resource.cache().adStats;
            slot = resource.attach(pageStats);
        }
    }

    @Override
    public AdItem resolve(MappingProxy mappingProxy, AdItem key) {
        return mappingProxy.findAd(key);
    }

    @Override
    public int insert(AdItem item) {
        // Requires a non-null resource at construction, since pageStats and slot stay null
        // otherwise; the count rises before addAd runs.
        pageStats.count ++;
        return slot.addAd(item);
    }

    @Override
    public void rearrange(Mapping config, int scope, int dstScope, int index, int slot) {
        // Uses only dstScope and slot, so 3 and 3 skip the move.
        if(dstScope!=slot){
            config.moveAd(dstScope, slot);
        }
    }

    @Override
    public AdItem load(ValueProvider provider) {
        return provider.adValue();
    }

    @Override
    public Cache.PageStats statsOf(ExecutorHolder executorHolder) {
        return executorHolder.cache().adStats;
    }

    @Override
    public void commit(Mapping config, int scope, int token) {
        // Removal is keyed by token; scope is unused.
        config.removeAd(token);
    }
}
