package app.face.effect.config;

import java.util.List;

import app.tricks.model.TricksItem;

/**
 * Produces a list of function items from two string arguments and a current list.
 */
public interface ResponseReader {

    /**
     * Returns the function items to use for the given status and data, given the current list.
     */
    List<TricksItem> read(String status, String data, List<TricksItem> items);
}
