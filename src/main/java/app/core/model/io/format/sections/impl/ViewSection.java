/*
 * Maps BaseMaterialView items to indices for an ItemSection. The constructor binds a slot of the
 * source pool to that pool's rowStats. indexOf counts an access in those stats and locates the
 * value through the slot. resolve uses the ItemResolver's lookup, and peek takes the reader's
 * first item. Moves shift views by line positions, and value sets write the given value through
 * view-specific IndexWriter calls.
 */
package app.core.model.io.format.sections.impl;

import app.core.model.data.items.BaseMaterialView;
import app.core.model.store.value.Cache;
import app.core.model.data.items.ItemInput;
import app.core.model.data.items.ItemPool;
import app.core.model.io.format.base.FormatContext;
import app.core.model.io.format.output.IndexWriter;
import app.core.model.io.format.output.ItemResolver;

/**
 * Section of views; every index lookup is counted in the source pool's row stats.
 */
public class ViewSection extends ItemSection<BaseMaterialView> {

    /**
     * This field holds rowStats despite its name. It and cursor stay null without a source pool,
     * which indexOf needs.
     */
    public Cache.PageStats pageStats = null;
    public ItemPool.Slot   cursor    = null;

    public ViewSection(FormatContext adapter,
                       ItemPool initialState,
                       ItemPool source, IndexWriter map) {
        super(adapter, initialState, map);
        if (source != null) {
            pageStats = source.state().rowStats;
            cursor = source.link(pageStats);
        }
    }

    @Override
    public BaseMaterialView resolve(ItemResolver adapter,
                                    BaseMaterialView converter) {
        return adapter.lookup(converter);
    }

    @Override
    public int indexOf(BaseMaterialView value) {
        pageStats.accesses++;
        // The index comes from the slot linked to rowStats, after one access is counted there.
        return cursor.locate(value);
    }

    @Override
    public BaseMaterialView peek(ItemInput.Reader adapter) {
        return adapter.first();
    }

    @Override
    public void onMove(IndexWriter map, int a, int lineHead,
                       int b, int lineTail) {
        // Equal head and tail lines mean there is nothing to shift; the item indices a and b are
        // unused.
        if (lineHead != lineTail)
            map.shiftViews(lineHead, lineTail);
    }

    @Override
    public void setValue(IndexWriter map, int a, int value) {
        map.setViewValue(value);
    }

    @Override
    public Cache.PageStats getLink(ItemPool state) {
        // This matches the rowStats the constructor linked, so lookups and links share one
        // counter.
        return state.state().rowStats;
    }

}
