package app.mediation.core.init;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.mediation.core.NetworkInitializer;

/**
 * The one initializer of each ad network, made on first use from its class. The network is
 * initialized once: listeners that come while it runs hear its outcome, later ones hear it at once;
 * after a failure the next call tries again.
 */
public final class SharedNetworkInitializer implements NetworkInitializer {
    private static final Map<Class<? extends NetworkInitializer>, SharedNetworkInitializer> INSTANCES = new HashMap<>();

    private final NetworkInitializer network;
    private boolean running;
    private boolean initialized;
    private final List<InitializationListener> waiting = new ArrayList<>();

    private SharedNetworkInitializer(NetworkInitializer network) {
        this.network = network;
    }

    @NonNull
    public static synchronized SharedNetworkInitializer get(@NonNull Class<? extends NetworkInitializer> networkClass) {
        SharedNetworkInitializer holder = INSTANCES.get(networkClass);
        if (holder == null) {
            try {
                holder = new SharedNetworkInitializer(networkClass.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(networkClass.getName(), e);
            }
            INSTANCES.put(networkClass, holder);
        }
        return holder;
    }

    @NonNull
    public static SharedNetworkInitializer getInstance(@NonNull Class<? extends NetworkInitializer> networkClass) {
        return get(networkClass);
    }

    /** Starts the network's initialization without waiting for its outcome. */
    public void init(@NonNull Context context) {
        initialize(context, null);
    }

    @Override
    public void initialize(@NonNull Context context, @Nullable InitializationListener listener) {
        synchronized (this) {
            if (initialized) {
                if (listener != null) {
                    listener.onSuccess();
                }
                return;
            }
            if (listener != null) {
                waiting.add(listener);
            }
            if (running) {
                return;
            }
            running = true;
        }
        network.initialize(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                new InitializationListener() {
                    @Override
                    public void onSuccess() {
                        for (InitializationListener l : finish(true)) {
                            l.onSuccess();
                        }
                    }

                    @Override
                    public void onFailure() {
                        for (InitializationListener l : finish(false)) {
                            l.onFailure();
                        }
                    }
                });
    }

    private synchronized List<InitializationListener> finish(boolean success) {
        running = false;
        initialized = success;
        List<InitializationListener> done = new ArrayList<>(waiting);
        waiting.clear();
        return done;
    }
}
