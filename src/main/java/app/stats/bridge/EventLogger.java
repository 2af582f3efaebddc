/*
 * Declares the logging calls a stats backend must accept. StatsLogger implements each of them by
 * placing the named arguments into positional slots of EventReportKt report methods, or by
 * delegating to StatsFacade helpers.
 */
package app.stats.bridge;

/**
 * 事件日志记录接口。
 */
public interface EventLogger {

    void logFourFields(String category, String action, String label, String info);

    void logSixFields(String category, String action, String label, String extra,
                      String extra2, String extra3);

    void logPositionEvent(String category, String action, String label, long value,
                          String extra, String extra2);

    /**
     * The int count is widened to long by StatsLogger before it is reported.
     */
    void logCountEvent(String category, String action, String label, int num, String extra);

    void logPair(String moduleId, String message);

    void logStandardEvent(String category, String action, String label, String extra);

    /**
     * In StatsLogger, value travels to StatsFacade.logStatLong as its timestamp argument.
     */
    void logWithTime(String category, String action, String label, long value,
                     String extra, String extra2, String extra3, String extra4,
                     String extra5);

    void logSimple(String key, String value);

    void logEventExtended(String category, String action, String label, String extra);

    void logTriple(String category, String action, String label);

    /**
     * The interface asks for two six-string calls, logSixFields and logSix, and StatsLogger routes
     * them to different report methods.
     */
    void logSix(String category, String action, String label, String extra,
                String extra2, String extra3);

    void logWithCount(String category, String action, String label, String extra, int num,
                      String extra2, String extra3);
}
