package app;

/** Turns a filter id into the filter that it names (FilterInit registers one with ReportUtil). */
public interface FilterResolver {
    String resolveFilter(String filterId);
}
