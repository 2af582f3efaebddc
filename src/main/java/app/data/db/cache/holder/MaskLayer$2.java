package app.data.db.cache.holder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// No-op retry action.
public final class MaskLayer$2 extends Lambda<Unit> implements Function0<Unit> {
    public static final MaskLayer$2 INSTANCE = new MaskLayer$2();

    @Override
    public Unit invoke() {
        invokeVoid();
        return Unit.INSTANCE;
    }

    public MaskLayer$2() {
        super(0);
    }

    public final void invokeVoid() {
    }
}
