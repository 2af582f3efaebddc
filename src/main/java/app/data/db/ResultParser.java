package app.data.db;

import net.solbevik.DnsProvider;

public final class ResultParser implements DnsProvider {
    public static final ResultParser INSTANCE = new ResultParser();

    private ResultParser() {}
}
