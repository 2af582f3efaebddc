package app.camera.core.face.config.effect.core.bridge;

import app.camera.core.StringDecoder;
import kotlin.jvm.internal.Intrinsics;

public final class AdCache {
    public String name = "";
    public String type = "";
    public String code = "";
    public String label = "";
    public String value = "";
    public String extra = "";

    public final String getExtra() {
        return this.extra;
    }

    public final String getType() {
        return this.type;
    }

    public final String getName() {
        return this.name;
    }

    public final void setValue(String str) {
        Intrinsics.checkNotNull(str, StringDecoder.decode(""));
        this.value = str;
    }

    public final void setLabel(String str) {
        Intrinsics.checkNotNull(str, StringDecoder.decode(""));
        this.label = str;
    }

    public final void setExtra(String str) {
        Intrinsics.checkNotNull(str, StringDecoder.decode(""));
        this.extra = str;
    }

    public final String getValue() {
        return this.value;
    }

    public final void setType(String str) {
        Intrinsics.checkNotNull(str, StringDecoder.decode(""));
        this.type = str;
    }

    public final void setCode(String str) {
        Intrinsics.checkNotNull(str, StringDecoder.decode(""));
        this.code = str;
    }

    public final String getLabel() {
        return this.label;
    }

    public final void setName(String str) {
        Intrinsics.checkNotNull(str, StringDecoder.decode(""));
        this.name = str;
    }

    public final String getCode() {
        return this.code;
    }
}
