/*
 * Holds an error code and message. toString shows them only when hasError is set, which the
 * constructor leaves false; otherwise it returns Object's default text.
 */
package app.square.model;

/**
 * 各种错误信息的处理
 */
public final class SquareError {
    public SquareError(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public int errCode;
    public String errMsg;
    public boolean hasError;

    @Override
    public String toString() {
        if (hasError) {
            return "SquareError{" +
                    "errCode=" + errCode +
                    ", errMsg='" + errMsg + '\'' +
                    ", hashCode='" + super.toString() + '\'' +
                    '}';
        } else {
            return super.toString();
        }
    }
}
