package ads.logging.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.common.collect.Maps;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import ads.bundle.SelectionRequestBuilder;
import app.cache.util.ArrayUtils;
import app.common.util.AppInfoFacade;
import app.camera.core.StringDecoder;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class EventLogger {
    public static final String TAG = StringDecoder.decode("");

    /**
     * A {@link Map} from {@code (event, action)} to a counter (lazily
     * initialized) of the action.
     */
    public static final Map<String, Map<String, AtomicInteger>> counts =
            Maps.newConcurrentMap();

    /**
     * Whether logging is enabled.
     */
    public static boolean isEnabled() {
        String value = AppInfoFacade.getProperty(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                Boolean.TRUE.toString());
        return Boolean.parseBoolean(value);
    }

    @NonNull
    public static Optional<String> currentStackTrace() {
        StackTraceElement[] stackTraceElements =
                Thread.currentThread().getStackTrace();
        if (ArrayUtils.isEmpty(stackTraceElements)) {
            return Optional.absent();
        }

        return Optional.of(Arrays.toString(stackTraceElements));
    }

    public static void logEvent(@Nullable String id,
                                @Nullable String description,
                                @NonNull String event) {
        Map<String, AtomicInteger> actions;
        synchronized (counts) {
            actions = counts.get(event);
            if (actions == null) {
                actions = Maps.newConcurrentMap();
                counts.put(event, actions);
            }
        }

        if (Strings.isNullOrEmpty(description)) {
            if (isEnabled()) {
                SelectionRequestBuilder
                        builder = new SelectionRequestBuilder();
                builder.setTag(TAG);
                builder.setEventType(StringDecoder.decode(""));
                builder.setCategory(id);
                builder.setName(event);
                builder.setStackTrace(currentStackTrace().or(""));
                builder.build().execute();
            }
        } else {
            AtomicInteger value;
            synchronized (actions) {
                value = actions.get(description);
                if (value == null) {
                    value = new AtomicInteger(1);
                    actions.put(description, value);
                    return;
                }
            }
            int count = value.incrementAndGet();
            if (isEnabled()) {
                SelectionRequestBuilder
                        builder = new SelectionRequestBuilder();
                builder.setTag(TAG);
                builder.setEventType(StringDecoder.decode(""));
                builder.setCategory(id);
                builder.setName(event);
                builder.setCount(count);
                builder.setStackTrace(currentStackTrace().or(""));
                builder.build().execute();
            }
        }
    }

}
