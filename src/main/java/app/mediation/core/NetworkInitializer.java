/*
 * Starts an ad network with the application context and, if a listener is given, reports the
 * outcome through onSuccess or onFailure.
 */
package app.mediation.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface NetworkInitializer {

    void initialize(@NonNull Context appContext, @Nullable InitializationListener initializationListener);

    interface InitializationListener {
        void onSuccess();

        void onFailure();
    }
}
