/*
 * Receives the replacement list, of any element type, when data changes.
 */
package app.ads.rows;

import java.util.List;

public interface ListCallback {
    void onDataChanged(List<? extends Object> list);
}
