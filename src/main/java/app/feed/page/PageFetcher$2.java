/*
 * Fills the request JSON for one feed page: direction, page index, page size, batch id and
 * data-type list, written into the object that getPage's request call supplies.
 */
package app.feed.page;

import org.json.JSONArray;
import org.json.JSONObject;

import app.config4.FeatureConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PageFetcher$2 extends Lambda<Unit> implements Function1<JSONObject, Unit> {
    public final long page;
    public final String dataType;

    @Override
    public Unit invoke(JSONObject it) {
        fillParams(it);
        return Unit.INSTANCE;
    }

    public final void fillParams(JSONObject it) {
        try {
            // Page 0 sends downOrUp 1 and batchId 0; any other page sends 0 and the batch id saved
            // from the last parsed response.
            it.put("downOrUp", page != 0L ? 0 : 1);
            it.put("currentPage", page);
            it.put("pageSize", FeatureConfig.getPageSize());
            it.put("batchId", page != 0L ? PageFetcher.getBatchId() : 0L);

            String dataTypeStr = dataType;
            // A null dataType falls back to a list holding 1; a string that is not a JSON array
            // makes JSONArray throw, rethrown unchecked.
            if (dataTypeStr == null) {
                dataTypeStr = "[1]";
            }
            it.put("dataType", new JSONArray(dataTypeStr));
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    public PageFetcher$2(long page, String dataType) {
        super(1);
        this.page = page;
        this.dataType = dataType;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
