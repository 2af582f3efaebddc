/*
 * Page view contract that reports whether it is active and takes an integer mode.
 */
package app.page.ui;

import app.core.feature.viewer.base.BasePageView;

public interface AdConfig extends BasePageView {

    boolean isActive();

    void setMode(int mode);
}
