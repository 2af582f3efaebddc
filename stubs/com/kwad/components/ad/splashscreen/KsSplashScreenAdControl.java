// Stand-in for an internal class of the Kuaishou ad SDK (com.kwad.components.ad.splashscreen.KsSplashScreenAdControl), not served by any registry: the
// advertiser crawler names it to read an ad's template by reflection. The stand-in's ads keep no such
// internals, so the crawl finds nothing.
package com.kwad.components.ad.splashscreen;

public class KsSplashScreenAdControl {
}
