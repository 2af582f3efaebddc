/*
 * One method that gives the OAID string for a context.
 */
package app2.lib.device.oaid.core;

import android.content.Context;

public interface OaidSupplier {
    String getOaid(Context context);
}
