// Stand-in for the Baidu Mobads SDK class com.baidu.mobads.sdk.api.BDAdConfig (not served by any registry): the SDK settings; init is local.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class BDAdConfig {
    public static String appsid;
    public final String id;
    public final Context context;

    BDAdConfig(String id, Context context) {
        this.id = id;
        this.context = context;
    }

    public void init() {
        appsid = id;
    }

    public static class Builder {
        private String appsid;

        public Builder setAppsid(String appsid) {
            this.appsid = appsid;
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(appsid, context);
        }
    }
}
