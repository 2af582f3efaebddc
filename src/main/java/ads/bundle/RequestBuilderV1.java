package ads.bundle;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Strings;

import static app.camera.core.StringDecoder.decode;

public class RequestBuilderV1 extends BundleRequestBuilder {
    @Nullable
    public String badge;
    @Nullable
    public String caption;
    @Nullable
    public Integer comboDataHolder;
    @Nullable
    public String cardId;
    @Nullable
    public Integer count;
    @Nullable
    public String ctaUrl;
    @Nullable
    public String description;
    @Nullable
    public String mCropSubMenu;
    @Nullable
    public String footer;
    @Nullable
    public String extra;
    @Nullable
    public String imageUrl;
    @Nullable
    public String note;
    @Nullable
    public Integer outputBitmap;
    @Nullable
    public Integer priority;
    @Nullable
    public Integer rating;
    @Nullable
    public String shadowBitmap;
    @Nullable
    public String subtitle;
    @Nullable
    public String title;
    @Nullable
    public String trackingId;

    @Nullable
    public String action;
    @Nullable
    public String url;
    @Nullable
    public String position;
    @Nullable
    public String requestId;
    @Nullable
    public String message;
    @Nullable
    public String key;
    @Nullable
    public String error;
    @Nullable
    public String cause;
    @Nullable
    public String placement;
    @Nullable
    public String adName;
    @Nullable
    public String hulkAdDestroyed;

    @Override
    @NonNull
    public String getEventName() {
        return decode("");
    }

    @NonNull
    public RequestBuilderV1 setHeadline(@Nullable String headline) {
        mCropSubMenu = headline;
        return this;
    }

    @NonNull
    public RequestBuilderV1 setNote(@Nullable String note) {
        this.note = note;
        return this;
    }

    @Override
    @NonNull
    public Bundle buildBundle() {
        Bundle bundle = new Bundle();

        if (!Strings.isNullOrEmpty(this.title)) {
            bundle.putString(decode(""), this.title);
        }

        if (!Strings.isNullOrEmpty(this.subtitle)) {
            bundle.putString(decode(""), this.subtitle);
        }

        if (!Strings.isNullOrEmpty(this.imageUrl)) {
            bundle.putString(decode(""), this.imageUrl);
        }

        if (!Strings.isNullOrEmpty(this.description)) {
            bundle.putString(decode(""), this.description);
        }

        if (this.comboDataHolder != null) {
            bundle.putInt(decode(""), this.comboDataHolder);
        }

        if (this.count != null) {
            bundle.putInt(decode(""), this.count);
        }

        if (!Strings.isNullOrEmpty(this.ctaUrl)) {
            bundle.putString(decode(""), this.ctaUrl);
        }

        if (this.outputBitmap != null) {
            bundle.putInt(decode(""), this.outputBitmap);
        }

        if (!Strings.isNullOrEmpty(this.caption)) {
            bundle.putString(decode(""), this.caption);
        }

        if (!Strings.isNullOrEmpty(this.footer)) {
            bundle.putString(decode(""), this.footer);
        }

        if (!Strings.isNullOrEmpty(this.cardId)) {
            bundle.putString(decode(""), this.cardId);
        }

        if (!Strings.isNullOrEmpty(this.shadowBitmap)) {
            bundle.putString(decode(""), this.shadowBitmap);
        }

        if (!Strings.isNullOrEmpty(this.trackingId)) {
            bundle.putString(decode(""), this.trackingId);
        }

        if (!Strings.isNullOrEmpty(this.mCropSubMenu)) {
            bundle.putString(decode(""), this.mCropSubMenu);
        }

        if (this.rating != null) {
            bundle.putInt(decode(""), this.rating);
        }

        if (this.priority != null) {
            bundle.putInt(decode(""), this.priority);
        }

        if (!Strings.isNullOrEmpty(this.badge)) {
            bundle.putString(decode(""), this.badge);
        }

        if (!Strings.isNullOrEmpty(this.note)) {
            bundle.putString(decode(""), this.note);
        }

        if (!Strings.isNullOrEmpty(this.extra)) {
            bundle.putString(decode(""), this.extra);
        }

        if (!Strings.isNullOrEmpty(this.action)) {
            bundle.putString("action", this.action);
        }

        if (!Strings.isNullOrEmpty(this.url)) {
            bundle.putString("url", this.url);
        }

        if (!Strings.isNullOrEmpty(this.position)) {
            bundle.putString("position", this.position);
        }

        if (!Strings.isNullOrEmpty(this.requestId)) {
            bundle.putString("requestId", this.requestId);
        }

        if (!Strings.isNullOrEmpty(this.message)) {
            bundle.putString("message", this.message);
        }

        if (!Strings.isNullOrEmpty(this.key)) {
            bundle.putString("key", this.key);
        }

        if (!Strings.isNullOrEmpty(this.error)) {
            bundle.putString("error", this.error);
        }

        if (!Strings.isNullOrEmpty(this.cause)) {
            bundle.putString("cause", this.cause);
        }

        if (!Strings.isNullOrEmpty(this.placement)) {
            bundle.putString("placement", this.placement);
        }

        if (!Strings.isNullOrEmpty(this.adName)) {
            bundle.putString("adName", this.adName);
        }

        if (!Strings.isNullOrEmpty(this.hulkAdDestroyed)) {
            bundle.putString("hulkAdDestroyed", this.hulkAdDestroyed);
        }
        return bundle;
    }

