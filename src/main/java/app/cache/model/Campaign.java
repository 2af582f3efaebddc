package app.cache.model;

import static app.camera.core.StringDecoder.decode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.common.base.Strings;

import org.json.JSONObject;

import app.ad.core.style.AdStyle;
import ads.model.AdRegistry;
import app.cache.util.JsonFetcher;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class Campaign implements Cloneable {

	public final @NonNull Long startTime;
	public final @NonNull Long endTime;
	public final @NonNull String name;
	public final @NonNull String label;
	public final @NonNull Integer count;
	public final @NonNull String key;
	public final @NonNull String adType;
	public final @NonNull AdStyle style;

	static {
		// Decoded value is not kept
		decode("");
	}

    public Campaign(@NonNull Long startTime, @NonNull Long endTime, @NonNull String name,
                     @NonNull String label, @NonNull Integer count, @NonNull String adType,
                     @NonNull String key, @NonNull AdStyle style) {
		this.startTime = startTime;
		this.endTime = endTime;
		this.name = name;
		this.label = label;
		this.count = count;
		this.adType = adType;
		this.key = key;
		this.style = style;
	}

    @NonNull
    public static Optional<Campaign> parse(@Nullable final JSONObject json) {
	    if (json == null) {
		    return Optional.absent();
	    }

		final Optional<Long> optStartTime = JsonFetcher.getLong(json, decode(""));
		if (!optStartTime.isPresent()) {
			return Optional.absent();
		}
		final Long startTime = optStartTime.get();

		final Optional<Long> optEndTime = JsonFetcher.getLong(json, decode(""));
		if (!optEndTime.isPresent()) {
			return Optional.absent();
		}
		final Long endTime = optEndTime.get();

		final Optional<String> optName = JsonFetcher.getString(json, decode(""));
		if (!optName.isPresent()) {
			return Optional.absent();
		}
		final String name = optName.get();

		final Optional<String> optLabel = JsonFetcher.getString(json, decode(""));
		if (!optLabel.isPresent()) {
			return Optional.absent();
		}
		final String label = optLabel.get();

		final Optional<Integer> optCount = JsonFetcher.getInt(json, decode(""));
		if (!optCount.isPresent()) {
			return Optional.absent();
		}
		final Integer count = optCount.get();

		final String key = AdRegistry.getKeyForValue(label);
		if (Strings.isNullOrEmpty(key)) {
			return Optional.absent();
		}

		final String adType = AdRegistry.getValue(key);
		if (Strings.isNullOrEmpty(adType)) {
			return Optional.absent();
		}

		final Optional<AdStyle> optionalStyle = AdItem.parseStyle(label);
		if (!optionalStyle.isPresent()) {
			return Optional.absent();
		}

		final AdStyle style = optionalStyle.get();

	    return Optional.of(new Campaign(startTime, endTime, name, label, count, adType, key, style));
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @NonNull
    @Override
	public String toString() {
		final MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper(this);
        helper.add(decode(""), startTime);
		helper.add(decode(""), endTime);
		helper.add(decode(""), name);
		helper.add(decode(""), label);
		helper.add(decode(""), count);
		helper.add(decode(""), adType);
		helper.add(decode(""), key);
		helper.add(decode(""), style);
		return helper.toString();
	}

	@NonNull
	public String getName() {
		return name;
	}

	@NonNull
    public String describe() {
        return new StringBuilder(decode(""))
                .append(name)
                .append(decode(""))
                .toString();
    }

    @NonNull
	public AdStyle getStyle() {
		return style;
	}

	@NonNull
	public String getAdType() {
		return adType;
	}

	@NonNull
	public String getLabel() {
		return label;
	}

	@NonNull
	public Long getEndTime() {
		return endTime;
	}

	@NonNull
    public Integer getCount() {
		return count;
	}

	@NonNull
    public String getKey() {
		return key;
	}

	@NonNull
    public Long getStartTime() {
		return startTime;
	}
}
