package app.core.feature.viewer.base;

/**
 * A page view that a presenter drives; the views built on it add what their presenters call.
 */
public interface BasePageView {
}
