/*
 * Turns three integer inputs into a cached network request for a category tree. run builds a JSON
 * body from the three values, then derives a key from the host path and those values. The key
 * serves as the stats tag, and its MD5 serves as the cache key. It then hands host, body and the
 * base class's callback to the request runner. StatusHolder carries the inputs in, and
 * ResultHolder holds the success flag and items for the result side.
 */
package app.crash.report;

import android.content.Context;
import android.util.Log;

import java.util.List;

import org.json.JSONException;

import app.device.util.StringUtil;
import app.cache.request.RequestBodyBuilder;
import app.cache.request.CachedRequestRunner;
import app.config5.CameraSolidStore;

import kotlin.text.Charsets;

public final class CategoryRepository extends UseCase<CategoryRepository.StatusHolder, CategoryRepository.ResultHolder> {
    public boolean debug;
    public final Context context;
    public final String tag = "StoreCategoryRepository";
    public CachedRequestRunner requestBuilder;

    public CategoryRepository(Context context) {
        super();
        this.context = context;
        this.requestBuilder = new CachedRequestRunner(getContext());
    }

    public final Context getContext() {
        return this.context;
    }

    @Override
    public void run(StatusHolder task) {
        // A null task returns at once, so no request is sent and the callback is never reached.
        if (task != null) {
            String str = null;
            try {
                // On JSONException the body stays null, and the request below is still sent with
                // that null body.
                str = RequestBodyBuilder.INSTANCE.buildRootRequest(task.getFirst(), task.getSecond(), task.getThird());
            } catch (JSONException unused) {
            }
            String stroeResourceHost = CameraSolidStore.getInstance(getContext()).getClassifyTreeListPath();

            // requestBuilder is public and not final, so each step checks it for null separately
            // rather than once.
            if (requestBuilder != null) {
                requestBuilder.setParser(getExecutor());
            }

            // The key is host, the three values with no separators, then ".3". For example, host
            // "h/" with 1, 2, 3 gives "h/123.3", and a null value contributes "null".
            String _sb = stroeResourceHost +
                    task.getFirst() +
                    task.getSecond() +
                    task.getThird() + ".3";

            // This repository's debug field defaults to false, so the key is only logged when a
            // caller sets it.
            if (debug) {
                Log.d(tag, "=========rKey=========" + _sb);
            }

            // The key is the stats tag and its MD5 the cache key, both set before the request,
            // which sends host and body and answers through the callback.
            if (requestBuilder != null) {
                requestBuilder.setStatsTag(_sb);
            }

            if (requestBuilder != null) {
                requestBuilder.setCacheKey(StringUtil.getDataMd5(_sb.getBytes(Charsets.UTF_8)));
            }

            if (requestBuilder != null) {
                // This reads the task's flag, not the repository's debug field, so logging and
                // caching are switched independently.
                requestBuilder.setCacheEnabled(task.isDebug());
            }

            if (requestBuilder != null) {
                requestBuilder.request(stroeResourceHost, str, getCallback());
            }
        }
    }

    public static final class StatusHolder implements UseCase.ActivityAdLoader {
        /**
         * Defaults to true, so the cache is enabled unless a caller clears it.
         */
        public boolean debug = true;
        public Integer first;
        public Integer second;
        public Integer third;

        public StatusHolder(Integer num, Integer num2, Integer num3) {
            this.first = num;
            this.second = num2;
            this.third = num3;
        }

        public final boolean isDebug() {
            return this.debug;
        }

        public final Integer getFirst() {
            return this.first;
        }

        public final Integer getSecond() {
            return this.second;
        }

        public final Integer getThird() {
            return this.third;
        }

    }

    /**
     * Has no constructor, so success stays false and items stays null until the setters are
     * called.
     */
    public static final class ResultHolder implements UseCase.AdConfig {
        public List<?> items;
        public boolean success;

        public final boolean isSuccess() {
            return this.success;
        }

        public final void setSuccess(boolean z) {
            this.success = z;
        }

        public final List<?> getItems() {
            return this.items;
        }

        public final void setItems(List<?> list) {
            this.items = list;
        }

        public final void setCode(Integer num) {
        }
    }
}
