package app.crash.report;

import face.parser.ItemParser;

import app.camera.core.data.remote.api.model.AdConfigProxy;

import kotlin.jvm.internal.Intrinsics;

/**
 * Base for one-shot requests: params, callback and executor are set first, then execute runs
 * run(params).
 */
public abstract class UseCase<Q extends UseCase.ActivityAdLoader, P extends UseCase.AdConfig> {
    public Q params;
    public UseCaseCallback<P> callback;
    public ItemParser executor;

    public final ItemParser getExecutor() {
        return executor;
    }

    public final UseCaseCallback<P> getCallback() {
        UseCaseCallback<P> caseCallback = this.callback;
        // Throws when setCallback was never called, so that has to happen before execute.
        Intrinsics.checkNotNull(caseCallback);
        return caseCallback;
    }

    public abstract void run(Q params);

    public final void execute() {
        // Params may still be null here; both subclasses then do nothing and invoke no callback.
        this.run(this.params);
    }

    public final void setCallback(UseCaseCallback<P> caseCallback) {
        Intrinsics.checkNotNullParameter(caseCallback, "caseCallback");
        this.callback = caseCallback;
    }

    public final void setExecutor(ItemParser executor) {
        this.executor = executor;
    }

    public final void setParams(Q params) {
        this.params = params;
    }

    public interface UseCaseCallback<R> {
        void onSuccess(R response);

        void onError(R response);

        void onFailure(AdConfigProxy throwable);
    }

    public interface ActivityAdLoader {
    }

    public interface AdConfig {
    }
}
