// Stand-in for the Baidu ad SDK's internal class loader of its downloaded code (com.baidu.mobads.sdk.internal.be),
// not served by any registry. The stand-in downloads no code, so it cannot be made.
package com.baidu.mobads.sdk.internal;

import android.content.Context;

public class be {
    public be(String path, Context context) {
        throw new IllegalStateException("the stand-in SDK has no downloaded code: " + path);
    }
}
