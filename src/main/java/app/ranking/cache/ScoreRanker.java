package app.ranking.cache;

import static com.google.common.base.Optional.absent;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;
import com.google.common.collect.Range;

import java.util.List;
import java.util.Map;

import app.config.model.RangeConfig;
import app.config.model.SettingItem;
import app.config.model.SettingList;
import app.config.model.TripleInts;
import app.cache.util.CollectionUtils;
import app.common.util.AppInfoFacade;
import app.prefs.PrefsClient;

import app.camera.core.StringDecoder;

public final class ScoreRanker {
private final static String TAG = StringDecoder.decode("");

    public final static Object LOCK = new Object();

    public static ScoreRanker getInstance() {
        return InstanceHolder.getInstance();
    }

    private ScoreRanker() {}

    public static final class InstanceHolder {

        public static final ScoreRanker INSTANCE;

        static {
            INSTANCE = new ScoreRanker();
        }

        public static ScoreRanker getInstance() {
            return INSTANCE;
        }
    }

    public final void recordScore(@NonNull final String appId, final double score) {
        Optional<TripleInts> result;

        ensureLoaded();

        Map<String, List<Range<Double>>> ranges;
        synchronized (LOCK) {
            ranges = scoreRanges;
        }
        if (ranges == null || ranges.isEmpty()) {
            return ;
        }
        result = findTriple(ranges, appId, score);

        if (result.isPresent()) {
            final TripleInts r = result.get();

            Optional<SettingList> history = RankStore.load();
            if (history.isPresent()) {
                final SettingList list = history.get();

                final int maxLevel = RangeConfig.getMaxLevel();
                if (maxLevel != 1) {
                    final SettingItem current = CollectionUtils.single(list, SettingItem::isEnabled);

                    int idx = list.indexOf(current);
                    if (idx != list.size() - 1) {
                        final List<SettingItem> entities
                                = list.subList(idx + 1, list.size());
                        Preconditions.checkState(entities.size() > 0);

                        if (entities.size() >= (maxLevel - 1)) {
                            // the last (maxLevel - 1) entries plus the new one decide whether the level moves
                            final List<SettingItem> rr =
                                    entities.subList(entities.size() - maxLevel + 1, entities.size());
                            Preconditions.checkState(rr.size()+1 == maxLevel);

                            final List<SettingItem> data = Lists.newArrayListWithCapacity(maxLevel);
                            data.addAll(rr);
                            data.add(r.toSettingItem(Boolean.FALSE,
                                    score, appId));
                            if (Iterables.all(data, input -> (input.getLevel() > current.getLevel()))) {
                                final SettingItem replacement =
                                        new Ordering<SettingItem>() {
                                            @Override
                                            public int compare(@Nullable SettingItem left, @Nullable SettingItem right) {
                                                return left.getLevel().compareTo(right.getLevel());
                                            }
                                        }.min(data)
                                                .clone();
                                replacement.setEnabled(true);

                                RankStore.add(replacement);
                            } else if (Iterables.all(data, input -> (input.getLevel() < current.getLevel()))) {
                                final SettingItem replacement =
                                        new Ordering<SettingItem>() {
                                            @Override
                                            public int compare(@Nullable SettingItem left, @Nullable SettingItem right) {
                                                return left.getLevel().compareTo(right.getLevel());
                                            }
                                        }.max(data)
                                                .clone();
                                replacement.setEnabled(true);

                                RankStore.add(replacement);
                            } else {
                                RankStore.add(r.toSettingItem(Boolean.FALSE,
                                        score, appId));
                            }
                        }
                        else {
                            RankStore.add(r.toSettingItem(Boolean.FALSE,
                                    score, appId));
                        }
                    } else {
                        RankStore.add(r.toSettingItem(Boolean.FALSE,
                                score, appId));
                    }
                } else {
                    RankStore.add(r.toSettingItem(Boolean.TRUE,
                            score, appId));
                }
            } else {
                RankStore.add(r.toSettingItem(Boolean.TRUE,
                        score, appId));
            }
        }
    }

