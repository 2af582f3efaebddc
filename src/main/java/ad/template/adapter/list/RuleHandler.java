/*
 * Generic contract: handle a config on a handler for a connection type.
 */
package ad.template.adapter.list;

import android.os.Handler;

import app.photo.notify.rule.NewPhotoConfig;

public interface RuleHandler<T> {

    T handle(
            Handler h,
            NewPhotoConfig config,
            int currConnType
    );
}
