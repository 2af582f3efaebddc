/*
 * A zero-argument function whose invoke builds a fresh empty ArrayList. UserAttributionManager
 * passes the shared INSTANCE to LazyKt.lazy, so the listener list is created on the first
 * getListeners call and reused after that.
 */
package app.attribution;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class UserAttributionManager$1 extends Lambda<List<Function1<? super UserAttributionManager.UserAttributionType, ? extends Unit>>> implements Function0<List<Function1<? super UserAttributionManager.UserAttributionType, ? extends Unit>>> {
    public static final UserAttributionManager$1 INSTANCE = new UserAttributionManager$1();

    @Override
    public final List<Function1<? super UserAttributionManager.UserAttributionType, ? extends Unit>> invoke() {
        return new ArrayList<>();
    }

    public UserAttributionManager$1() {
        super(0);
    }
}
