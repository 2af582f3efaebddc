/*
 * Answers, for each of the three ad activities, whether the app's manifest declares its alias
 * class, by asking the package manager about that component. Callers get the class only when that
 * declaration exists.
 */
package org.lorvaria.mediation.alias;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;

import org.galmera.mediation.activity.alias.InterActivityAlias;
import org.galmera.mediation.activity.alias.NatActivityAlias;
import org.galmera.mediation.activity.alias.SplActivityAlias;

import app.common.util.AppInfoFacade;

/** The alias subclasses of the ad activities that the app's manifest declares, if it declares them. */
public final class AliasActivityCollector {

    @NonNull
    public static Optional<Class<?>> subClassOfInlandNatActivity() {
        return declared(NatActivityAlias.class);
    }

    @NonNull
    public static Optional<Class<?>> subClassOfInlandInterActivity() {
        return declared(InterActivityAlias.class);
    }

    @NonNull
    public static Optional<Class<?>> subClassOfInlandSplActivity() {
        return declared(SplActivityAlias.class);
    }

    /**
     * Returns absent on either failure: no app context, or a component the package manager does
     * not know.
     */
    @NonNull
    static Optional<Class<?>> declared(Class<?> alias) {
        Context context = AppInfoFacade.getContext();
        if (context == null) {
            return Optional.absent();
        }
        try {
            // The returned info is thrown away; only the NameNotFoundException raised for an
            // undeclared activity decides the answer.
            context.getPackageManager().getActivityInfo(new ComponentName(context, alias), 0);
            return Optional.<Class<?>>of(alias);
        } catch (PackageManager.NameNotFoundException e) {
            return Optional.absent();
        }
    }
}
