/*
 * Runs the mediation Initializer with the Application when this provider is created.
 */
package org.brilaria.mediation.runtime.utils;

import android.app.Application;

import org.brilaria.mediation.core.Initializer;
import org.brilaria.mediation.provider.BaseFileProvider;

public class MediationFileProvider extends BaseFileProvider {
    @Override
    public boolean onCreate() {
        // The application context is cast to Application, so init gets the app-wide object rather
        // than the provider's context.
        Initializer.instance.init(
                (Application) getContext().getApplicationContext());
        return true;
    }

}
