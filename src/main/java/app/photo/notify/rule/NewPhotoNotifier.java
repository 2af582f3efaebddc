/*
 * Exposes one shared notifier object, reached through getInstance or the Companion, with abstract
 * init, show and hide operations. The shared object is the NewPhotoController created once in the
 * nested Holder class, so both access paths return the same controller.
 */
package app.photo.notify.rule;

import android.content.Context;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class NewPhotoNotifier {
    public static final Companion companion = new Companion(null);
    /**
     * Taken from Holder's static field, so every caller of getInstance shares this one controller.
     */
    public static final NewPhotoNotifier instance = Holder.INSTANCE.getController();


    public abstract void hide();


    public abstract void init(Context context);


    public abstract void show();

    public static final NewPhotoNotifier getInstance() {
        return instance;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final NewPhotoNotifier getInstance() {
            return NewPhotoNotifier.getInstance();
        }
    }

    /**
     * The controller is created when this class is first initialized, which happens while
     * NewPhotoNotifier's own static fields are set up.
     */
    public static final class Holder {
        public static final Holder INSTANCE = new Holder();
        public static final NewPhotoController controller = new NewPhotoController();

        public final NewPhotoController getController() {
            return controller;
        }
    }

}
