/*
 * Abstract subclass of BasePage that passes its type parameter through and adds no members.
 */
package app.menu.listener;

import app.page.BasePage;

public abstract class BaseFragment<IOperation> extends BasePage<IOperation>{

}
