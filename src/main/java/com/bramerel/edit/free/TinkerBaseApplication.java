/*
 * Application delegate for a Tinker-loaded app that holds back startup work until a privacy
 * agreement is accepted and then reports user attribution. onBaseContextAttached registers a
 * TaskManager callback that maps TaskManager's queries and events to this class's overridable
 * methods, then calls the subclass attach hook. onCreate runs the subclass hook and starts
 * TaskManager. With agreement, it launches tasks and either reports a known attribution through
 * ActionGate or waits for one. Without agreement, it waits for attribution and calls the disagreed
 * hook. Subclasses supply the splash screen, attribution lookup and agreement state.
 */
package com.bramerel.edit.free;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

import com.tencent.tinker.entry.ApplicationLike;

import java.util.Objects;

import app.attribution.ActionGate;
import app.attribution.AttributionSubject;
import app.attribution.UserAttributionManager;
import app.common.util.AppInfoFacade;
import app.camera.core.StringDecoder;
import app.init.TaskManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class TinkerBaseApplication extends ApplicationLike {
    /**
     * Decoded once, when the class is initialised.
     */
    public static final String TAG = StringDecoder.decode("NQNXPggTKFgmCCAaSTkEAgtNPAIP");
    public static final Companion Companion = new Companion();

    public TinkerBaseApplication(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @CallSuper
    @Override
    public void onBaseContextAttached(Context base) {
        // isAllowed reads the current agreement state on each call. onBlocked opens the splash
        // screen, and onFinished fires onPrivacyAgreementAgreed with the main-process flag.
        TaskManager.setCallback(new TaskManager.TaskCallback() {
            @Override
            public Class<? extends Activity>[] getAllowedActivities() {
                return activitiesAllowedStartBeforePrivacyAgreementAgreed();
            }

            @Override
            public void onFinished() {
                TinkerBaseApplication.this.onPrivacyAgreementAgreed(getApplication(), AppInfoFacade.isMainProcess());
            }

            @Override
            public void onBlocked(Context context) {
                startSplashActivity();
            }

            @Override
            public boolean isAllowed() {
                return isPrivacyAgreementAgreed();
            }
        });
        // The main-process flag here compares the base context's package name with the current
        // process name, whereas the other hooks use AppInfoFacade.isMainProcess(). A process named
        // after the package plus a suffix yields false.
        onBaseContextAttached(getApplication(), Objects.equals(base.getPackageName(), AppInfoFacade.getProcessName()), isPrivacyAgreementAgreed());
    }

    @CallSuper
    @Override
    public void onCreate() {
        // The hook runs before TaskManager.start, so subclass setup precedes any task
        // pre-initialisation.
        onCreate(getApplication(), AppInfoFacade.isMainProcess(), isPrivacyAgreementAgreed());
        TaskManager.start(getApplication());
        // TaskManager.launch runs only once privacy is agreed; otherwise only preInit has run at
        // this point.
        if (isPrivacyAgreementAgreed()) {
            TaskManager.launch(getApplication());
            // May be null when attribution is not known yet; the else branch then subscribes and
            // waits for it.
            UserAttributionManager.UserAttributionType attribution = getAttribution(getApplication());
            if (attribution != null) {
                // Both this path and the observer path end in onAttributionComplete through
                // ActionGate.
                ActionGate.INSTANCE.perform(attribution, new Function1<UserAttributionManager.UserAttributionType, Unit>() {
                    @Override
                    public Unit invoke(UserAttributionManager.UserAttributionType type) {
                        onAttributionComplete(getApplication(), type, AppInfoFacade.isMainProcess());
                        return Unit.INSTANCE;
                    }
                });
            } else {
                observeUserAttribution();
            }
        } else {
            // Subscribing even without agreement means an attribution published later still
            // reaches onAttributionComplete.
            observeUserAttribution();
            onPrivacyAgreementDisagreedWhenApplicationOnCreate(getApplication(), AppInfoFacade.isMainProcess());
        }
    }

    public abstract void startSplashActivity();

    /**
     * The default returns an empty array; subclasses override it to list the activities the
     * callback reports as allowed before agreement.
     */
    public Class<? extends Activity>[] activitiesAllowedStartBeforePrivacyAgreementAgreed() {
        return new Class[0];
    }

    /**
     * Returning null makes onCreate wait for AttributionSubject instead of reporting at once.
     */
    public abstract UserAttributionManager.UserAttributionType getAttribution(Context context);

    public abstract boolean isPrivacyAgreementAgreed();

    @CallSuper
    public void onBaseContextAttached(Application application, boolean mainProcess, boolean isPrivacyAgreed) {
    }

    @CallSuper
    public void onCreate(Application application, boolean mainProcess, boolean isPrivacyAgreed) {
    }


    @CallSuper
    public void onAttributionComplete(Application application, UserAttributionManager.UserAttributionType attribution, boolean mainProcess) {
    }

    @CallSuper
    public void onPrivacyAgreementAgreed(Application application, boolean mainProcess) {
    }

    @CallSuper
    public void onPrivacyAgreementDisagreedWhenApplicationOnCreate(Application application, boolean mainProcess) {
    }

    // Waits for the attribution once, unregisters itself and then reports completion.
    private void observeUserAttribution() {
        // The anonymous observer is needed so that update can pass itself to deleteObserver.
        AttributionSubject.INSTANCE.subscribe(new AttributionSubject.AttributionObserver() {
            @Override
            public void update(AttributionSubject attributionSubject, UserAttributionManager.UserAttributionType attribution) {
                attributionSubject.deleteObserver(this);
                ActionGate.INSTANCE.perform(attribution, new Function1<UserAttributionManager.UserAttributionType, Unit>() {
                    @Override
                    public Unit invoke(UserAttributionManager.UserAttributionType type) {
                        onAttributionComplete(getApplication(), type, AppInfoFacade.isMainProcess());
                        return Unit.INSTANCE;
                    }
                });
            }
        });
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
