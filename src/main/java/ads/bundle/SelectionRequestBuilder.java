package ads.bundle;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.google.common.base.Strings;

import static app.camera.core.StringDecoder.decode;

@RestrictTo({androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP})
public class SelectionRequestBuilder extends BundleRequestBuilder {
    @Nullable
    public String selectionId;
    @Nullable
    public String title;
    @Nullable
    public String description;
    @Nullable
    public String ctaUrl;
    @Nullable
    public String outputBitmap;
    @Nullable
    public String logo;
    @Nullable
    public Integer width;
    @Nullable
    public String comboDataHolder;
    @Nullable
    public Integer height;
    @Nullable
    public String caption;

    @Override
    @NonNull
    public String getEventName() {
        return decode("");
    }

    public SelectionRequestBuilder setDescription(@Nullable String description2) {
        this.description = description2;
        return this;
    }

    public SelectionRequestBuilder setComboDataHolder(@Nullable String comboDataHolder2) {
        this.comboDataHolder = comboDataHolder2;
        return this;
    }

    public SelectionRequestBuilder setLogo(@Nullable String logo2) {
        this.logo = logo2;
        return this;
    }

    public SelectionRequestBuilder setSelectionId(@Nullable String selectionId2) {
        this.selectionId = selectionId2;
        return this;
    }

    public SelectionRequestBuilder setTitle(@Nullable String title2) {
        this.title = title2;
        return this;
    }

    public SelectionRequestBuilder setOutputBitmap(@Nullable String outputBitmap2) {
        this.outputBitmap = outputBitmap2;
        return this;
    }

    public SelectionRequestBuilder setCaption(@Nullable String caption2) {
        this.caption = caption2;
        return this;
    }

    public SelectionRequestBuilder setHeight(@Nullable Integer height2) {
        this.height = height2;
        return this;
    }

    public SelectionRequestBuilder setCtaUrl(@Nullable String ctaUrl2) {
        this.ctaUrl = ctaUrl2;
        return this;
    }

    public SelectionRequestBuilder setWidth(@Nullable Integer width2) {
        this.width = width2;
        return this;
    }

    @Override
    @NonNull
    public Bundle buildBundle() {
        Bundle bundle = new Bundle();

        if (!Strings.isNullOrEmpty(this.logo)) {
            bundle.putString(decode(""), this.logo);
        }

        if (!Strings.isNullOrEmpty(this.selectionId)) {
            bundle.putString(decode(""), this.selectionId);
        }

        if (!Strings.isNullOrEmpty(this.title)) {
            bundle.putString(decode(""), this.title);
        }

        if (!Strings.isNullOrEmpty(this.description)) {
            bundle.putString(decode(""), this.description);
        }

        if (!Strings.isNullOrEmpty(this.comboDataHolder)) {
            bundle.putString(decode(""), this.comboDataHolder);
        }

        if (!Strings.isNullOrEmpty(this.caption)) {
            bundle.putString(decode(""), this.caption);
        }

        if (!Strings.isNullOrEmpty(this.ctaUrl)) {
            bundle.putString(decode(""), this.ctaUrl);
        }

        if (!Strings.isNullOrEmpty(this.outputBitmap)) {
            bundle.putString(decode(""), this.outputBitmap);
        }

        if (this.width != null) {
            bundle.putInt(decode(""), this.width);
        }

        if (this.height != null) {
            bundle.putInt(decode(""), this.height);
        }
        bundle.putAll(this.values);
        return bundle;
    }

    @Override
    public int getEventCode() {
        return 67240565;
    }

    /** The report's further values, by name; they go into the event's bundle as they are. */
    @NonNull
    public final Bundle values = new Bundle();

    @NonNull
    public SelectionRequestBuilder setAction(@Nullable String action) {
        values.putString("action", action);
        return this;
    }

    @NonNull
    public SelectionRequestBuilder setAdPositionId(@Nullable String adPositionId) {
        values.putString("adPositionId", adPositionId);
        return this;
    }

