package app.cache.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.google.common.base.Strings;

import app.camera.core.StringDecoder;

import java.util.regex.Pattern;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class StringUtils {

    public static final String PATTERN =  StringDecoder.decode("");

    public static boolean matchesPattern(@Nullable String str) {
        if (Strings.isNullOrEmpty(str)) {
            return false;
        }
        return Pattern.matches(PATTERN, str);
    }

    @NonNull
    public static String format(@Nullable String name, @Nullable String clsTag) {
        return Strings.lenientFormat(StringDecoder.decode(""),
                Strings.isNullOrEmpty(name) ? StringDecoder.decode("") : name,
                Strings.isNullOrEmpty(clsTag) ? StringDecoder.decode("") : clsTag);
    }
}
