/*
 * Resolves named binders for a client through a remote IBinderService, caching each result in the
 * static binders map until that binder dies. getServiceInterface calls getBinder, which returns a
 * live cached binder, or asks ServiceCache's finders directly when useServiceCache is set, or else
 * gets the remote service from getRemoteService and queries it, registering the name with
 * addService after a first miss. getRemoteService races an asynchronous bindService against a
 * synchronous content-provider call and uses whichever yields a service. The binders map and the
 * cachedService, boundService and bindingInProgress fields are read and written under the single
 * lock object.
 */
package app.ipc.remote;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import app.camera.core.StringDecoder;
import app.share.BinderProvider;
import app.share.BinderService;
import parcel.ParcelHolder;

public class ServiceFetcher {
    /**
     * Values can be null, since getBinder stores whatever ServiceCache.findBinder returns when
     * useServiceCache is set.
     */
    public static final ArrayMap<String, IBinder> binders = new ArrayMap<>(4);
    public static IBinderService cachedService;
    /**
     * When true, getBinder skips the remote service and queries local finders, and
     * getServiceInterface may return a binder that already implements IInterface unwrapped.
     */
    public static volatile boolean useServiceCache = false;
    public static IBinderService boundService;
    public static Object lock = new Object();
    /**
     * Set when a bind starts and cleared on disconnect or a failed bindService, so
     * getRemoteService issues at most one pending bind.
     */
    public static boolean bindingInProgress = false;
    public static ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            synchronized (ServiceFetcher.getLock()) {
                // After onServiceDisconnected has cleared the flag, the platform can reconnect the
                // same binding; setting it again here keeps getRemoteService from binding a second
                // time.
                ServiceFetcher.setBindingInProgress(true);
            }
            if (iBinder != null) {
                IBinderService asInterface = IBinderService.Stub.asInterface(iBinder);
                synchronized (ServiceFetcher.getLock()) {
                    // Only boundService is set here; getRemoteService copies it into cachedService
                    // on its next call.
                    ServiceFetcher.boundService = asInterface;
                }
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName componentName) {
            synchronized (ServiceFetcher.getLock()) {
                ServiceFetcher.boundService = null;
                ServiceFetcher.setBindingInProgress(false);
            }
        }
    };
    public static IBinder.DeathRecipient serviceDeathRecipient = new IBinder.DeathRecipient() {
        @Override
        public final void binderDied() {
            synchronized (ServiceFetcher.getLock()) {
                // Clearing both together makes the next getRemoteService look the service up again
                // and each getBinder ask it anew.
                ServiceFetcher.cachedService = null;
                ServiceFetcher.getBinders().clear();
            }
        }
    };

    public interface BinderFinder {
        IBinder find(Context context, String str);
    }

    public static final class ServiceDeathRecipient implements IBinder.DeathRecipient {
        public String serviceName = null;

        public ServiceDeathRecipient(String str) {
            this.serviceName = str;
        }

        @Override
        public final void binderDied() {
            synchronized (ServiceFetcher.getLock()) {
                // Only this name's entry is dropped; other cached binders stay.
                ServiceFetcher.getBinders().remove(this.serviceName);
            }
        }
    }

    public static boolean setBindingInProgress(boolean z) {
        bindingInProgress = z;
        return z;
    }

    public static Object getLock() {
        return lock;
    }

    public static ArrayMap getBinders() {
        return binders;
    }

    /**
     * The finder goes into ServiceCache's list, where findBinder consults it.
     */
    public static void register(@NonNull BinderFinder binderFinder) {
        ServiceCache.register(binderFinder);
    }

    // Uses the cached service, else the bound one, else asks the content provider for its binder
    public static IBinderService getRemoteService(Context sContext) {
        IBinder helperBinder = null;
        IBinderService cachedService_;
        // Prefers cachedService; if that is empty it adopts boundService, which may also be null.
        synchronized (lock) {
            cachedService_ = cachedService;
            if (cachedService_ == null) {
                cachedService_ = boundService;
                cachedService = cachedService_;
            }
        }
        boolean mustBind = false;
        if (cachedService_ == null) {
            synchronized (lock) {
                // Only the caller that flips the flag binds; concurrent callers go straight to the
                // provider query.
                if (!bindingInProgress) {
                    mustBind = true;
                    bindingInProgress = true;
                }
            }
            if (mustBind) {
                try {
                    // bindService is asynchronous, so boundService is filled later by the
                    // connection callback and this call carries on to the provider path.
                    sContext.bindService(new Intent(sContext, BinderService.class), serviceConnection, Context.BIND_AUTO_CREATE);
                } catch (Exception e) {
                    synchronized (lock) {
                        bindingInProgress = false;
                    }
                }
            }
            try {
                // The provider's call result carries the service binder in a Bundle, available
                // synchronously before the bind completes.
                Uri providerUri = Uri.parse(StringDecoder.decode("AgVXIQgPHgN6Qg==") + BinderProvider.getKey(sContext));
                Bundle bundleResult;
                if ((bundleResult = sContext.getContentResolver().call(providerUri, StringDecoder.decode("Bhk="), null, null)) != null) {
                    // Where Bundle binders are supported the binder is read directly; otherwise it
                    // travels wrapped in a ParcelableBinder, whose class loader must be set before
                    // getParcelable can unmarshal it.
                    if (supportsBundleBinder()) {
                        helperBinder = bundleResult.getBinder(StringDecoder.decode("Aw4="));
                    } else {
                        bundleResult.setClassLoader(ParcelHolder.ParcelableBinder.class.getClassLoader());
                        ParcelHolder.ParcelableBinder nodeHolder = (ParcelHolder.ParcelableBinder) bundleResult.getParcelable(StringDecoder.decode("Aw4="));
                        helperBinder = nodeHolder.binder;
                    }
                }
            } catch (Exception e) {
            }
            if (helperBinder != null) {
                cachedService_ = IBinderService.Stub.asInterface(helperBinder);
            }
            synchronized (lock) {
                // If the provider gave nothing, the bound service may have connected in the
                // meantime.
                if (cachedService_ == null) {
                    cachedService_ = boundService;
                }
                // Written even when null, so cachedService records the outcome of this attempt.
                cachedService = cachedService_;
            }
        }
        if (cachedService_ != null) {
            try {
                // A link left by an earlier call is removed first, so the binder holds a single
                // registration of the recipient.
                try {
                    cachedService_.asBinder().unlinkToDeath(serviceDeathRecipient, 0);
                } catch (Exception e) {
                }
                // linkToDeath throws for a binder that is already dead, and the catch then
                // discards the service.
                cachedService_.asBinder().linkToDeath(serviceDeathRecipient, 0);
            } catch (Exception e) {
                cachedService_ = null;
            }
        }
        // Returns the service only while cachedService is still set, so a death callback that
        // fired after the link makes this call return null.
        synchronized (lock) {
            if (cachedService_ == null) {
                cachedService = null;
            }
            if (cachedService != null) {
                return cachedService_;
            }
        }
        return null;
    }

    public static <TS extends IInterface> TS getServiceInterface(Context sContext, String binderName, InterfaceFactory interfaceFactory) {
        TS tsProxy = null;
        // Uses the application context when there is one, so the binding is not tied to a
        // short-lived component.
        if (sContext.getApplicationContext() != null) {
            sContext = sContext.getApplicationContext();
        }
        IBinder binderObject = getBinder(sContext, binderName);
        // A null first result is retried once, which can succeed if the bind or the provider call
        // completed in between.
        if (binderObject == null) {
            binderObject = getBinder(sContext, binderName);
        }
        // A binder that fails pingBinder is fetched again; getBinder then finds it dead via
        // isBinderAlive and replaces it.
        if (binderObject != null && !binderObject.pingBinder()) {
            binderObject = getBinder(sContext, binderName);
        }
        if (binderObject != null) {
            // Under useServiceCache a binder that is itself an IInterface, such as a local object,
            // is cast directly; in every other case the factory wraps it.
            tsProxy = useServiceCache ? binderObject instanceof IInterface ? (TS) binderObject : interfaceFactory.asInterface(binderObject) : interfaceFactory.asInterface(binderObject);
        }
        return tsProxy;
    }

    public interface InterfaceFactory {

        <TS extends IInterface> TS asInterface(IBinder binderObject);
    }

    // Checks whether this platform's Bundle supports putBinder
    public static boolean supportsBundleBinder() {
        // Without putBinder the call throws an Error rather than an Exception, hence catching
        // Throwable; the probe bundle is discarded.
        try {
            Bundle bundle = new Bundle();
            bundle.putBinder("", null);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }


    /**
     * True once the remote addService returns without throwing; false for an empty name, a null
     * service or a thrown call.
     */
    public static boolean tryAddService(IBinderService iBinderService, String str) {
        if (TextUtils.isEmpty(str) || iBinderService == null) {
            return false;
        }
        try {
            iBinderService.addService(str);
            synchronized (lock) {
                // Drops any stale local entry so the next getBinder refetches this name.
                binders.remove(str);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static IBinder getBinder(Context sContext, String str) {
        IBinder binder,t_binder;
        synchronized (lock) {
            binder = binders.get(str);
        }
        // A cached binder that has died falls through and is replaced below.
        if (binder != null && binder.isBinderAlive()) {
            return binder;
        }
        // In this mode the finder result is cached even when null, and no death link is set on it.
        if (useServiceCache) {
            t_binder = ServiceCache.findBinder(sContext, str);
            synchronized (lock) {
                binders.put(str, t_binder);
            }
            return t_binder;
        }
        IBinderService remoteService = getRemoteService(sContext);
        if (remoteService == null) {
            return null;
        }
        try {
            binder = remoteService.getService(str);
            // A miss triggers one addService, which has the remote side find and store the binder,
            // then one more getService.
            if (binder == null && tryAddService(remoteService, str)) {
                binder = remoteService.getService(str);
            }
            if (binder != null) {
                // If linkToDeath throws, the put is skipped, yet the method still returns that
                // binder because the catch leaves it set.
                binder.linkToDeath(new ServiceDeathRecipient(str), 0);
                synchronized (lock) {
                    binders.put(str, binder);
                }
            }
        } catch (Exception e) {
        }
        return binder;
    }
}
