// Stand-in for the Baidu ad SDK's internal ad-info type (com.baidu.mobads.sdk.internal.a, named a_2 in the
// code), not served by any registry: the advertiser crawler reads an ad's details through it. The stand-in's
// ads carry none, so nothing implements it here.
package com.baidu.mobads.sdk.internal;

public interface a_2 {
    String a();

    String b();

    String c();

    String d();

    String e();

    String f();

    String g();

    String m();

    String n();

    long v();

    String B();

    String K();
}
