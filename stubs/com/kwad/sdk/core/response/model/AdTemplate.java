// Stand-in for the Kuaishou ad SDK's internal ad template (com.kwad.sdk.core.response.model.AdTemplate), not
// served by any registry: the advertiser crawler reads the ad's original JSON from it.
package com.kwad.sdk.core.response.model;

public class AdTemplate {
    public String mOriginJString;
}
