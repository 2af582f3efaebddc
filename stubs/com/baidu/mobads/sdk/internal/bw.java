// Stand-in for the Baidu ad SDK's internal version holder (com.baidu.mobads.sdk.internal.bw), not served by any
// registry: the advertiser crawler reports this version of the SDK.
package com.baidu.mobads.sdk.internal;

public class bw {
    public static final String a = "standin";
}
