package sdk.io.reporter;

import java.io.Closeable;

public final class StreamUtils {

    private StreamUtils() {
    }

    public static final class IoUtils {

        private IoUtils() {
        }

        /** Closes the stream, if any, and ignores a failure to close it. */
        public static void closeQuietly(Closeable closeable) {
            if (closeable == null) {
                return;
            }
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
