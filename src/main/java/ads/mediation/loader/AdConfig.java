package ads.mediation.loader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ads.mediation.loader.AdMetadata;

import app.camera.core.StringDecoder;

import runtime.lang.checks.Preconditions2;

public final class AdConfig extends AdMetadata {
    public AdConfig(@NonNull String str, @NonNull String str2, @NonNull String str3, long j, @Nullable Long l) {
        super(str, str2, str3, j, l);
        Preconditions2.checkNotNull(str, StringDecoder.decode(""));
        Preconditions2.checkNotNull(str2, StringDecoder.decode(""));
        Preconditions2.checkNotNull(str3, StringDecoder.decode(""));
    }
}
