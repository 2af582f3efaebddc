package app.data.db;

import android.app.Application;

import app.info2.Consent;

public final class AppProviderImpl implements Consent {
    public final Application application;

    public AppProviderImpl(Application application) {
        this.application = application;
    }
}
