package ads.bundle;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo({androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP})
public abstract class BundleRequestBuilder {
    public final Executable build() {
        Bundle buildBundle = buildBundle();
        return new ExecutableBundleRequest(buildBundle) {
            @Override
            @NonNull
            public String getEventName() {
                return BundleRequestBuilder.this.getEventName();
            }

            @Override
            public int getEventCode() {
                return BundleRequestBuilder.this.getEventCode();
            }
        };
    }

    @NonNull
    public abstract String getEventName();

    public abstract int getEventCode();

    @NonNull
    public abstract Bundle buildBundle();
}
