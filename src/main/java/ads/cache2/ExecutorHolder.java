/*
 * Declares an interface with no methods, so implementing it adds no obligations to a class.
 */
package ads.cache2;

public interface ExecutorHolder {
}
