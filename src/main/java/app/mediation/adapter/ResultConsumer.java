/*
 * Callback that receives one value; Result uses it for success values and for failure throwables.
 */
package app.mediation.adapter;

public interface ResultConsumer<T> {
    void accept(T object);
}
