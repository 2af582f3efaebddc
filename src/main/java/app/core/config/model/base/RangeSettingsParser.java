package app.core.config.model.base;

import androidx.annotation.NonNull;

import com.google.common.base.Functions;
import com.google.common.base.Optional;
import com.google.common.base.Predicates;
import com.google.common.base.Strings;
import com.google.common.collect.Collections2;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimaps;
import com.google.common.collect.Ordering;
import com.google.common.collect.Range;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.settings2.SettingsFacade;
import app.core.config.numbers.NumberParsing;
import ads.bundle.RequestBuilderV1;
import app.camera.core.StringDecoder;

public final class RangeSettingsParser
{
    public static final String RANGES_KEY = StringDecoder.decode("");
    public static final String LIMIT_KEY = StringDecoder.decode("");

    public static final Integer DEFAULT_LIMIT = 2;

    @NonNull
    public static Optional<Map<String, List<Range<Double>>>> parseRanges()
    {
        final String text = SettingsFacade.getString(RANGES_KEY, null);
        if (Strings.isNullOrEmpty(text))
        {
            return Optional.absent();
        }
        JSONObject objectType = null;
        try
        {
            objectType = new JSONObject(text);
            final Iterator<String> keyIterator = objectType.keys();
            if (keyIterator == null)
            {
                final RequestBuilderV1 request = new RequestBuilderV1();
                request.setTag(StringDecoder.decode(""));
                request.setTitle(StringDecoder.decode(""));
                request.setLogoUrl(StringDecoder.decode(""));
                request.setMessage(StringDecoder.decode(""));
                request.build().execute();
                return Optional.absent();
            }
            final Collection<String> keys = Collections2.filter(Lists.newArrayList(keyIterator), Predicates.not(Strings::isNullOrEmpty));
            final int keyCount = keys.size();
            if (keyCount == 0)
            {
                final RequestBuilderV1 request = new RequestBuilderV1();
                request.setTag(StringDecoder.decode(""));
                request.setTitle(StringDecoder.decode(""));
                request.setLogoUrl(StringDecoder.decode(""));
                request.setMessage(StringDecoder.decode(""));
                request.build().execute();
                return Optional.absent();
            }
            final ImmutableListMultimap<String, String> index = Multimaps.index(keys, Functions.identity());
            for (final String keyInserted : index.keys())
            {
                final int keyInsertionCount = index.get(keyInserted).size();
                if (keyInsertionCount > 1)
                {
                    final RequestBuilderV1 request = new RequestBuilderV1();
                    request.setTag(StringDecoder.decode(""));
                    request.setTitle(StringDecoder.decode(""));
                    request.setLogoUrl(StringDecoder.decode(""));
                    request.setKey(keyInserted);
                    request.setCount(keyInsertionCount);
                    request.build().execute();
                }
            }
            final Map<String, List<Range<Double>>> mapping = Maps.newHashMapWithExpectedSize(keyCount);
            nextKey:
            for (final String key : keys)
            {
                final JSONArray array = objectType.optJSONArray(key);
                if (array != null)
                {
                    final int size = array.length();
                    if (size != 0)
                    {
                        final List<Range<Double>> list = Lists.newArrayListWithCapacity(size + 1);
                        final List<Double> doubles = Lists.newArrayListWithExpectedSize(size);
                        for (int index2 = 0; index2 < size; ++index2)
                        {
                            double v;
                            try
                            {
                                v = array.getDouble(index2);
                            }
                            catch (Exception x)
                            {
                                final RequestBuilderV1 request = new RequestBuilderV1();
                                request.setTag(StringDecoder.decode(""));
                                request.setTitle(StringDecoder.decode(""));
                                request.setLogoUrl(StringDecoder.decode(""));
                                request.setKey(key);
                                request.setError(x.getMessage());
                                request.setMessage(StringDecoder.decode(""));
                                request.build().execute();
                                continue;
                            }
                            doubles.add(v);
                        }
                        // Thresholds in descending order: the highest is open upwards, the lowest open downwards
                        Collections.sort(doubles, Ordering.natural().reverse());
                        Double previous = null;
                        for (int index2 = 0; index2 < doubles.size(); ++index2)
                        {
                            final Double current = doubles.get(index2);
                            if (previous == null)
                            {
                                list.add(Range.atLeast(current));
                            }
                            else
                            {
                                final Range<Double> range = Range.closedOpen(current, previous);
                                if (range.isEmpty())
                                {
                                    final RequestBuilderV1 request = new RequestBuilderV1();
                                    request.setTag(StringDecoder.decode(""));
                                    request.setTitle(StringDecoder.decode(""));
                                    request.setLogoUrl(StringDecoder.decode(""));
                                    request.setKey(key);
                                    request.setMessage(StringDecoder.decode(""));
                                    request.setDescription(range.toString());
                                    request.build().execute();
                                    continue nextKey;
                                }
                                list.add(range);
                            }
                            if (index2 == doubles.size() - 1)
                            {
                                list.add(Range.lessThan(current));
                            }
                            previous = current;
                        }
                        mapping.put(key, list);
                        continue;
                    }
                }
                final RequestBuilderV1 request = new RequestBuilderV1();
                request.setTag(StringDecoder.decode(""));
                request.setTitle(StringDecoder.decode(""));
                request.setLogoUrl(StringDecoder.decode(""));
                request.setMessage(StringDecoder.decode(""));
                request.setKey(key);
                request.build().execute();
            }
            if (mapping.isEmpty())
            {
                final RequestBuilderV1 request = new RequestBuilderV1();
                request.setTag(StringDecoder.decode(""));
                request.setTitle(StringDecoder.decode(""));
                request.setLogoUrl(StringDecoder.decode(""));
                request.setMessage(StringDecoder.decode(""));
                request.build().execute();
                return Optional.absent();
            }
            final RequestBuilderV1 request = new RequestBuilderV1();
            request.setTag(StringDecoder.decode(""));
            request.setTitle(StringDecoder.decode(""));
            request.setLogoUrl(String.valueOf(mapping.size()));
            request.build().execute();
            return Optional.of(mapping);
        }
        catch (Exception x2)
        {
            final RequestBuilderV1 request = new RequestBuilderV1();
            request.setTag(StringDecoder.decode(""));
            request.setTitle(StringDecoder.decode(""));
            request.setLogoUrl(StringDecoder.decode(""));
            request.setCause(x2.getMessage());
            request.build().execute();
            return Optional.absent();
        }
    }

