/*
 * Supplies a single name, which ReportSender puts into the request's logo URL.
 */
package ads.logging.internal;

public interface NameProvider {

    String getName();
}