    @NonNull
    public SelectionRequestBuilder setAdType(@Nullable String adType) {
        values.putString("adType", adType);
        return this;
    }

    @NonNull
    public SelectionRequestBuilder setCategory(@Nullable String category) {
        values.putString("category", category);
        return this;
    }

    @NonNull
    public SelectionRequestBuilder setClassName(@Nullable String className) {
        values.putString("className", className);
        return this;
    }

    @NonNull
    public SelectionRequestBuilder setCode(@Nullable Integer code) {
        if (code != null) {
            values.putInt("code", code);
        }
        return this;
    }

    @NonNull
    public SelectionRequestBuilder setCount(int count) {
        values.putInt("count", count);
        return this;
    }

    @NonNull
    public SelectionRequestBuilder setDetail(@Nullable String detail) {
        values.putString("detail", detail);
        return this;
    }

    @NonNull
    public SelectionRequestBuilder setDuration(@Nullable String duration) {
        values.putString("duration", duration);
        return this;
    }

    @NonNull
    public SelectionRequestBuilder setDuration(int duration) {
        values.putInt("duration", duration);
        return this;
    }

    @NonNull
    public SelectionRequestBuilder setDurationMs(int durationMs) {
        values.putInt("durationMs", durationMs);
        return this;
    }

    @NonNull
    public SelectionRequestBuilder setElapsed(int elapsed) {
        values.putInt("elapsed", elapsed);
        return this;
    }

    @NonNull
    public SelectionRequestBuilder setElapsedTime(@Nullable String elapsedTime) {
        values.putString("elapsedTime", elapsedTime);
        return this;
    }

    @NonNull
    public SelectionRequestBuilder setErrorMessage(@Nullable String errorMessage) {
        values.putString("errorMessage", errorMessage);
        return this;
    }

    @NonNull
    public SelectionRequestBuilder setEvent(@Nullable String event) {
        values.putString("event", event);
        return this;
    }

    @NonNull
    public SelectionRequestBuilder setEventName(@Nullable String eventName) {
        values.putString("eventName", eventName);
        return this;
    }

    @NonNull
    public SelectionRequestBuilder setEventType(@Nullable String eventType) {
        values.putString("eventType", eventType);
        return this;
    }

    @NonNull
    public SelectionRequestBuilder setExtra(@Nullable String extra) {
        values.putString("extra", extra);
        return this;
    }

    @NonNull
    public SelectionRequestBuilder setKey(@Nullable String key) {
        values.putString("key", key);
        return this;
    }

    @NonNull
    public SelectionRequestBuilder setLabel(@Nullable String label) {
        values.putString("label", label);
        return this;
    }

    @NonNull
    public SelectionRequestBuilder setLoadDuration(int loadDuration) {
        values.putInt("loadDuration", loadDuration);
        return this;
    }

    @NonNull
    public SelectionRequestBuilder setLoadDurationMs(int loadDurationMs) {
        values.putInt("loadDurationMs", loadDurationMs);
        return this;
    }

    @NonNull
    public SelectionRequestBuilder setMessage(@Nullable String message) {
        values.putString("message", message);
        return this;
    }

    @NonNull
    public SelectionRequestBuilder setMode(@Nullable String mode) {
        values.putString("mode", mode);
        return this;
    }

    @NonNull
    public SelectionRequestBuilder setName(@Nullable String name) {
        values.putString("name", name);
        return this;
    }

    @NonNull
    public SelectionRequestBuilder setPlacement(@Nullable String placement) {
        values.putString("placement", placement);
        return this;
    }

    @NonNull
    public SelectionRequestBuilder setPlacementId(@Nullable String placementId) {
        values.putString("placementId", placementId);
        return this;
    }

    @NonNull
    public SelectionRequestBuilder setPositionId(@Nullable String positionId) {
        values.putString("positionId", positionId);
        return this;
    }

    @NonNull
    public SelectionRequestBuilder setReason(@Nullable String reason) {
        values.putString("reason", reason);
        return this;
    }

