/*
 * Declares a service that builds a MainFragment from a preset Bundle and finds its implementation
 * at runtime through java.util.ServiceLoader. Companion.getOrNull caches the result in a volatile
 * field using double-checked locking: it checks once without LOCK and again under it, so only one
 * thread runs the lookup at a time.
 */
package com.filter.camera.lite;

import android.os.Bundle;

import androidx.annotation.AnyThread;

import com.google.common.collect.Iterables;

import java.util.ServiceLoader;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.collections.CollectionsKt;

import app.attribution.MainFragment;

public interface MainService {
    MainFragment createMainFragment(Bundle preset);

    final class Companion {
        public static volatile MainService instance;
        public static final Companion INSTANCE = new Companion();
        public static final ReentrantLock LOCK = new ReentrantLock();

        @AnyThread
        public final MainService getOrNull() {
            if (null == instance) {
                LOCK.lock();
                try {
                    if (null == instance) {
                        //get implementation classes
                        MainService tmpMainService = null;
                        final ServiceLoader<MainService> loader = ServiceLoader.load(MainService.class);
                        // Counting iterates the loader, which instantiates the providers it finds.
                        final int size = Iterables.size(loader);
                        switch (size) {
                            case 1:
                                tmpMainService = CollectionsKt.first(loader);
                                break;
                            // With no implementation, instance stays null, so every later call
                            // takes the lock and runs the lookup again.
                            case 0:
                                break;
                            // With two or more implementations, this throws and leaves instance
                            // null, and the finally block still releases LOCK.
                            default:
                                //look like too many match.
                                throw new IllegalStateException("[SPI For MainProvider] Looks like you provide multiple implementations(" + size + ") for " + MainService.class + ".");
                        }
                        instance = tmpMainService;
                    }
                } finally {
                    LOCK.unlock();
                }
            }
            return instance;
        }
    }

    /**
     * Exposes the singleton Companion so callers can write MainService.companion.getOrNull().
     */
    Companion companion = Companion.INSTANCE;
}