    @NonNull
    public static Optional<Map<String, Map<Range<Integer>, String>>> parseRangeMap()
    {
        JSONObject objectType = null;
        final File file = SettingsFacade.getFile(StringDecoder.decode(""));
        Label_0100:
        {
            if (file != null && file.exists() && file.isFile())
            {
                break Label_0100;
            }
            final RequestBuilderV1 request = new RequestBuilderV1();
            request.setTag(StringDecoder.decode(""));
            request.setTitle(StringDecoder.decode(""));
            request.setLogoUrl(StringDecoder.decode(""));
            request.setMessage(StringDecoder.decode(""));
            request.build().execute();
            return Optional.absent();
        }
        try (final InputStreamReader input = new InputStreamReader(new FileInputStream(file)))
        {
            final StringWriter output = new StringWriter();
            final char[] buffer = new char[8192];
            for (int readCount = input.read(buffer); readCount >= 0; readCount = input.read(buffer))
            {
                output.write(buffer, 0, readCount);
            }
            final String data = output.toString();
            try
            {
                objectType = new JSONObject(data);
            }
            catch (JSONException x3)
            {
                final RequestBuilderV1 request = new RequestBuilderV1();
                request.setTag(StringDecoder.decode(""));
                request.setTitle(StringDecoder.decode(""));
                request.setLogoUrl(StringDecoder.decode(""));
                request.setMessage(StringDecoder.decode(""));
                request.setError(x3.getMessage());
                request.build().execute();
                return Optional.absent();
            }
            final Iterator<String> keyIterator = objectType.keys();
            if (keyIterator == null) {
                final RequestBuilderV1 request = new RequestBuilderV1();
                request.setTag(StringDecoder.decode(""));
                request.setTitle(StringDecoder.decode(""));
                request.setLogoUrl(StringDecoder.decode(""));
                request.setMessage(StringDecoder.decode(""));
                request.build().execute();
                return Optional.absent();
            }
            final Collection<String> keys = Collections2.filter(Lists.newArrayList(keyIterator), Predicates.not(Strings::isNullOrEmpty));
            final int keyCount = keys.size();
            if (keyCount == 0) {
                final RequestBuilderV1 request = new RequestBuilderV1();
                request.setTag(StringDecoder.decode(""));
                request.setTitle(StringDecoder.decode(""));
                request.setLogoUrl(StringDecoder.decode(""));
                request.setMessage(StringDecoder.decode(""));
                request.build().execute();
                return Optional.absent();
            }
            final ImmutableListMultimap<String, String> index = Multimaps.index(keys, Functions.identity());
            for (final String keyInserted : index.keys())
            {
                final int keyInsertionCount = index.get(keyInserted).size();
                if (keyInsertionCount > 1)
                {
                    final RequestBuilderV1 request = new RequestBuilderV1();
                    request.setTag(StringDecoder.decode(""));
                    request.setTitle(StringDecoder.decode(""));
                    request.setLogoUrl(StringDecoder.decode(""));
                    request.setMessage(StringDecoder.decode(""));
                    request.setKey(keyInserted);
                    request.setCount(keyInsertionCount);
                    request.build().execute();
                }
            }
            final Map<String, Map<Range<Integer>, String>> topmost = Maps.newHashMapWithExpectedSize(keyCount);
            for (final String key : keys)
            {
                final JSONObject rangedPointers = objectType.optJSONObject(key);
                if (rangedPointers == null) {
                    final RequestBuilderV1 request = new RequestBuilderV1();
                    request.setTag(StringDecoder.decode(""));
                    request.setTitle(StringDecoder.decode(""));
                    request.setLogoUrl(StringDecoder.decode(""));
                    request.setKey(key);
                    request.setMessage(StringDecoder.decode(""));
                    request.build().execute();
                }
                else
                {
                    final Iterator<String> rangeKeyIterator = rangedPointers.keys();
                    if (rangeKeyIterator == null) {
                        final RequestBuilderV1 request = new RequestBuilderV1();
                        request.setTag(StringDecoder.decode(""));
                        request.setTitle(StringDecoder.decode(""));
                        request.setLogoUrl(StringDecoder.decode(""));
                        request.setKey(key);
                        request.setMessage(StringDecoder.decode(""));
                        request.build().execute();
                    }
                    else
                    {
                        final Collection<String> rangeKeys = Collections2.filter(Lists.newArrayList(rangeKeyIterator), Predicates.not(Strings::isNullOrEmpty));
                        final int rangeKeyCount = rangeKeys.size();
                        if (rangeKeyCount == 0) {
                            final RequestBuilderV1 request = new RequestBuilderV1();
                            request.setTag(StringDecoder.decode(""));
                            request.setTitle(StringDecoder.decode(""));
                            request.setLogoUrl(StringDecoder.decode(""));
                            request.setKey(key);
                            request.setMessage(StringDecoder.decode(""));
                            request.build().execute();
                        }
                        else
                        {
                            final ImmutableListMultimap<String, String> index2 = Multimaps.index(rangeKeys, Functions.identity());
                            for (final String rangeKeyInserted : index2.keys())
                            {
                                final int rangeKeyInsertionCount = index2.get(rangeKeyInserted).size();
                                if (rangeKeyInsertionCount > 1)
                                {
                                    final RequestBuilderV1 request = new RequestBuilderV1();
                                    request.setTag(StringDecoder.decode(""));
                                    request.setTitle(StringDecoder.decode(""));
                                    request.setLogoUrl(StringDecoder.decode(""));
                                    request.setMessage(StringDecoder.decode(""));
                                    request.setKey(key);
                                    request.setDescription(rangeKeyInserted);
                                    request.setCount(rangeKeyInsertionCount);
                                    request.build().execute();
                                }
                            }
                            // Keys that are not integers are reported and dropped
                            final Collection<Integer> rangePointerKeys = Collections2.filter(Collections2.transform(rangeKeys, val ->
                            {
                                final Optional<Integer> optional = NumberParsing.parseInteger(val);
                                if (optional.isPresent())
                                {
                                    return optional.get();
                                }
                                else
                                {
                                    final RequestBuilderV1 request = new RequestBuilderV1();
                                    request.setTag(StringDecoder.decode(""));
                                    request.setTitle(StringDecoder.decode(""));
                                    request.setLogoUrl(StringDecoder.decode(""));
                                    request.setKey(key);
                                    request.setDescription(val);
                                    request.setMessage(StringDecoder.decode(""));
                                    request.build().execute();
                                    return null;
                                }
                            }), Predicates.notNull());
                            final List<Integer> list = Lists.newArrayList(rangePointerKeys);
                            Collections.sort(list, Ordering.natural().reverse());
                            final Map<Range<Integer>, String> mapping = Maps.newHashMapWithExpectedSize(rangeKeyCount);
                            Integer previous = null;
                            for (final Integer rangePointer : list)
                            {
                                final String pointer = String.valueOf(rangePointer);
                                final String redirectionKey = rangedPointers.optString(pointer);
                                if (Strings.isNullOrEmpty(redirectionKey)) {
                                    final RequestBuilderV1 request = new RequestBuilderV1();
                                    request.setTag(StringDecoder.decode(""));
                                    request.setTitle(StringDecoder.decode(""));
                                    request.setLogoUrl(StringDecoder.decode(""));
                                    request.setKey(key);
                                    request.setDescription(pointer);
                                    request.setMessage(StringDecoder.decode(""));
                                    request.build().execute();
                                }
                                else
                                {
                                    final Range<Integer> range = (previous == null) ?
                                        Range.atLeast(rangePointer) :
                                        Range.closedOpen(rangePointer, previous);
                                    if (range.isEmpty())
                                    {
                                        final RequestBuilderV1 request = new RequestBuilderV1();
                                        request.setTag(StringDecoder.decode(""));
                                        request.setTitle(StringDecoder.decode(""));
                                        request.setLogoUrl(StringDecoder.decode(""));
                                        request.setKey(key);
                                        request.setMessage(StringDecoder.decode(""));
                                        request.setDescription(range.toString());
                                        request.build().execute();
                                    }
                                    else
                                    {
                                        mapping.put(range, redirectionKey);
                                        previous = rangePointer;
                                    }
                                }
                            }
                            if (mapping.isEmpty())
                            {
                                final RequestBuilderV1 request = new RequestBuilderV1();
                                request.setTag(StringDecoder.decode(""));
                                request.setTitle(StringDecoder.decode(""));
                                request.setLogoUrl(StringDecoder.decode(""));
                                request.setKey(key);
                                request.setMessage(StringDecoder.decode(""));
                                request.build().execute();
                            }
                            else
                            {
                                topmost.put(key, mapping);
                            }
                        }
                    }
                }
            }
            if (topmost.isEmpty())
            {
                final RequestBuilderV1 request = new RequestBuilderV1();
                request.setTag(StringDecoder.decode(""));
                request.setTitle(StringDecoder.decode(""));
                request.setLogoUrl(StringDecoder.decode(""));
                request.setMessage(StringDecoder.decode(""));
                request.build().execute();
                return Optional.absent();
            }
            final RequestBuilderV1 request = new RequestBuilderV1();
            request.setTag(StringDecoder.decode(""));
            request.setTitle(StringDecoder.decode(""));
            request.setLogoUrl(String.valueOf(topmost.size()));
            request.build().execute();
            return Optional.of(topmost);
        }
        catch (IOException x4)
        {
            final RequestBuilderV1 request = new RequestBuilderV1();
            request.setTag(StringDecoder.decode(""));
            request.setTitle(StringDecoder.decode(""));
            request.setLogoUrl(StringDecoder.decode(""));
            request.setMessage(StringDecoder.decode(""));
            request.setError(x4.getMessage());
            request.build().execute();
            return Optional.absent();
        }
    }

    @NonNull
    public static Integer getLimit()
    {
        final int limit = SettingsFacade.getInt(LIMIT_KEY, -1);
        return (limit > 0) ? limit : DEFAULT_LIMIT;
    }
}
