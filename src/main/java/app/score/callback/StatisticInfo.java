/*
 * Empty marker interface that declares no methods for implementers to provide.
 */
package app.score.callback;

public interface StatisticInfo {
}
