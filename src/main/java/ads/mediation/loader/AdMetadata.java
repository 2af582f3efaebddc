package ads.mediation.loader;

import app.camera.core.StringDecoder;

import kotlin.jvm.internal.Intrinsics;

public class AdMetadata {

    public final String id;

    public final String name;

    public final String source;

    public final long expireTime;

    public final Long price;

    public AdMetadata(String id, String name, String source, long expireTime, Long price) {
        Intrinsics.checkNotNullParameter(id, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(name, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(source, StringDecoder.decode(""));
        this.id = id;
        this.name = name;
        this.source = source;
        this.expireTime = expireTime;
        this.price = price;
    }

    public final String getId() {
        return this.id;
    }

    public final long getExpireTime() {
        return this.expireTime;
    }

    public final String getSource() {
        return this.source;
    }

    public final String getName() {
        return this.name;
    }

    public final Long getPrice() {
        return this.price;
    }
}
