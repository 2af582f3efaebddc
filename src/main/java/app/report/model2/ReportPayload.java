package app.report.model2;

/** One part of an upload request's body (a group of records or a bundle's payload). */
public interface ReportPayload {
}
