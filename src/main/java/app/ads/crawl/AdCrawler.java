package app.ads.crawl;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.common.base.Strings;

import java.lang.reflect.Field;

import app.ad.host.BaseAd;
import ads.bundle.SelectionRequestBuilder;
import app.cache.util.AdHolder;
import app.model.ProfileData;

import app.camera.core.StringDecoder;

/**
 * Extracts data from a third-party ad object.
 * @param <T> adapter-specific ad object
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class AdCrawler<T> {
    public static final AdCrawler<?> EMPTY = new AdCrawler<Object>(Optional::absent) {
        @Override
        public final @NonNull Optional<ProfileData> crawl(@NonNull Object input) {
            return Optional.absent();
        }
    };
    public static final String TAG = StringDecoder.decode("");
    public final @NonNull AdHolder<T> thirdPartyAdProvider;

    public static class CrawlResultInfo {
        public @Nullable String libraryVersion;
        public @Nullable String libraryName;

        @Override
        public @NonNull String toString() {
            final MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper(StringDecoder.decode(""));
            helper.add(StringDecoder.decode(""), libraryName);
            helper.add(StringDecoder.decode(""), libraryVersion);
            return helper.toString();
        }

        public void setLibraryName(@Nullable String value) {
            this.libraryName = value;
        }

        public void setLibraryVersion(@Nullable String value) {
            this.libraryVersion = value;
        }
    }

    public AdCrawler(@NonNull AdHolder<T> thirdPartyAdProvider) {
        this.thirdPartyAdProvider = thirdPartyAdProvider;
    }

    @CheckResult @NonNull public abstract Optional<ProfileData> crawl(@NonNull T thirdPartyAd) throws CrawlException;

    public @NonNull Optional<CrawlResultInfo> thirdPartyLibrary() {
        return Optional.absent();
    }

    private void crawlingFailed(final @NonNull BaseAd<?> baseAd, final @NonNull Throwable throwable) {
        final String className = baseAd.getClass().getName();
        final String sourceType = baseAd.sourceTypeTag;
        final String placementId = baseAd.getPlacementId();
        final String adPositionId = baseAd.getAdPositionId().orNull();
        final String libraryInfo = thirdPartyLibrary().transform(CrawlResultInfo::toString).orNull();
        final SelectionRequestBuilder builder = new SelectionRequestBuilder();
        builder.setAction(StringDecoder.decode(""));
        builder.setType(StringDecoder.decode(""));
        builder.setAdPositionId(adPositionId);
        builder.setPlacementId(placementId);
        builder.setSourceType(sourceType);
        builder.setClassName(className);
        builder.setThirdPartyLibrary(libraryInfo);
        builder.setErrorMessage(throwable.getMessage());
        builder.build().execute();
    }

    private void crawlingSucceed(final @NonNull BaseAd<?> baseAd, final @NonNull ProfileData data) {
        final String className = baseAd.getClass().getName();
        final String sourceType = baseAd.sourceTypeTag;
        final String placementId = baseAd.getPlacementId();
        final String adPositionId = baseAd.getAdPositionId().orNull();
        final String libraryInfo = thirdPartyLibrary().transform(CrawlResultInfo::toString).orNull();
        if (Strings.isNullOrEmpty(data.token)) {
            final SelectionRequestBuilder builder = new SelectionRequestBuilder();
            builder.setAction(StringDecoder.decode(""));
            builder.setType(StringDecoder.decode(""));
            builder.setAdPositionId(adPositionId);
            builder.setPlacementId(placementId);
            builder.setSourceType(sourceType);
            builder.setClassName(className);
            builder.setThirdPartyLibrary(libraryInfo);
            builder.build().execute();
        }
    }

    /**
     * Crawls the provided third-party ad and reports the outcome; returns absent on any failure.
     */
    @CheckResult @NonNull
    public final Optional<ProfileData> safeCrawl(final @NonNull BaseAd<?> baseAd) {
        try {
            final Optional<T> thirdPartyAdOpt = thirdPartyAdProvider.get();
            if (!thirdPartyAdOpt.isPresent()) {
                throw new Exception(StringDecoder.decode(""));
            }
            final Optional<ProfileData> dataOpt = crawl(thirdPartyAdOpt.get());
            if (!dataOpt.isPresent()) {
                throw new Exception(StringDecoder.decode(""));
            }
            crawlingSucceed(baseAd, dataOpt.get());
            return dataOpt;
        } catch (Throwable e) {
            crawlingFailed(baseAd, e);
        }
        return Optional.absent();
    }

    /**
     * Reads a declared field of the given class from the instance via reflection.
     * @return the field value, or absent if it is missing, inaccessible or of another type
     */
    @NonNull
    public static <T> Optional<T> getDeclaredFieldInstance(
            final @Nullable Class<?> clazz,
            final @Nullable Object instance,
            final @NonNull String name, final @NonNull Class<T> type) {
        if (clazz == null) {
            return Optional.absent();
        }
        try {
            final Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            return Optional.fromNullable(type.cast(field.get(instance)));
        } catch (final NoSuchFieldException | IllegalAccessException | ClassCastException e) {
            return Optional.absent();
        }
    }

    @NonNull
    public static <T> Optional<Class<? super T>> superclassOf(final @Nullable Class<T> clazz) {
        if (clazz == null) {
            return Optional.absent();
        }
        return Optional.fromNullable(clazz.getSuperclass());
    }
}
