package app.cache2;

import app.camera.core.StringDecoder;

import Util2.lang.functions.Function2;
import Util2.Unit;
import Util2.async.Continuation;
import Util2.async.markers.AdapterMap;
import Util2.async.impl.base.SuspendBlock;
import Util2.ResultUtils;

import concurrency.core.CoroutineScope;

public final class CheckCyclePayDateData extends SuspendBlock implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public int label;
    public final ProxyCacheManager manager;
    public final String url;

    public CheckCyclePayDateData(ProxyCacheManager manager, String url, Continuation<? super CheckCyclePayDateData> $completion) {
        super(2, (Continuation) $completion);
        this.manager = manager;
        this.url = url;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
        return (Continuation<Unit>) (Continuation) new CheckCyclePayDateData(this.manager, this.url, (Continuation) $completion);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> $completion) {
        return ((CheckCyclePayDateData) (Object) create(scope, $completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        AdapterMap.getSuspendMarker();
        switch (this.label) {
            case 0:
                ResultUtils.checkResult($result);
                ProxyCacheManager.access$checkCycle(this.manager, this.url);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException(StringDecoder.decode(""));
        }
    }
}
