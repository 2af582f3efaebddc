/*
 * Pool node for Integer string entries: resolve looks keys up through findString, load reads
 * stringValue from a provider, and insert writes into the slot attached to the resource's
 * stringStats. Unlike the other nodes, insert returns an index read from the slot rather than the
 * result of an add call.
 */
package app.core.model.cache.lru.pool.nodes;

import app.core.model.store.value.Cache;
import app.core.model.store.value.ExecutorHolder;
import app.core.model.cache.lru.mapping.Mapping;
import app.core.model.cache.lru.mapping.MappingProxy;
import app.core.model.cache.lru.config.AdConfigProxy;
import app.core.model.store.value.provider.ValueProvider;

public class StringUtils extends PoolNode<Integer> {
    public Cache.PageStats pageStats = null;
    public ExecutorHolder.Slot slot = null;

    public StringUtils(AdConfigProxy adConfigProxy, ExecutorHolder webview, ExecutorHolder resource, Mapping config) {
        super(adConfigProxy, webview, config);
        if(resource!=null){
            pageStats = resource.cache().stringStats;
            slot = resource.attach(pageStats);
        }
    }

    @Override
    public Integer resolve(MappingProxy mappingProxy, Integer key) {
        return mappingProxy.findString(key);
    }

    @Override
    public int insert(Integer item) {
        // the index is taken before the value is stored
        int c = slot.nextIndex();
        slot.setValue(item);
        // pageStats and slot are set only when the constructor got a resource, so without one
        // insert throws NullPointerException.
        pageStats.count ++;
        return c;
    }

    @Override
    public void rearrange(Mapping config, int scope, int dstScope, int index, int slot) {
        // Only scope and index matter; equal values leave the Mapping untouched.
        if(scope!=index){
            config.moveString(scope, index);
        }
    }

    @Override
    public Integer load(ValueProvider provider) {
        return provider.stringValue();
    }

    @Override
    public Cache.PageStats statsOf(ExecutorHolder executorHolder) {
        return executorHolder.cache().stringStats;
    }

    @Override
    public void commit(Mapping config, int scope, int token) {
        // Removes by scope, ignoring token.
        config.removeString(scope);
    }
}
