/*
 * Sends a user attribution type to registered observers through the JDK Observable mechanism.
 * subscribe adds an observer to the single shared instance, publish pushes a type to all of them,
 * and the nested adapter turns the untyped Observer callback into a typed one.
 */
package app.attribution;

import java.util.Observable;
import java.util.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class AttributionSubject extends Observable {
    public static final AttributionSubject INSTANCE = new AttributionSubject();

    public final void subscribe(AttributionObserver observer) {
        Intrinsics.checkNotNullParameter(observer, "observer");
        addObserver(observer);
    }

    public final void publish(UserAttributionManager.UserAttributionType attribution) {
        Intrinsics.checkNotNullParameter(attribution, "attribution");
        // Observable.notifyObservers delivers nothing unless the changed flag is set first, so
        // this call must come before it. Notifying then clears the flag again.
        setChanged();
        notifyObservers(attribution);
    }

    public static abstract class AttributionObserver implements Observer {
        public abstract void update(AttributionSubject subject, UserAttributionManager.UserAttributionType attributionType);

        @Override
        public final void update(Observable observable, Object arg) {
            Intrinsics.checkNotNullParameter(observable, "observable");
            Intrinsics.checkNotNullParameter(arg, "arg");
            update((AttributionSubject) observable, (UserAttributionManager.UserAttributionType) arg);
        }
    }
}
