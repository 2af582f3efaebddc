/*
 * Lets an adapter register its classes with an AdapterRegistry and report which thread mode its
 * initialization needs.
 */
package app.mediation.adapter;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import org.lorvaria.mediation.annotations.Adapter;

public interface AdapterSetup {

    @MainThread
    void registerWith(@NonNull AdapterRegistry registry);

    @MainThread
    @NonNull
    Adapter.ThreadMode initializeThread();
}
