package app.face.effect.module.config.fusion.tricks.bridge;

import app.face.effect.config.ResultCode;
import app.face.effect.config.AgeResult;
import app.face.effect.config.RouteBuilder;
import com.lanvorio.mmcameracts.R;
import app.net.http.client.codec.ApiException;
import app.face.effect.config.scene.SceneCardViewHolder;
import app.camera.core.StringDecoder;
import app.cache.bridge.TrickCard;
import app.cartoon.main.page.magic.effect.main.bridge.TrickArguments;

public final class FusionCard extends TrickCard {

    @Override
    public String requestFusion(AgeResult bean) throws ApiException {
        SceneCardViewHolder faceChangeApi = SceneCardViewHolder.INSTANCE;
        String producePath = bean.checksum;
        int sceneType = getSceneType();
        TrickArguments cache = getCache();
        String adName = null;
        if (cache != null) {
            adName = cache.getName();
        }
        TrickArguments cache2 = getCache();
        String title = null;
        if (cache2 != null) {
            title = cache2.getTitle();
        }
        return faceChangeApi.requestFusionV2(producePath, adName, title, sceneType);
    }

    @Override
    public int getSceneType() {
        return RouteBuilder.INSTANCE.getAgeType(StringDecoder.decode(""));
    }

    @Override
    public int getStyle() {
        return ResultCode.getCode();
    }

    @Override
    public String getTitle() {
        String title = app.face.effect.util.resource.StringDecoder.getString(R.string.transfer_desc_fusion);
        return title == null ? "" : title;
    }
}
