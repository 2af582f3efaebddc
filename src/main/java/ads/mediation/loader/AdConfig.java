package ads.mediation.loader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ads.mediation.loader.AdMetadata;

import app.camera.core.StringDecoder;

import kotlin.jvm.internal.Intrinsics;

public final class AdConfig extends AdMetadata {
    public AdConfig(@NonNull String str, @NonNull String str2, @NonNull String str3, long j, @Nullable Long l) {
        super(str, str2, str3, j, l);
        Intrinsics.checkNotNull(str, StringDecoder.decode(""));
        Intrinsics.checkNotNull(str2, StringDecoder.decode(""));
        Intrinsics.checkNotNull(str3, StringDecoder.decode(""));
    }
}
