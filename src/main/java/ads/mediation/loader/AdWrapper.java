package ads.mediation.loader;

import analytics.event.params.BasicEventParams;

import analytics.event.params.NativeAdPayload;

import app.ads.mediation.loader.util.AdExpiryClock;

import app.camera.core.StringDecoder;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class AdWrapper<T extends AdEventListener, C extends AdMetadata> {

    public final C metadata;
    public T listener;

    public abstract String getNetworkName();

    public abstract Double getEcpm();

    public abstract boolean isReady();

    public abstract void destroy();

    public AdWrapper(C metadata) {
        Intrinsics.checkNotNullParameter(metadata, StringDecoder.decode(""));
        this.metadata = metadata;
    }

    public final C getConfig() {
        return this.metadata;
    }

    public final String getAdType() {
        return this.metadata.getSource();
    }

    public final String getName() {
        return this.metadata.getName();
    }

    public final void setListener(T listener) {
        this.listener = listener;
    }

    public final T getListener() {
        return this.listener;
    }

    public final void reportLoad() {
        // 8130 is the mask of the optional arguments left at their defaults.
        BasicEventParams basicEventParams = new BasicEventParams(this.metadata.getId(), null, this.metadata.getName(), AdExpiryClock.instance.convert(this.metadata.getExpireTime()), getEcpm(), getNetworkName(), null, null, null, null, null, null, null);
        basicEventParams.execute();
    }

    public final void reportShow() {
        NativeAdPayload adEvent = new NativeAdPayload(this.metadata.getId(), null, this.metadata.getName(), AdExpiryClock.instance.convert(this.metadata.getExpireTime()), getEcpm(), getNetworkName(), null, null, null, null, null, null, null, 8130, null);
        adEvent.execute();
    }

    public final String describe() {
        return StringDecoder.decode("") + this.metadata.getId() + StringDecoder.decode("") + this.metadata.getName() + StringDecoder.decode("") + this.metadata.getSource() + "]";
    }

    public final <R> R transform(Function1<? super C, ? extends R> callback1) {
        Intrinsics.checkNotNullParameter(callback1, StringDecoder.decode(""));
        return callback1.invoke(this.metadata);
    }
}
