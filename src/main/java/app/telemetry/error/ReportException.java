package app.telemetry.error;

/**
 * 错误上报异常类
 */
public class ReportException extends Exception {

    public ReportException(String detailMessage) {
        super(detailMessage);
    }

}
