/*
 * Callback told an index alone, or an index with its item.
 */
package app.promotion.listener;

public interface IndexedCallback<T> {
    void onIndex(int index);
    void onItem(int index, T item);
}
