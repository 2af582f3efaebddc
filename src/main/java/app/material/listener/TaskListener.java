package app.material.listener;

import app.store.code.StoreResultCode;

/**
 * R is the data type passed on success.
 */
public interface TaskListener<R> {
    void onSuccess(R data, boolean changed);

    void onError(StoreResultCode errorCode);
}