    @NonNull
    public RequestBuilderV1 setCtaUrl(@Nullable String ctaUrl) {
        this.ctaUrl = ctaUrl;
        return this;
    }

    @NonNull
    public RequestBuilderV1 setCardId(@Nullable String cardId) {
        this.cardId = cardId;
        return this;
    }

    @NonNull
    public RequestBuilderV1 setRating(@Nullable Integer rating) {
        this.rating = rating;
        return this;
    }

    @NonNull
    public RequestBuilderV1 setDescription(@Nullable String description) {
        this.description = description;
        return this;
    }

    @NonNull
    public RequestBuilderV1 setTrackingId(@Nullable String trackingId) {
        this.trackingId = trackingId;
        return this;
    }

    @NonNull
    public RequestBuilderV1 setImageUrl(@Nullable String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    @NonNull
    public RequestBuilderV1 setLogoUrl(@Nullable String logoUrl) {
        this.shadowBitmap = logoUrl;
        return this;
    }

    @NonNull
    public RequestBuilderV1 setTitle(@Nullable String title) {
        this.title = title;
        return this;
    }

    @NonNull
    public RequestBuilderV1 setFooter(@Nullable String footer) {
        this.footer = footer;
        return this;
    }

    @NonNull
    public RequestBuilderV1 setSubtitle(@Nullable String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    @Override
    public int getEventCode() {
        return 67244405;
    }

    @NonNull
    public RequestBuilderV1 setTag(@Nullable String badge) {
        this.badge = badge;
        return this;
    }

    @NonNull
    public RequestBuilderV1 setCategory(@Nullable String caption) {
        this.caption = caption;
        return this;
    }

    @NonNull
    public RequestBuilderV1 setCount(@Nullable Integer count) {
        this.count = count;
        return this;
    }

    @NonNull
    public RequestBuilderV1 setExtra(@Nullable String extra) {
        this.extra = extra;
        return this;
    }

    @NonNull
    public RequestBuilderV1 setAction(@Nullable String action) {
        this.action = action;
        return this;
    }

    @NonNull
    public RequestBuilderV1 setUrl(@Nullable String url) {
        this.url = url;
        return this;
    }

    @NonNull
    public RequestBuilderV1 setPosition(@Nullable String position) {
        this.position = position;
        return this;
    }

    @NonNull
    public RequestBuilderV1 setRequestId(@Nullable String requestId) {
        this.requestId = requestId;
        return this;
    }

    @NonNull
    public RequestBuilderV1 setMessage(@Nullable String message) {
        this.message = message;
        return this;
    }

    @NonNull
    public RequestBuilderV1 setKey(@Nullable String key) {
        this.key = key;
        return this;
    }

    @NonNull
    public RequestBuilderV1 setError(@Nullable String error) {
        this.error = error;
        return this;
    }

    @NonNull
    public RequestBuilderV1 setCause(@Nullable String cause) {
        this.cause = cause;
        return this;
    }

    @NonNull
    public RequestBuilderV1 setPlacement(@Nullable String placement) {
        this.placement = placement;
        return this;
    }

    @NonNull
    public RequestBuilderV1 setAdName(@Nullable String adName) {
        this.adName = adName;
        return this;
    }

    @NonNull
    public RequestBuilderV1 setHulkAdDestroyed(@Nullable String hulkAdDestroyed) {
        this.hulkAdDestroyed = hulkAdDestroyed;
        return this;
    }
}
