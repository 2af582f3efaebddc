/*
 * Builds a label from the cached item's keyword. getLabel converts the keyword to an age and
 * requests a label for the data's checksum, under the same card type that getCardType reports.
 */
package app.cache.bridge;

import app.face.effect.config.ResultCode;
import app.face.effect.config.AgeResult;
import app.face.effect.config.RouteBuilder;
import app.face.effect.config.scene.SceneCardViewHolder;
import app.face.effect.config.AgeTextParser;
import app.net.http.client.codec.ApiException;
import app.camera.core.StringDecoder;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.jvm.internal.Intrinsics;

public final class SearchCard extends TrickCard {

    @Override
    public int getCardType() {
        return RouteBuilder.INSTANCE.getAgeType(StringDecoder.decode("AgJYOwoENV4wAwUPSw=="));
    }

    @Override
    public int getPriority() {
        return ResultCode.getValue();
    }

    @Override
    public String getLabel(final AgeResult data) throws ApiException {
        Intrinsics.checkNotNull(data, StringDecoder.decode("BwtaMA=="));
        CacheItem cache = getCache();
        String keyword = cache == null ? null : cache.getKeyword();
        // Any ApiException from the request propagates to the caller.
        return SceneCardViewHolder.requestAge$default(
                SceneCardViewHolder.INSTANCE,
                CollectionsKt.listOf(Boxing.boxInt(keyword == null ? 6 : AgeTextParser.parseAge(keyword))),
                data.checksum,
                null,
                RouteBuilder.INSTANCE.getAgeType(StringDecoder.decode("AgJYOwoENV4wAwUPSw==")),
                false,
                4,
                null
        );
    }
}
