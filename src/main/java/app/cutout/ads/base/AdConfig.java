/*
 * Abstract generic base that adds no members to BasePage; subclasses supply all behavior.
 */
package app.cutout.ads.base;

import app.page.BasePage;

public abstract class AdConfig<T> extends BasePage<T> {

}
