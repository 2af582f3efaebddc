/*
 * Maps Base64Encoder items to indices for an ItemSection. The constructor binds two slots of the
 * source pool, one to its mapStats and one to its nodeStats. indexOf finds a position through the
 * first slot, records it through the second and counts an access in both stats. Moves and value
 * sets reach the IndexWriter by item index rather than by line position.
 */
package app.core.model.io.format.sections.impl;

import app.core.model.data.items.Base64Encoder;
import app.core.model.store.value.Cache;
import app.core.model.data.items.ItemInput;
import app.core.model.data.items.ItemPool;
import app.core.model.io.format.base.FormatContext;
import app.core.model.io.format.output.IndexWriter;

/**
 * Section of encoders; an index found through the first cursor is also recorded
 * in the second one, and both stats are counted.
 */
public class EncoderSection extends ItemSection<Base64Encoder> {

    /**
     * These four fields stay null when the constructor gets no source pool, and indexOf
     * dereferences them, so lookups need a section built with a source.
     */
    public Cache.PageStats pageStats = null;
    public Cache.PageStats edgeStats = null;
    public ItemPool.Slot   column    = null;
    public ItemPool.Slot   row       = null;

    public EncoderSection(FormatContext adapter,
                          ItemPool initialState,
                          ItemPool source, IndexWriter map) {
        super(adapter, initialState, map);
        if (source != null) {
            pageStats = source.state().mapStats;
            edgeStats = source.state().nodeStats;
            column = source.link(pageStats);
            row = source.link(edgeStats);
        }
    }

    @Override
    public Base64Encoder peek(ItemInput.Reader adapter) {
        return adapter.encoder();
    }

    @Override
    public void onMove(IndexWriter map, int a, int lineHead,
                       int b, int lineTail) {
        // Equal indices mean nothing moves, so the writer is left alone; the line positions are
        // ignored here.
        if (a != b)
            map.moveTo(a, b);
    }

    @Override
    public void setValue(IndexWriter map, int a, int position) {
        // The position argument is ignored and the writer gets the item index a.
        map.setIndex(a);
    }

    @Override
    public Cache.PageStats getLink(ItemPool state) {
        return state.state().mapStats;
    }

    @Override
    public int indexOf(Base64Encoder value) {
        // The position found through column is passed on to row, so both slots see the same index
        // before it is returned.
        int x = column.position(value);
        row.record(x);
        pageStats.accesses++;
        edgeStats.accesses++;
        return x;
    }
}
