/*
 * Callback that receives a newly created Activity, declared Serializable so listeners can be
 * serialized.
 */
package ads.lifecycle;

import android.app.Activity;

import java.io.Serializable;

public interface ActivityListener extends Serializable {
    void onActivityCreated(Activity activity);
}
