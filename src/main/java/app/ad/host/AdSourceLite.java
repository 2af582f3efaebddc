package app.ad.host;

import ad.nativead.NativeRequestParameter;

public class AdSourceLite extends NativeRequestParameter {

    @Override
    public String toString() {

        return super.toString();
    }
}
