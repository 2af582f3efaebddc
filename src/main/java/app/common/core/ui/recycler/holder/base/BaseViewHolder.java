package app.common.core.ui.recycler.holder.base;

/** A list holder that lets go of what it holds when its list is done with it. */
public interface BaseViewHolder {
    void release();
}
