/*
 * Function object that maps an ExtendedAdRequest to its getLayer() request. BaseTemplateAdapter
 * passes INSTANCE to ad.transform when a show fails, and the result fills the request slot of the
 * replacement preload.
 */
package app.attribution;

import ad.network.request.BaseAdRequest;
import ad.network.request.ExtendedAdRequest;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LayerSelector2 extends Lambda<BaseAdRequest> implements Function1<ExtendedAdRequest, BaseAdRequest> {

    public static final LayerSelector2 INSTANCE = new LayerSelector2();

    public LayerSelector2() {
        super(1);
    }

    @Override
    public final BaseAdRequest invoke(final ExtendedAdRequest $this$useMediationAdConfiguration) {
        Intrinsics.checkNotNullParameter($this$useMediationAdConfiguration, "$this$useMediationAdConfiguration");
        return ($this$useMediationAdConfiguration.getLayer());
    }
}
