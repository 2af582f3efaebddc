package app.card.widget;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import app.camera.core.StringDecoder;

public final class PromoBanner {
    public final float ratio;
    public final float scale;
    public final int width;
    public final int height;
    @NotNull
    public final String url;
    @NotNull
    public final String startTime;
    @NotNull
    public final String endTime;
    public final int type;
    @NotNull
    public final String clickUrl;
    @NotNull
    public final String title;

    public PromoBanner(float ratio, float scale, int width, int height, @NotNull String url, @NotNull String startTime, @NotNull String endTime, int type, @NotNull String clickUrl, @NotNull String title) {
        this.ratio = ratio;
        this.scale = scale;
        this.width = width;
        this.height = height;
        this.url = url;
        this.startTime = startTime;
        this.endTime = endTime;
        this.type = type;
        this.clickUrl = clickUrl;
        this.title = title;
    }

    @NotNull
    public final String getUrl() {
        return this.url;
    }
    @NotNull
    public final String getClickUrl() {
        return clickUrl;
    }

    @NotNull
    public final String getTitle() {
        return this.title;
    }
    public final int getType() {
        return this.type;
    }

    // Valid only with a non-zero ratio, a link matching the type, a matching url and the current time inside the start/end window
    public final boolean isValid() {
        if (this.ratio == 0.0F) {
            return false;
        }
        if (type != 1 && type != 0) {
            return false;
        }

        if (type == 1) {
            if (!StringsKt.contains(this.clickUrl, StringDecoder.decode(""), false)) {
                return false;
            }
        }

        if (type == 0) {
            if (!StringsKt.contains(this.clickUrl, StringDecoder.decode(""), false)) {
                return false;
            }
        }

        if (url.length() == 0) {
            return false;
        } else {
            if(!StringsKt.contains(this.url, StringDecoder.decode(""), false)) {
                return false;
            }
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault());
        long startMillis;
        try {
            Date startDate = simpleDateFormat.parse(StringsKt.replace(StringsKt.replace(StringsKt.replace(startTime, StringDecoder.decode(""), StringDecoder.decode(""), false), StringDecoder.decode(""), StringDecoder.decode(""), false), " ", " ", false), new ParsePosition(0));
            startMillis = startDate != null ? startDate.getTime() : 0L;
        }
        catch (Exception e) {
            startMillis = 0L;
        }
        long endMillis;
        try {
            Date endDate = simpleDateFormat.parse(StringsKt.replace(StringsKt.replace(StringsKt.replace(endTime, StringDecoder.decode(""), StringDecoder.decode(""), false), StringDecoder.decode(""), StringDecoder.decode(""), false), " ", " ", false), new ParsePosition(0));
            endMillis = endDate != null ? endDate.getTime() : 0L;
        }
        catch (Exception e) {
            endMillis = 0L;
        }
        startMillis = startMillis + 1;
        long now = System.currentTimeMillis();
        return startMillis <= now && now < endMillis;
    }

    public final float getRatio() {
        return this.ratio;
    }
    public final float getScale() {
        return this.scale;
    }
    public final int getWidth() {
        return this.width;
    }
    public final int getHeight() {
        return this.height;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PromoBanner)) {
            return false;
        }
        PromoBanner banner = (PromoBanner) other;
        if (!Intrinsics.areEqual(Float.valueOf(this.ratio), Float.valueOf(banner.ratio))) {
            return false;
        }
        if (!Intrinsics.areEqual(Float.valueOf(this.scale), Float.valueOf(banner.scale))) {
            return false;
        }
        if (this.width != banner.width) {
            return false;
        }
        if (this.height != banner.height) {
            return false;
        }
        if (!Intrinsics.areEqual(this.url, banner.url)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.startTime, banner.startTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.endTime, banner.endTime)) {
            return false;
        }
        if (this.type != banner.type) {
            return false;
        }
        if (!Intrinsics.areEqual(this.clickUrl, banner.clickUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, banner.title)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return (((((((((((((((((Float.floatToIntBits(this.ratio) * 31) + Float.floatToIntBits(this.scale)) * 31)
                + this.width) * 31) + this.height) * 31) + this.url.hashCode()) * 31)
                + this.startTime.hashCode()) * 31) + this.endTime.hashCode()) * 31)
                + this.type) * 31) + this.clickUrl.hashCode()) * 31)
                + this.title.hashCode();
    }

    @Override
    @NotNull
    public String toString() {
        return StringDecoder.decode("") + this.ratio + StringDecoder.decode("") + this.scale + StringDecoder.decode("") + this.width + StringDecoder.decode("") + this.height
                + StringDecoder.decode("") + this.url + StringDecoder.decode("") + this.startTime + StringDecoder.decode("") + this.endTime + StringDecoder.decode("") + this.type
                + StringDecoder.decode("") + this.clickUrl + StringDecoder.decode("") + this.title + ")";
    }
}
