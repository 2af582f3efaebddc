/*
 * Exception holding an API error code and message; the message must be non-null and is kept in
 * errorMessage rather than passed to Exception, so getMessage() stays null.
 */
package app.net.http.client.codec;

import kotlin.jvm.internal.Intrinsics;

public final class ApiException extends Exception {
    public String errorMessage;
    /**
     * Stays 0 unless the two-argument constructor sets it.
     */
    public int code;
    public ApiException(String message) {
        super();
        Intrinsics.checkNotNull(message, "message");
        this.errorMessage = message;
    }

// Constructor
    public ApiException(int code, String message) {
        this(message);
        this.code = code;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public final int getCode() {
        return this.code;
    }
}
