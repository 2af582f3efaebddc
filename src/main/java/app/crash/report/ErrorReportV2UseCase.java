/*
 * Loads a classify list. run builds a signed body from five integer parameters, reads a base path
 * from CameraSolidStore and joins the path and parameters into one request string. It then
 * configures the shared ClassifyRequestSender (cache key, cache validity, use-cache, item parser,
 * URL, cacheable) and calls load with the base path, body and callback. Because run uses
 * getCallback, setCallback must be called before execute. Results reach the callback typed as
 * AdConfig.
 */
package app.crash.report;

import android.content.Context;

import java.util.List;

import util.Base64Encoder;
import app.cache.request.RequestBodyBuilder;
import app.sticker.lib.core.module.classify.request.ClassifyRequestSender;
import app.config5.CameraSolidStore;

import kotlin.jvm.internal.Intrinsics;

/**
 * Same flow as ErrorReportUseCase, but it uses the server URL, signV2 and a ClassifyRequestSender,
 * branches on fourth instead of third, and also passes the enabled flag as cacheable.
 */
public final class ErrorReportV2UseCase extends UseCase<ErrorReportV2UseCase.RequestParams, ErrorReportV2UseCase.AdConfig> {
    public final Context context;

    /**
     * Created in the constructor but public and mutable; run re-reads it before each step, so a
     * null sender makes run skip all configuration and the load.
     */
    public ClassifyRequestSender sender;

    public final Context getContext() {
        return context;
    }


    @Override
    public void run(RequestParams params) {
        // Null params return without any callback being told.
        if(params!=null) {
            String signedString = null;
            try {
                // Any exception is swallowed, leaving signedString null, and load still runs with
                // a null body.
                signedString = RequestBodyBuilder.INSTANCE.buildClassifyRequest(params.getFirst(), params.getMinor(), params.getThird(), params.getFourth(), params.getSdk());
            } catch (Exception e) {

            }
            String baseUrl = CameraSolidStore.getInstance(getContext()).getThirdClassifyListPath();
            // Integers are joined without separators, so base "p/" with values 1,2,3,1,5 gives
            // "p/12315"; a null value adds the text "null".
            String cacheKey = baseUrl + params.getFirst() + params.getMinor() + params.getThird() + params.getFourth() + params.getSdk();
            // Only type 1 sends the encoded cache key as body; any other type uses the fallback.
            Integer fourth = params.getFourth();
            // fourth holds the third argument of the RequestParams constructor; with it equal to
            // 1, the Base64 of the joined string becomes the cache key and the cache is marked
            // invalid.
            if(fourth != null && fourth.intValue() == 1) {
                ClassifyRequestSender rxHttp = sender ;
                if (rxHttp != null) {
                    byte[] bytes = cacheKey.getBytes(kotlin.text.Charsets.UTF_8);
                    Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                    rxHttp.setCacheKey( Base64Encoder.encode(bytes));
                }
                rxHttp = sender ;
                if (rxHttp != null) {
                    rxHttp.setCacheValid(false);
                }
            }else{

                // Any other value, null included, marks the cache valid and sets no cache key.
                ClassifyRequestSender rxHttp = sender ;
                if (rxHttp != null) {
                    rxHttp.setCacheValid(true);
                }
            }
            // All settings go in before load so the request uses them.
            ClassifyRequestSender mSender = sender;
            if (mSender != null) {
                mSender.setUseCache(params.isFlag());
            }
            mSender = sender;
            if (mSender != null) {
                // The parser comes from setExecutor on the base class and is null when that was
                // never called.
                mSender.setItemParser(getExecutor());
            }
            mSender = sender;
            if (mSender != null) {
                mSender.setRequestUrl(cacheKey);
            }
            mSender = sender;
            if (mSender != null) {
                // Defaults to true, since RequestParams starts with enabled set.
                mSender.setCacheable(params.isEnabled());
            }
            mSender = sender;
            if (mSender != null) {
                // A null base path would already have been joined as "null" above, but this check
                // throws NullPointerException before load.
                Intrinsics.checkNotNullExpressionValue(baseUrl, "requestUrl");
                // getCallback throws when no callback was set.
                mSender.load(baseUrl, signedString, getCallback());
            }
        }
    }

    public ErrorReportV2UseCase(Context context) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.sender = new ClassifyRequestSender(getContext());
    }
    public static final class RequestParams implements UseCase.ActivityAdLoader {
        public Integer first;
        public Integer minor;
        public Integer third;
        public Integer fourth;
        public Integer sdk;
        public boolean flag;
        /**
         * Starts true, so requests are cacheable unless setEnabled(false) is called.
         */
        public boolean enabled = true;

        public final void setFlag(boolean flag) {
            this.flag = flag;
        }

        public final Integer getFirst() {
            return first;
        }

        public final Integer getSdk() {
            return sdk;
        }

        public final Integer getThird() {
            return third;
        }

        public final Integer getFourth() {
            return fourth;
        }

        public final Integer getMinor() {
            return minor;
        }

        public final boolean isFlag() {
            return flag;
        }

        /**
         * Each argument lands one field along: subdomainCode goes to first, first to minor, second
         * to third, third to fourth and fourth to sdk.
         */
        public RequestParams(int subdomainCode, int first, int second, int third, int fourth) {

            this.first = subdomainCode;
            this.minor = first;
            this.third = second;
            this.fourth = third;
            this.sdk = fourth;

        }

        public final boolean isEnabled() {
            return enabled;
        }

        public final void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }


    /**
     * The result type; items is an unchecked list whose element type the parser decides.
     */
    public static final class AdConfig implements UseCase.AdConfig {

        public boolean enabled;

        public List<?> items;

        public final boolean isEnabled() {
            return enabled;
        }

        public final void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public final List<?> getItems() {
            return items;
        }

        public final void setItems(List<?> items) {
            this.items = items;
        }

        public final void setUrl(String url) {

        }


        public final void setKey(String key) {

        }

        public final void setTimeout( Integer count) {

        }


        public final void setRetryCount( Integer count) {

        }

        public final void setLimit( Integer count) {

        }

        public final void setMessage(String message) {

        }

        public final void setToken(String message) {

        }

    }
}
