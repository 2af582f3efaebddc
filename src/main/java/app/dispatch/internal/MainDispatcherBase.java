/*
 * Base for main-thread dispatchers. toString names the instance "Dispatchers.Main" or
 * "Dispatchers.Main.immediate" when it matches the catalog's main dispatcher or that dispatcher's
 * immediate variant. Otherwise it uses the class name and identity hash.
 */
package app.dispatch.internal;

/**
 * 主线程调度器基类
 */
public abstract class MainDispatcherBase extends FusionPresenter {
    public abstract MainDispatcherBase immediate();

    @Override
    public String toString() {
        String mainOrImmediateName = mainOrImmediateName();
        return mainOrImmediateName != null ? mainOrImmediateName : PrefsNameProvider.getClassName(this) + '@' + PrefsNameProvider.identityHash(this);
    }

    public final String mainOrImmediateName() {
        MainDispatcherBase main = DispatcherCatalog.main();
        if (this == main) {
            return "Dispatchers.Main";
        }

        MainDispatcherBase immediate;
        try {
            // A main dispatcher without an immediate variant may throw
            // UnsupportedOperationException, which is treated as no match.
            immediate = main.immediate();
        } catch (UnsupportedOperationException e) {
            immediate = null;
        }

        if (this == immediate) {
            return "Dispatchers.Main.immediate";
        }
        return null;
    }
}
