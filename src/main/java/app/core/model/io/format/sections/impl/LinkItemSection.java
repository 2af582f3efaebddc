/*
 * Maps LinkItem values to indices for an ItemSection. The constructor binds a slot of the source
 * pool to that pool's reverseLink stats. indexOf counts an access there and then looks the value
 * up through that slot. resolve hands items to the ItemResolver's find. Moves and value sets go to
 * the IndexWriter's link-specific calls, keyed by line positions and the given value rather than
 * by the item index.
 */
package app.core.model.io.format.sections.impl;

import app.core.model.store.value.Cache;
import app.core.model.data.items.ItemInput;
import app.core.model.data.items.ItemPool;
import app.core.model.data.items.LinkItem;
import app.core.model.io.format.base.FormatContext;
import app.core.model.io.format.output.IndexWriter;
import app.core.model.io.format.output.ItemResolver;

/**
 * Section of link items; every index lookup is counted in the source pool's link stats.
 */
public class LinkItemSection extends ItemSection<LinkItem> {

    /**
     * Both fields stay null without a source pool, and indexOf then has no stats or cursor to use.
     */
    public Cache.PageStats reverseLink = null;
    public ItemPool.Slot   cursor      = null;

    public LinkItemSection(FormatContext adapter,
                           ItemPool initialState,
                           ItemPool source, IndexWriter map) {
        super(adapter, initialState, map);
        if (source != null) {
            reverseLink = source.state().reverseLink;
            cursor = source.link(reverseLink);
        }
    }

    @Override
    public LinkItem resolve(ItemResolver adapter,
                            LinkItem converter) {
        return adapter.find(converter);
    }

    @Override
    public int indexOf(LinkItem value) {
        // The counter is raised before the lookup, so an access is counted even if the lookup
        // itself does not complete.
        reverseLink.accesses++;
        return cursor.lookup(value);
    }

    @Override
    public LinkItem peek(ItemInput.Reader adapter) {
        return adapter.next();
    }

    @Override
    public void onMove(IndexWriter map, int a, int lineHead,
                       int b, int lineTail) {
        // Shifting happens only when head and tail lines differ; the item indices a and b play no
        // part.
        if (lineHead != lineTail)
            map.shiftLinks(lineHead, lineTail);
    }

    @Override
    public void setValue(IndexWriter map, int a, int value) {
        // Only the value is written, and the item index a is ignored.
        map.setLinkValue(value);
    }

    @Override
    public Cache.PageStats getLink(ItemPool state) {
        return state.state().reverseLink;
    }

}
