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
        return bundle;
    }

    @Override
    public int getEventCode() {
        return 67240565;
    }
}
