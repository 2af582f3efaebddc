// Stand-in for the Baidu Mobads SDK class com.baidu.mobads.sdk.api.RequestParameters (not served by any registry): the settings of a native request.
package com.baidu.mobads.sdk.api;

public class RequestParameters {
    public int downloadAppConfirmPolicy;

    public static class Builder {
        private final RequestParameters params = new RequestParameters();

        public Builder downloadAppConfirmPolicy(int policy) {
            params.downloadAppConfirmPolicy = policy;
            return this;
        }

        public RequestParameters build() {
            return params;
        }
    }
}
