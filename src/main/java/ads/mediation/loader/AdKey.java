package ads.mediation.loader;

import app.camera.core.StringDecoder;

import kotlin.jvm.internal.Intrinsics;

public final class AdKey {
    public final String namespace;
    public final String key;

    public AdKey(String namespace, String key) {
        this.namespace = namespace;
        this.key = key;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AdKey)) {
            return false;
        }
        AdKey adKey = (AdKey) obj;
        if (!Intrinsics.areEqual(this.namespace, adKey.namespace) || !Intrinsics.areEqual(this.key, adKey.key)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        String namespace = this.namespace;
        int hash = (namespace == null ? 0 : namespace.hashCode()) * 31;
        String key = this.key;
        return hash + (key != null ? key.hashCode() : 0);
    }

    public String toString() {
        return StringDecoder.decode("") + this.namespace + StringDecoder.decode("") + this.key + ")";
    }
}
