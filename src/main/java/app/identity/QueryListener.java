/*
 * Abstract adapter over the SDK Listener; subclasses implement handler(String) to receive results.
 */
package app.identity;

import cn.shuzilm.core.Listener;

public abstract class QueryListener implements Listener {
}
