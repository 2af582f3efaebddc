package app.cache.bridge;

import app.face.effect.config.ResultCode;
import app.face.effect.config.FaceBean;
import app.face.effect.config.FaceEffectConfig;
import app.face.effect.config.SceneCardViewHolder;
import app.face.effect.config.PrivacyHelper;
import app.net.http.client.codec.ApiException;
import app.camera.core.StringDecoder;

import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.jvm.internal.Intrinsics;

/**
 * Card whose label comes from a remote lookup of the data's query.
 */
public final class SearchCard extends FilterGroup {

    @Override
    public int getCardType() {
        return FaceEffectConfig.instance.getInt(StringDecoder.decode("AgJYOwoENV4wAwUPSw=="));
    }

    @Override
    public int getPriority() {
        return ResultCode.getValue();
    }

    @Override
    public String getLabel(final FaceBean data) throws ApiException {
        Intrinsics.checkNotNull(data, StringDecoder.decode("BwtaMA=="));
        CacheItem cache = getCache();
        String keyword = cache == null ? null : cache.getKeyword();
        return SceneCardViewHolder.fetchLabel(
                SceneCardViewHolder.instance,
                Boxing.boxInt(keyword == null ? 6 : PrivacyHelper.typeOf(keyword)),
                data.getQuery(),
                null,
                FaceEffectConfig.instance.getInt(StringDecoder.decode("AgJYOwoENV4wAwUPSw==")),
                false,
                4,
                null
        );
    }
}