    @NonNull
    public SelectionRequestBuilder setRequestId(@Nullable String requestId) {
        values.putString("requestId", requestId);
        return this;
    }

    @NonNull
    public SelectionRequestBuilder setRequestType(@Nullable String requestType) {
        values.putString("requestType", requestType);
        return this;
    }

    @NonNull
    public SelectionRequestBuilder setScene(@Nullable String scene) {
        values.putString("scene", scene);
        return this;
    }

    @NonNull
    public SelectionRequestBuilder setSlot(@Nullable String slot) {
        values.putString("slot", slot);
        return this;
    }

    @NonNull
    public SelectionRequestBuilder setSlotType(int slotType) {
        values.putInt("slotType", slotType);
        return this;
    }

    @NonNull
    public SelectionRequestBuilder setSource(@Nullable String source) {
        values.putString("source", source);
        return this;
    }

    @NonNull
    public SelectionRequestBuilder setSourceAppId(@Nullable String sourceAppId) {
        values.putString("sourceAppId", sourceAppId);
        return this;
    }

    @NonNull
    public SelectionRequestBuilder setSourceName(@Nullable String sourceName) {
        values.putString("sourceName", sourceName);
        return this;
    }

    @NonNull
    public SelectionRequestBuilder setSourceType(@Nullable String sourceType) {
        values.putString("sourceType", sourceType);
        return this;
    }

    @NonNull
    public SelectionRequestBuilder setStackTrace(@Nullable String stackTrace) {
        values.putString("stackTrace", stackTrace);
        return this;
    }

    @NonNull
    public SelectionRequestBuilder setStage(@Nullable String stage) {
        values.putString("stage", stage);
        return this;
    }

    @NonNull
    public SelectionRequestBuilder setSubEvent(@Nullable String subEvent) {
        values.putString("subEvent", subEvent);
        return this;
    }

    @NonNull
    public SelectionRequestBuilder setSubScene(@Nullable String subScene) {
        values.putString("subScene", subScene);
        return this;
    }

    @NonNull
    public SelectionRequestBuilder setTag(@Nullable String tag) {
        values.putString("tag", tag);
        return this;
    }

    @NonNull
    public SelectionRequestBuilder setThirdPartyLibrary(@Nullable String thirdPartyLibrary) {
        values.putString("thirdPartyLibrary", thirdPartyLibrary);
        return this;
    }

    @NonNull
    public SelectionRequestBuilder setTimeout(int timeout) {
        values.putInt("timeout", timeout);
        return this;
    }

    @NonNull
    public SelectionRequestBuilder setTimeoutMs(int timeoutMs) {
        values.putInt("timeoutMs", timeoutMs);
        return this;
    }

    @NonNull
    public SelectionRequestBuilder setType(@Nullable String type) {
        values.putString("type", type);
        return this;
    }

    @NonNull
    public SelectionRequestBuilder setUrl(@Nullable String url) {
        values.putString("url", url);
        return this;
    }

    @NonNull
    public SelectionRequestBuilder setValue(@Nullable String value) {
        values.putString("value", value);
        return this;
    }

    @NonNull
    public SelectionRequestBuilder setSessionId(@Nullable String sessionId) {
        values.putString("sessionId", sessionId);
        return this;
    }

    @NonNull
    public SelectionRequestBuilder setUnitId(@Nullable String unitId) {
        values.putString("unitId", unitId);
        return this;
    }

    @NonNull
    public SelectionRequestBuilder setAdUnitId(@Nullable String adUnitId) {
        values.putString("adUnitId", adUnitId);
        return this;
    }

    @NonNull
    public SelectionRequestBuilder setTypeTag(@Nullable String typeTag) {
        values.putString("typeTag", typeTag);
        return this;
    }

    @NonNull
    public SelectionRequestBuilder setAppId(@Nullable String appId) {
        values.putString("appId", appId);
        return this;
    }

    @NonNull
    public SelectionRequestBuilder setSourceId(@Nullable String sourceId) {
        values.putString("sourceId", sourceId);
        return this;
    }
}
