package app.cache.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import app.camera.core.StringDecoder;

import java.util.Iterator;
import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class MapUtils {

    @NonNull
    public static String mapToString(@Nullable Map<?, ?> src) {
        if (isNullOrEmpty(src)) {
            return StringDecoder.decode("Ghc=");
        }
        Iterator<? extends Map.Entry<?, ?>> it = src.entrySet().iterator();
        StringBuilder sb = new StringBuilder(StringDecoder.decode("Gg=="));
        boolean first = true;
        while (it.hasNext()) {
            if (!first) {
                sb.append(StringDecoder.decode("TUo="));
            }
            first = false;
            sb.append(it.next());
        }
        sb.append('}');
        return sb.toString();
    }

    public static boolean isNullOrEmpty(@Nullable Map<?, ?> sources) {
        return sources == null || sources.isEmpty();
    }
}
