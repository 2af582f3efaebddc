/*
 * Maps PageItem values to indices for an ItemSection. The constructor binds a slot of the source
 * pool to that pool's pageStats. indexOf counts an access in those stats and finds the value
 * through the slot. resolve goes through the ItemResolver's select, and peek reads through the
 * reader's indexOf. Moves shift the IndexWriter by line positions, and value sets write the given
 * value.
 */
package app.core.model.io.format.sections.impl;

import app.core.model.store.value.Cache;
import app.core.model.data.items.ItemInput;
import app.core.model.data.items.ItemPool;
import app.core.model.data.items.PageItem;
import app.core.model.io.format.base.FormatContext;
import app.core.model.io.format.output.IndexWriter;
import app.core.model.io.format.output.ItemResolver;

/**
 * Section of page items; every index lookup is counted in the source pool's page stats.
 */
public class PageItemSection extends
        ItemSection<PageItem> {

    /**
     * pageStats and cursor stay null when no source pool is passed, so indexOf relies on a section
     * built with a source.
     */
    public Cache.PageStats pageStats = null;
    public ItemPool.Slot   cursor    = null;

    public PageItemSection(FormatContext adapter,
                           ItemPool initialState,
                           ItemPool source, IndexWriter map) {
        super(adapter, initialState, map);
        if (source != null) {
            pageStats = source.state().pageStats;
            cursor = source.link(pageStats);
        }
    }

    @Override
    public PageItem resolve(ItemResolver adapter,
                            PageItem converter) {
        return adapter.select(converter);
    }

    @Override
    public int indexOf(PageItem value) {
        pageStats.accesses++;
        // The access is counted first, and the index comes from the slot bound to these same
        // pageStats.
        return cursor.find(value);
    }

    @Override
    public PageItem peek(ItemInput.Reader adapter) {
        return adapter.indexOf();
    }

    @Override
    public void onMove(IndexWriter map, int a, int lineHead,
                       int b, int lineTail) {
        if (lineHead != lineTail)
            map.shift(lineHead, lineTail);
    }

    @Override
    public void setValue(IndexWriter map, int a, int value) {
        map.setValue(value);
    }

    @Override
    public Cache.PageStats getLink(ItemPool state) {
        // This returns the same stats kind the constructor bound, so linking and counting agree on
        // pageStats.
        return state.state().pageStats;
    }

}