    /**
     * Returns the level of the single enabled stored item, or 0 when there is none.
     */
    public final int currentLevel() {
        int level = 0;
        Optional<SettingList> result = RankStore.load();
        if (result.isPresent()) {
            final SettingList list = result.get();

            SettingItem current = null;
            boolean found = false;
            for (SettingItem item : list) {
                if (item.isEnabled()) {
                    if (!found) {
                        current = item;
                        found = true;
                    } else {
                        throw new IllegalArgumentException(
                                StringDecoder.decode(""));
                    }
                }
            }

            level = !found ? 0 : current.getLevel();
        }
        return level;
    }

    public static class RankStore {
        public static final String PREFS_NAME = StringDecoder.decode("");

        public static final String KEY = StringDecoder.decode("");

        @NonNull
        public static Optional<SettingList> load() {
            final Optional<String> result = getString(KEY);
            if (result.isPresent()) {
                final String serialized = result.get();

                final Optional<SettingList> rr = SettingList.parse(serialized);
                if (!rr.isPresent()) {
                    removeString(KEY);
                }
                return rr;
            } else {
                return absent();
            }
        }

        public static void add(@NonNull final SettingItem item) {
            final SettingList list;

            final Optional<SettingList> rr = load();
            if (rr.isPresent()) {
                list = rr.get();
            } else {
                list =  new SettingList();
            }

            if (item.isEnabled()) {
                if (!list.isEmpty()) {
                    list.clear();
                }
            }

            list.add(item);

            final Optional<String> result = list.serialize();
            if (result.isPresent()) {
                RankStore.putString(KEY, result.get());
            }
        }

        @NonNull
        public static Optional<String> getString(@NonNull String key) {
            final String value = PrefsClient.getString(AppInfoFacade.getApplication(), PREFS_NAME, key, null);
            if (Strings.isNullOrEmpty(value)) {
                return absent();
            }
            return Optional.of(value);
        }

        public static void putString(@NonNull final String key,
                                     @Nullable final String value) {
            PrefsClient.putString(AppInfoFacade.getApplication(), PREFS_NAME,
                    key, value);
        }

        public static void removeString(@NonNull final String key) {
            PrefsClient.removeEntry(AppInfoFacade.getApplication(),  PREFS_NAME, key);
        }

    }

    /**
     * Locates the range containing the score; the rank counts from the top of the list.
     */
    @NonNull
    public final Optional<TripleInts> findTriple(@NonNull final Map<String, List<Range<Double>>> ranges,
                                               @NonNull final String appId,
                                               final double score) {
        final List<Range<Double>> matched = ranges.get(appId);
        if (matched == null) {
            return absent();
        }
        final int index =
                Iterables.indexOf(matched, input -> input.contains(score));
        Preconditions.checkState(index != -1);

        final int size = matched.size();
        int rank = size - index;
        int percentage = (int)Math.floor(1.0f * rank / size * 100);
        final TripleInts result = new TripleInts(size,
                rank, percentage);
        return Optional.of(result);
    }

    @Nullable
    public volatile Map<String, List<Range<Double>>> scoreRanges;

    @AnyThread
    public final void ensureLoaded() {
        synchronized (LOCK) {
            if (scoreRanges == null) {
                scoreRanges = RangeConfig.getScoreRanges().orNull();
            }
        }
    }

    @Nullable
    public volatile Map<String, Map<Range<Integer>, String>> labelRanges;

    @NonNull
    public final Optional<String> lookupLabel(@Nullable final String appId) {
        if (labelRanges == null) {
            labelRanges = RangeConfig
                    .getLabelRanges()
                    .orNull();
        }

        if (Strings.isNullOrEmpty(appId)) {
            return absent();
        }

        final Map<String, Map<Range<Integer>, String>> annotations
                = this.labelRanges;
        if (annotations != null) {
            final Map<Range<Integer>, String> matched = annotations.get(appId);
            if (matched == null || matched.isEmpty()) {
                return absent();
            }

            int level = currentLevel();
            final Optional<Range<Integer>> found =
                    Iterables.tryFind(matched.keySet(), range -> range.contains(level));
            if (found.isPresent()) {
                final String result =
                        matched.get(found.get());
                if (Strings.isNullOrEmpty(result)) {
                    return absent();
                }
                return Optional.of(result);
            } else {
                return absent();
            }
        } else {
            return absent();
        }
    }
}
