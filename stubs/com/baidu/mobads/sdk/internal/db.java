// Stand-in for an internal class of the Baidu ad SDK (com.baidu.mobads.sdk.internal.db), not served by any
// registry: the advertiser crawler names it to reach an ad's info by reflection. The stand-in's ads keep no
// such internals, so the crawl finds nothing.
package com.baidu.mobads.sdk.internal;

public class db {
}
