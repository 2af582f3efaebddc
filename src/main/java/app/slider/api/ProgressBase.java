/*
 * Abstract page base whose message hook ignores every string it receives.
 */
package app.slider.api;

import app.page.BasePage;

public abstract class ProgressBase<T> extends BasePage<T> {

    public void onMessage(String string) {

    }
}
