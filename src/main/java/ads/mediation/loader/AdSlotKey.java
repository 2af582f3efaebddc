package ads.mediation.loader;

import app.camera.core.StringDecoder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AdSlotKey {

    public final SplashAdRef ref;

    public final AdKey key;

    public AdSlotKey(SplashAdRef splashAdRef, 
    AdKey adKey) {
        Intrinsics.checkNotNullParameter(splashAdRef, StringDecoder.decode(""));
        this.ref = splashAdRef;
        this.key = adKey;
    }

    public final AdKey getKey() {
        return this.key;
    }

    public final SplashAdRef getRef() {
        return this.ref;
    }

    // Default-argument constructor: bit 2 of the mask means the key was omitted.
    public AdSlotKey(SplashAdRef splashAdRef, AdKey adKey, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(splashAdRef, (mask & 2) != 0 ? null : adKey);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AdSlotKey)) {
            return false;
        }
        AdSlotKey adSlotKey = (AdSlotKey) obj;
        if (this.ref != adSlotKey.ref || !Intrinsics.areEqual(this.key, adSlotKey.key)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int hash = this.ref.hashCode() * 31;
        AdKey adKey = this.key;
        return hash + (adKey == null ? 0 : adKey.hashCode());
    }

    public String toString() {
        return StringDecoder.decode("") + this.ref + StringDecoder.decode("") + this.key + ")";
    }
}
