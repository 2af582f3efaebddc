package app.network;

/**
 * The result of a network request, whether succeeded or not.
 */
public class Result<T> {

    /**
     * Error code, 0 by default.
     */
    public int code = 0;

    /**
     * HTTP status code of the response, 200 by default.
     */
    public int httpCode = 200;

    /**
     * The error while the request fails.
     */
    public Throwable error;

    /**
     * Parsed response data.
     */
    public T data;

    public Result(int code) {
        this.code = code;
    }

    public Result(T data) {
        this.data = data;
    }


    public Result(int code, int httpCode) {
        this(code, httpCode, null);
    }

    public Result(int code, int httpCode, Throwable error) {
        this.code = code;
        this.httpCode = httpCode;
        this.error = error;
    }

    @Override
    public String toString() {
        return "";
    }
}
