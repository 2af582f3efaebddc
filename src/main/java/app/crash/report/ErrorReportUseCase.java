/*
 * Builds and sends one list request per run call. The five numbers become a request body, a URL
 * comes from CameraSolidStore, and a key built from the URL plus the numbers configures the shared
 * PageRequest. Then request is called with the base callback, whose result type is AdConfig.
 */
package app.crash.report;

import android.content.Context;

import java.util.List;

import util.Base64Encoder;
import app.cache.request.PageRequest;
import app.cache.request.RequestBodyBuilder;
import app.config5.CameraSolidStore;

import kotlin.jvm.internal.Intrinsics;

public final  class ErrorReportUseCase extends UseCase<ErrorReportUseCase.RequestParams, ErrorReportUseCase.AdConfig> {
    public final Context context;

    /**
     * Created once in the constructor and reused by every run. Because it is public it can be
     * replaced or nulled, so each use below re-reads it and checks for null.
     */
    public PageRequest sender;

    public final Context getContext() {
        return context;
    }


    @Override
    public void run(RequestParams params) {
        // A null params makes run do nothing, so no request is sent.
        if(params!=null) {
            String signedString = null;
            try {
                // A failure while building the body is dropped, which leaves signedString null,
                // and that null is still passed to request below.
                signedString = RequestBodyBuilder.INSTANCE.buildTopRequest(params.getFirst(), params.getMinor(), params.getThird(), params.getFourth(), params.getSdk());
            } catch (Exception e) {

            }
            String baseUrl = CameraSolidStore.getInstance(getContext()).getSpecialMaterialListPath();
            PageRequest mSender = sender;
            if (mSender != null) {
                mSender.setItemParser(getExecutor());
            }
            // A null Integer is concatenated as the text null. For example, a base URL u with
            // first 1, minor 2, third 1, fourth 0 and sdk 5 gives the key u12105.
            String cacheKey = baseUrl + params.getFirst() + params.getMinor() + params.getThird() + params.getFourth() + params.getSdk();
            // Only type 1 sends the encoded cache key as body; any other type uses the fallback.
            Integer third = params.getThird();
            // Checking for null first avoids unboxing a null third. In the example above third is
            // 1, so the Base64 of the key's UTF-8 bytes is set and loading is turned off. Any
            // other value, null included, turns loading on and sets no cache key in this call.
            if(third != null && third.intValue() == 1) {
                PageRequest rxHttp = sender ;
                if (rxHttp != null) {
                    byte[] bytes = cacheKey.getBytes(kotlin.text.Charsets.UTF_8);
                    Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                    rxHttp.setCacheKey( Base64Encoder.encode(bytes));
                }
                rxHttp = sender ;
                if (rxHttp != null) {
                    rxHttp.setLoading(false);
                }
            }else{

                PageRequest rxHttp = sender ;
                if (rxHttp != null) {
                    rxHttp.setLoading(true);
                }
            }



            PageRequest mSender2 = sender;
            if (mSender2 != null) {
                mSender2.setCacheFirst(params.isFlag());
            }
            PageRequest http = sender;
            if (http != null) {
                // The tag is the raw key, not the Base64 form given to setCacheKey.
                http.setTag(cacheKey);
            }
            http = sender;
            if (http != null) {
                Intrinsics.checkNotNullExpressionValue(baseUrl, "requestUrl");
                // getCallback throws when no callback was set, so setCallback must come before run
                // or execute. The check on the line above throws first if the store returned a
                // null URL.
                http.request(baseUrl, signedString, getCallback());
            }
        }
    }

    public ErrorReportUseCase(Context context) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.sender = new PageRequest(getContext());
    }
    public static final class RequestParams implements UseCase.ActivityAdLoader {
        public Integer first;
        public Integer minor;
        public Integer third;
        public Integer fourth;
        public Integer sdk;
        public boolean flag;

        public final Integer getFirst() {
            return first;
        }

        public final Integer getFourth() {
            return fourth;
        }

        public final Integer getSdk() {
            return sdk;
        }

        public final void setFlag(boolean flag) {
            this.flag = flag;
        }




        public final Integer getThird() {
            return third;
        }

        public final Integer getMinor() {
            return minor;
        }

        public final boolean isFlag() {
            return flag;
        }

        /**
         * first and minor may be null, while third, fourth and sdk are boxed from int and so are
         * non-null right after construction.
         */
        public RequestParams(Integer first, Integer minor, int third, int fourth, int sdk) {

            this.first = first;
            this.minor = minor;
            this.third = third;
            this.fourth = fourth;
            this.sdk = sdk;

        }
    }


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


        public final void setTimeout( Integer count) {

        }


        public final void setRetryCount( Integer count) {

        }

        public final void setLimit( Integer count) {

        }

        public final void setMaxCount( Integer maxCount) {

        }



    }
}
