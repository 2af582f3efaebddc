package app.face.effect.config;

import java.util.List;

import app.face.effect.config.preview.magic.function.FunctionItem;

/**
 * Produces a list of function items from two string arguments and a current list.
 */
public interface ResponseReader {

    /**
     * Returns the function items to use for the given status and data, given the current list.
     */
    List<FunctionItem> read(String status, String data, List<FunctionItem> items);
}
