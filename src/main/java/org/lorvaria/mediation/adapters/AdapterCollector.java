package org.lorvaria.mediation.adapters;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.Collections2;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.lorvaria.mediation.annotations.Adapter;

import app.mediation.adapter.AdapterRegistry;
import app.mediation.adapter.AdapterSetup;
import app.mediation.adapter.Result;
import ads.bundle.SelectionRequestBuilder;

import app.camera.core.StringDecoder;

@Keep
public final class AdapterCollector {

    @Keep
    @NonNull
    public static final Set<String> adapterRegistrants = new HashSet<>();

    static {
        initAdapterRegistrants();
    }

    @NonNull
    public static Optional<Map<Adapter.ThreadMode, AdapterRegistry>> collect() {
        if (adapterRegistrants.isEmpty()) {
            SelectionRequestBuilder b = new SelectionRequestBuilder();
            b.setTitle(StringDecoder.decode(""));
            b.setMessage(StringDecoder.decode(
                    ""));
            b.build().execute();
            return Optional.absent();
        }

        // Instantiate each registrant class reflectively, keeping failures as results
        Collection<Result<AdapterSetup>> resultList = Collections2
                .transform(adapterRegistrants, className -> {
                    try {
                        return Result.success(
                                Preconditions.checkNotNull(
                                        (AdapterSetup) Class.forName(className).newInstance(),
                                        StringDecoder.decode("")));
                    } catch (Throwable throwable) {
                        return Result.failure(throwable);
                    }
                });

        Map<Adapter.ThreadMode, AdapterRegistry> collection = new HashMap<>();

        for (Result<AdapterSetup> result : resultList) {
            result.ifSuccess(setup -> {
                Adapter.ThreadMode mode = setup.initializeThread();
                AdapterRegistry registry = collection.get(mode);
                if (registry == null) {
                    registry = AdapterRegistry.create();
                    collection.put(mode, registry);
                }

                setup.registerWith(registry);
            });

            result.ifFailure(throwable -> {
                SelectionRequestBuilder b = new SelectionRequestBuilder();
                b.setTitle(StringDecoder.decode(""));
                b.setMessage(StringDecoder.decode(
                        ""));
                b.setErrorMessage(throwable.getMessage());
                b.build().execute();
            });
        }
        return Optional.of(collection);
    }

    @Keep
    public static void initAdapterRegistrants() {
        adapterRegistrants.add(
                StringDecoder.decode(""));
        adapterRegistrants.add(
                StringDecoder.decode(
                        ""));
        adapterRegistrants.add(
                StringDecoder.decode(
                        ""));
        adapterRegistrants.add(
                StringDecoder.decode(
                        ""));
        adapterRegistrants.add(
                StringDecoder.decode(
                        ""));
        adapterRegistrants.add(
                StringDecoder.decode(
                        ""));
        adapterRegistrants.add(
                StringDecoder.decode(
                        ""));
        adapterRegistrants.add(
                StringDecoder.decode(
                        ""));
        adapterRegistrants.add(
                StringDecoder.decode(
                        ""));
        adapterRegistrants.add(
                StringDecoder.decode(
                        ""));
        adapterRegistrants.add(
                StringDecoder.decode(
                        ""));
        adapterRegistrants.add(
                StringDecoder.decode(
                        ""));
        adapterRegistrants.add(
                StringDecoder.decode(
                        ""));
        adapterRegistrants.add(
                StringDecoder.decode(
                        ""));
        adapterRegistrants.add(
                StringDecoder.decode(
                        ""));
        adapterRegistrants.add(
                StringDecoder.decode(
                        ""));
        adapterRegistrants.add(
                StringDecoder.decode(
                        ""));
        adapterRegistrants.add(
                StringDecoder.decode(
                        ""));
        adapterRegistrants.add(
                StringDecoder.decode(
                        ""));
        adapterRegistrants.add(
                StringDecoder.decode(
                        ""));
        adapterRegistrants.add(
                StringDecoder.decode(
                        ""));
        adapterRegistrants.add(
                StringDecoder.decode(
                        ""));
        adapterRegistrants.add(
                StringDecoder.decode(
                        ""));
        adapterRegistrants.add(
                StringDecoder.decode(
                        ""));
        adapterRegistrants.add(
                StringDecoder.decode(
                        ""));
        adapterRegistrants.add(
                StringDecoder.decode(
                        ""));
        adapterRegistrants.add(
                StringDecoder.decode(
                        ""));
        adapterRegistrants.add(
                StringDecoder.decode(
                        ""));
        adapterRegistrants.add(
                StringDecoder.decode(
                        ""));
        adapterRegistrants.add(
                StringDecoder.decode(
                        ""));
        adapterRegistrants.add(
                StringDecoder.decode(
                        ""));
        adapterRegistrants.add(
                StringDecoder.decode(
                        ""));
        adapterRegistrants.add(
                StringDecoder.decode(
                        ""));
        adapterRegistrants.add(
                StringDecoder.decode(
                        ""));
        adapterRegistrants.add(
                StringDecoder.decode(
                        ""));
        adapterRegistrants.add(
                StringDecoder.decode(
                        ""));
        adapterRegistrants.add(
                StringDecoder.decode(
                        ""));
        adapterRegistrants.add(
                StringDecoder.decode(
                        ""));
        adapterRegistrants.add(
                StringDecoder.decode(
                        ""));
        adapterRegistrants.add(
                StringDecoder.decode(
                        ""));
        adapterRegistrants.add(
                StringDecoder.decode(""));
        adapterRegistrants.add(
                StringDecoder.decode(
                        ""));
        adapterRegistrants.add(
                StringDecoder.decode(
                        ""));
        adapterRegistrants.add(
                StringDecoder.decode(
                        ""));
        adapterRegistrants.add(
                StringDecoder.decode(
                        ""));
        adapterRegistrants.add(
                StringDecoder.decode(
                        ""));
        adapterRegistrants.add(
                StringDecoder.decode(
                        ""));
        adapterRegistrants.add(
                StringDecoder.decode(
                        ""));
        adapterRegistrants.add(
                StringDecoder.decode(
                        ""));
        adapterRegistrants.add(
                StringDecoder.decode(
                        ""));
        adapterRegistrants.add(
                StringDecoder.decode(
                        ""));
        adapterRegistrants.add(
                StringDecoder.decode(
                        ""));
        adapterRegistrants.add(
                StringDecoder.decode(""));
        adapterRegistrants.add(
                StringDecoder.decode(
                        ""));
        adapterRegistrants.add(
                StringDecoder.decode(
                        ""));
    }

}
