package app.crash.report;

import android.content.Context;
import android.util.Log;

import java.util.List;

import org.json.JSONException;

import app.base.util.Md5Util;
import app.cache.request.RequestBodyBuilder;
import app.cache.sticker.RequestStats;
import app.cache.sticker.FaceManager;

import kotlin.text.Charsets;

public final class CategoryRepository extends BaseRepository<CategoryRepository.StatusHolder, CategoryRepository.ResultHolder> {
    public boolean debug;
    public final Context context;
    public final String tag = "StoreCategoryRepository";
    public RequestStats requestBuilder;

    public CategoryRepository(Context context) {
        super();
        this.context = context;
        this.requestBuilder = new RequestStats(getContext());
    }

    public final Context getContext() {
        return this.context;
    }

    @Override
    public void onComplete(StatusHolder task) {
        if (task != null) {
            String str = null;
            try {
                str = RequestBodyBuilder.INSTANCE.build(task.getFirst(), task.getSecond(), task.getThird());
            } catch (JSONException unused) {
            }
            String stroeResourceHost = FaceManager.get(getContext()).getHost();

            if (requestBuilder != null) {
                requestBuilder.onStart(getRequestOption());
            }

            // Builds the request key from host, the three ids and a ".3" suffix. For example, host
            // "h/" with ids 1, 2, 3 gives "h/123.3"; null ids appear as "null".
            String _sb = stroeResourceHost +
                    task.getFirst() +
                    task.getSecond() +
                    task.getThird() + ".3";

            if (debug) {
                Log.d(tag, "=========rKey=========" + _sb);
            }

            // The key is appended before its MD5 is set, and both happen before the report, which
            // sends host, body and material URL.
            if (requestBuilder != null) {
                requestBuilder.append(_sb);
            }

            if (requestBuilder != null) {
                // The hash is taken over the key's UTF-8 bytes.
                requestBuilder.setMd5(Md5Util.getDataMd5(_sb.getBytes(Charsets.UTF_8)));
            }

            if (requestBuilder != null) {
                requestBuilder.setRequestId(task.isDebug());
            }

            if (requestBuilder != null) {
                requestBuilder.report(stroeResourceHost, str, getMaterialUrl());
            }
        }
    }

    public static final class StatusHolder implements BaseRepository.Status {
        /**
         * Defaults to true, so setRequestId gets true unless a caller clears it.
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

    public static final class ResultHolder implements BaseRepository.Result {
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

        /**
         * The code value is discarded.
         */
        public final void setCode(Integer num) {
        }
    }
}
