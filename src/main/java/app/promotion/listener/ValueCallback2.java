/*
 * Callback receiving a value together with its index.
 */
package app.promotion.listener;

public interface ValueCallback2<T> {
    void onValue(int index, T value);
}
