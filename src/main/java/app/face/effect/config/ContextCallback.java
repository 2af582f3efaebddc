/*
 * Interface with two callbacks that each receive a Context, one on attach and one on detach.
 */
package app.face.effect.config;

import android.content.Context;

public interface ContextCallback {
    void onAttach(Context ctx);

    void onDetach(Context ctx);
}
