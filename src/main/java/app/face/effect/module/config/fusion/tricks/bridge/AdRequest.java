package app.face.effect.module.config.fusion.tricks.bridge;

import android.content.Context;

import java.util.List;
import java.util.Map;

import app.face.effect.config.ResultCode;
import app.face.effect.config.AgeResult;
import app.face.effect.config.ImageEncoder;
import app.face.effect.config.RouteBuilder;
import app.face.effect.config.scene.SceneCardViewHolder;
import app.face.effect.config.Encoders;
import app.net.http.client.codec.ApiException;
import app.camera.core.StringDecoder;
import app.notice.ui.dialog.model.NoticeParams;
import app.cache.bridge.TrickCard;
import app.cartoon.main.page.magic.effect.main.bridge.TrickArguments;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class AdRequest extends TrickCard {
    @Override
    public void load(List<String> list) {
        Context context = getContext();
        if (context == null) return;
        NoticeParams params = new NoticeParams();
        RouteBuilder routeBuilder = RouteBuilder.INSTANCE;
        TrickArguments cache = getCache();
        params.title = routeBuilder.getStyleKey(cache == null ? null : cache.getValue());
        params.content = StringDecoder.decode("");
        Map<String, String> adMap = getAdMap();
        TrickArguments cache2 = getCache();
        params.iconUrl = adMap.get(cache2 == null ? null : cache2.getName());
        params.showClose = false;
        params.buttonText = StringDecoder.decode("");
        params.style = 1;
        ImageEncoder imageEncoder = Encoders.INSTANCE.getImageEncoder();
        if (imageEncoder != null) {
            imageEncoder.launchEditor(context, list == null ? null : CollectionsKt.getOrNull(list, 1), list == null ? null : CollectionsKt.getOrNull(list, 0), params, StringDecoder.decode(""));
        }
    }

    @Override
    public int getSceneType() {
        TrickArguments cache2 = getCache();
        String routeValue = (cache2 == null) ? null : cache2.getValue();
        return Intrinsics.areEqual(routeValue, StringDecoder.decode("")) ? RouteBuilder.INSTANCE.getAgeType(StringDecoder.decode("")) : Intrinsics.areEqual(routeValue, StringDecoder.decode("")) ? RouteBuilder.INSTANCE.getAgeType(StringDecoder.decode("")) : RouteBuilder.INSTANCE.getAgeType(StringDecoder.decode(""));
    }

    @Override
    public int getStyle() {
        TrickArguments cache2 = getCache();
        String routeValue = (cache2 == null) ? null : cache2.getValue();
        return Intrinsics.areEqual(routeValue, StringDecoder.decode("")) ? ResultCode.getSuccessCode() : Intrinsics.areEqual(routeValue, StringDecoder.decode("")) ? ResultCode.getFailCode() : ResultCode.getDefaultCode();
    }

    @Override
    public String requestFusion(AgeResult bean) throws ApiException {
        SceneCardViewHolder faceChangeApi = SceneCardViewHolder.INSTANCE;
        TrickArguments cache = getCache();
        String producePath = bean.checksum;
        String str = null;
        if (cache != null) {
            str = cache.getName();
        }
        if (str == null) {
            str = StringDecoder.decode("");
        }
        return SceneCardViewHolder.requestChangeFace$default(faceChangeApi, str, producePath, null, getSceneType(), false, 4, null);
    }
}
