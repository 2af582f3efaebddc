package app.material.listener;

import app.store.code.AdConfigProxy;

/**
 * R is the data type passed on success.
 */
public interface TaskListener<R> {
    void onSuccess(R data, boolean changed);

    void onError(AdConfigProxy errorCode);
}
