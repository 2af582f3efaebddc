/*
 * Pool node for ToastItem values: the constructor attaches a slot to the resource's toastStats,
 * insert counts and adds a toast, and rearrange and commit move or remove toasts in a Mapping
 * using dstScope, slot and token.
 */
package app.core.model.cache.lru.pool.nodes;

import app.core.model.store.value.Cache;
import app.core.model.store.value.ExecutorHolder;
import app.core.model.store.value.ToastItem;
import app.core.model.cache.lru.mapping.Mapping;
import app.core.model.cache.lru.mapping.MappingProxy;
import app.core.model.cache.lru.config.AdConfigProxy;
import app.core.model.store.value.provider.ValueProvider;

public class ToastUtil extends PoolNode<ToastItem> {
    public Cache.PageStats pageStats = null;
    public ExecutorHolder.Slot slot = null;

    public ToastUtil(AdConfigProxy image, ExecutorHolder webview, ExecutorHolder resource, Mapping config) {
        super(image, webview, config);
        if(resource!=null){
            pageStats = resource.cache().toastStats;
            slot = resource.attach(pageStats);
        }
    }

    @Override
    public ToastItem resolve(MappingProxy mappingProxy, ToastItem key) {
        return mappingProxy.findToast(key);
    }

    @Override
    public int insert(ToastItem item) {
        // Valid only when a resource was given; the count is raised before addToast, whose result
        // is returned.
        pageStats.count ++;
        return slot.addToast(item);
    }

    @Override
    public void rearrange(Mapping config, int scope, int dstScope, int index, int slot) {
        // scope and index are ignored; dstScope 4 with slot 1 calls moveToast(4, 1).
        if(dstScope!=slot){
            config.moveToast(dstScope, slot);
        }
    }

    @Override
    public ToastItem load(ValueProvider provider) {
        return provider.toastValue();
    }

    @Override
    public Cache.PageStats statsOf(ExecutorHolder slot) {
        return slot.cache().toastStats;
    }

    @Override
    public void commit(Mapping config, int scope, int token) {
        config.removeToast(token);
    }
}
