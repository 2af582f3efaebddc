package app.reporter;

public class ReportFilterFactory {

    public static ReportFilter create() {
        return new DefaultReportFilter();
    }
}
