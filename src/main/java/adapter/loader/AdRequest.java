package adapter.loader;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.google.common.base.Optional;

@SuppressWarnings("unused")
public class AdRequest {
    public static AdRequest getInstance() {
        return Holder.getInstance();
    }

    @CheckResult
    @NonNull
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public Optional<LoadListener> getLoadListener() {
        return Optional.fromNullable(adapterMap);
    }

    public LoadListener adapterMap;

    public static class Holder {
        public static final AdRequest instance = new AdRequest();

        public static AdRequest getInstance() {
            return instance;
        }
    }
}
