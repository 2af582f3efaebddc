/*
 * Base for use cases that hold their params, a result callback and an item parser, all set through
 * setters. execute hands the stored params to the subclass's run, so setParams and setCallback
 * must come first. A null params is passed through to run unchanged. Results return through
 * UseCaseCallback as success, more results, or a StoreResultCode error.
 */
package app.crash.report;

import app.store.code.StoreResultCode;

import kotlin.jvm.internal.Intrinsics;

public abstract class UseCase<Q extends UseCase.ActivityAdLoader, P extends UseCase.AdConfig> {
    public Q params;
    public UseCaseCallback<P> callback;
    public app.net.http.client.feature.face.parser.CategoryItemParser executor;

    public final app.net.http.client.feature.face.parser.CategoryItemParser getExecutor() {
        return executor;
    }

    public final UseCaseCallback<P> getCallback() {
        UseCaseCallback<P> caseCallback = this.callback;
        // Throws NullPointerException when setCallback was never called.
        Intrinsics.checkNotNull(caseCallback);
        return caseCallback;
    }

    public abstract void run(Q params);

    public final void execute() {
        // Uses whatever setParams last stored, possibly null.
        this.run(this.params);
    }

    public final void setCallback(UseCaseCallback<P> caseCallback) {
        Intrinsics.checkNotNullParameter(caseCallback, "caseCallback");
        this.callback = caseCallback;
    }

    public final void setExecutor(app.net.http.client.feature.face.parser.CategoryItemParser executor) {
        this.executor = executor;
    }

    public final void setParams(Q params) {
        this.params = params;
    }

    public interface UseCaseCallback<R> {
        void onSuccess(R response);

        void onMoreResult(R response);

        void onError(StoreResultCode errorCode);
    }

    /**
     * Marker types bounding the params and result type parameters.
     */
    public interface ActivityAdLoader {
    }

    public interface AdConfig {
    }
}
