package app.ad.host;

import ad.nativead.NativeAdAdapter;

public class AdSourceLite extends NativeAdAdapter {

    @Override
    public String toString() {

        return super.toString();
    }
}
