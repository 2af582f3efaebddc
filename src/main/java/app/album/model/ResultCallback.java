/*
 * Parcelable callback receiving result strings with an action flag and a from flag; DefaultImpls
 * lets callers leave out from.
 */
package app.album.model;

import android.content.Context;
import android.os.Parcelable;

import java.util.List;

public interface ResultCallback extends Parcelable {
    void onResult(Context context, List<String> list, int actionFlag, boolean from);

    final class DefaultImpls {
        /**
         * Static helper: a non-null handler is rejected with UnsupportedOperationException;
         * otherwise the default is applied and the call goes to the callback. Example: mask 8 with
         * from true still calls onResult with false.
         */
        public static void onResult(ResultCallback callback,
                Context context,
                List list,
                int actionFlag,
                boolean from,
                int mask,
                Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onResult");
            } else {
                // bit 8 marks the omitted "from" argument, which defaults to false
                if ((mask & 8) != 0) {
                    from = false;
                }

                callback.onResult(context, list, actionFlag, from);
            }
        }
    }
}
