/*
 * Callback taking one value of type T and returning nothing.
 */
package app.lazyload.fragment.overlay;

public interface Consumer2<T> {
	void accept(T value);
}
