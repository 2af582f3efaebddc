// Stand-in for the Baidu ad SDK's internal loader of its downloaded code (com.baidu.mobads.sdk.internal.bl), not
// served by any registry. The stand-in downloads no code, so there is no such file to name or read.
package com.baidu.mobads.sdk.internal;

import android.content.Context;

public class bl {
    public static String a(Context context) {
        throw new IllegalStateException("the stand-in SDK has no downloaded code");
    }

    public static double b(String path) {
        throw new IllegalStateException("the stand-in SDK has no downloaded code: " + path);
    }
}
