package app.common.core.support.data.callback;

import java.util.List;

import app.square.model.SquareError;

/** Hears one load of a list: its start, then the items or the error. */
public interface DataCallback<T> {
    void onStart();

    void onSuccess(List<T> response);

    void onError(SquareError error);
}
