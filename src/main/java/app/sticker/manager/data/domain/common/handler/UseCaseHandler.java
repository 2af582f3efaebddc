package app.sticker.manager.data.domain.common.handler;

import android.os.Handler;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import app.store.code.StoreResultCode;
import app.crash.report.UseCase;

public final class UseCaseHandler {

    public static volatile UseCaseHandler instance;

    public static final Companion Companion = new Companion();
    public Handler handler;
    public ThreadPoolExecutor executor;


    /**
     * Null use cases and null callbacks are ignored in these helpers rather than failing.
     */
    public static final void runUseCase(UseCase useCase) {
        if (useCase != null) {
            useCase.execute();
        }
    }

    public static final void notifyError(UseCase.UseCaseCallback callback, StoreResultCode errorCode) {

        if (callback != null) {
            callback.onError(errorCode);
        }

    }

    public static final void notifySuccess(UseCase.UseCaseCallback callback, UseCase.AdConfig response) {

        if (callback != null) {
            callback.onSuccess(response);
        }

    }

    public static final void notifyResponse(UseCase.UseCaseCallback callback, UseCase.AdConfig response) {
        if (callback != null) {
            callback.onMoreResult(response);
        }

    }

    public static final UseCaseHandler getInstance() {
        return instance;
    }

    public final <Q extends UseCase.ActivityAdLoader, P extends UseCase.AdConfig> void execute(UseCase<Q, P> useCase, Q value, app.net.http.client.feature.face.parser.CategoryItemParser useCaseExecutor, UseCase.UseCaseCallback<P> caseCallback) {

        if (useCase != null) {
            useCase.setParams(value);
        }

        if (useCase != null) {
            // The callback is wrapped so that results the use case reports from a pool thread are
            // re-posted to the handler's thread before reaching the caller.
            useCase.setCallback(new ForwardingCallback<>(this, caseCallback));
        }

        if (useCase != null) {
            useCase.setExecutor(useCaseExecutor);
        }

        ThreadPoolExecutor executor = this.executor;
        if (executor != null) {
            // The run is deferred to a pool thread; a null use case still gets queued and simply
            // does nothing there.
            executor.execute(() -> runUseCase(useCase));
        }
    }

    public final <P extends UseCase.AdConfig> void postResponse(P response, UseCase.UseCaseCallback<P> useCaseCallback) {

        // The callback and response are captured now and delivered later on the handler's thread,
        // in posting order.
        this.handler.post(() -> notifyResponse(useCaseCallback, response));
    }

    public final <P extends UseCase.AdConfig> void postSuccess(P response, UseCase.UseCaseCallback<P> useCaseCallback) {

        this.handler.post(() -> notifySuccess(useCaseCallback, response));
    }

    public final <P extends UseCase.AdConfig> void postError(StoreResultCode errorCode, UseCase.UseCaseCallback<P> useCaseCallback) {


        this.handler.post(() -> notifyError(useCaseCallback, errorCode));
    }

    // Hands the use case's results back through the handler to the wrapped callback.
    public static final class ForwardingCallback<P extends UseCase.AdConfig> implements UseCase.UseCaseCallback<P> {
        public UseCaseHandler caseHandler;
        public UseCase.UseCaseCallback<P> callback;

        @Override
        public void onMoreResult(P response) {

            // A forwarder with no handler drops every result silently.
            if (caseHandler != null) {
                caseHandler.postResponse(response, this.callback);
            }
        }

        @Override
        public void onSuccess(P response) {

            if (caseHandler != null) {
                caseHandler.postSuccess(response, this.callback);
            }
        }

        @Override
        public void onError(StoreResultCode errorCode) {

            if (caseHandler != null) {
                caseHandler.postError(errorCode, this.callback);
            }
        }

        public ForwardingCallback(UseCaseHandler caseHandler, UseCase.UseCaseCallback<P> callback) {
            this.caseHandler = caseHandler;
            this.callback = callback;
        }
    }

    public UseCaseHandler() {

        // The no-argument Handler binds to the Looper of the thread constructing this object, so
        // every callback is delivered on that thread; constructing on a thread without a Looper
        // throws.
        this.handler = new Handler();
        // A cached pool creates threads on demand and reuses idle ones, so use cases run in
        // parallel with no fixed cap.
        this.executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();
    }

    public static final class Companion {

        public final UseCaseHandler getInstance() {
            // The first check skips locking once the instance exists; the second, under the class
            // lock, keeps two racing threads from each creating one.
            if (UseCaseHandler.getInstance() == null) {
                synchronized (UseCaseHandler.class) {
                    if (UseCaseHandler.getInstance() == null) {
                        UseCaseHandler.instance = new UseCaseHandler();
                    }
                }
            }

            return UseCaseHandler.getInstance();
        }

        public Companion() {

        }
    }
}
