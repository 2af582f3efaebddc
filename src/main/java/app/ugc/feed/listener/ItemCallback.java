/*
 * Receives the outcome of a list load: the items, a SquareError or an empty result.
 */
package app.ugc.feed.listener;

import java.util.List;

import app.square.model.SquareError;

public interface ItemCallback<T> {
    void onDataLoaded(List<T> list);
    void onDataError(SquareError error);
    void onDataEmpty();
}
