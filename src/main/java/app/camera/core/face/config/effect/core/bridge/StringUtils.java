package app.camera.core.face.config.effect.core.bridge;

import app.camera.core.StringDecoder;
import com.lanvorio.mmcameracts.R;
import app.face.effect.config.AgeResult;
import app.face.effect.config.FaceChangeApi;
import app.face.effect.config.ResultCode;
import app.face.effect.config.RouteBuilder;
import app.net.http.client.codec.ApiException;
import app.stats.bridge.EventReportKt;
import app.cache.bridge.TrickCard;
import app.cartoon.main.page.magic.effect.main.bridge.TrickArguments;
import kotlin.jvm.internal.Intrinsics;

public final class StringUtils extends TrickCard {
    @Override
    public void reportStart() {
        TrickArguments nameCache = getAdCache();
        String name = nameCache == null ? null : nameCache.getName();
        RouteBuilder routeBuilder = RouteBuilder.INSTANCE;
        TrickArguments typeCache = getAdCache();
        String route = routeBuilder.getStyleKey(typeCache == null ? null : typeCache.getType());
        TrickArguments valueCache = getAdCache();
        String value = valueCache != null ? valueCache.getValue() : null;
        EventReportKt.reportDetailEventDefault(StringDecoder.decode(""), null, StringDecoder.decode(""), value, null, null, null, null, name, null, route, null, null, null, null, null, null, 129778, null);
    }

    @Override
    public int getCardType() {
        return RouteBuilder.INSTANCE.getAgeType(StringDecoder.decode(""));
    }

    @Override
    public int getResultCode() {
        return ResultCode.getValue();
    }

    @Override
    public void reportClick() {
        TrickArguments nameCache = getAdCache();
        String name = nameCache == null ? null : nameCache.getName();
        RouteBuilder routeBuilder = RouteBuilder.INSTANCE;
        TrickArguments typeCache = getAdCache();
        String route = routeBuilder.getStyleKey(typeCache == null ? null : typeCache.getType());
        TrickArguments valueCache = getAdCache();
        String value = valueCache != null ? valueCache.getValue() : null;
        EventReportKt.reportDetailEventDefault(StringDecoder.decode(""), null, StringDecoder.decode(""), value, null, null, null, null, name, null, route, null, null, null, null, null, null, 129778, null);
    }

    @Override
    public String getTransferDesc() {
        String decode = app.face.effect.util.resource.StringDecoder.getString(R.string.transfer_desc_age);
        return decode == null ? "" : decode;
    }

    @Override
    public String buildAgeRequest(AgeResult faceBean) throws ApiException {
        Intrinsics.checkNotNull(faceBean, StringDecoder.decode(""));
        String id = faceBean.getId();
        int cardType = getCardType();
        TrickArguments adCache = getAdCache();
        String value;
        if (adCache == null || (value = adCache.getValue()) == null) {
            value = "";
        }
        String score = String.valueOf(faceBean.getScore());
        String gender = StringDecoder.decode(faceBean.isMale() ? "" : "");
        return FaceChangeApi.instance.requestFusion(id, StringDecoder.decode(""), StringDecoder.decode(""), cardType, value, score, "", gender);
    }

    @Override
    public void reportExpose() {
        TrickArguments nameCache = getAdCache();
        String name = nameCache == null ? null : nameCache.getName();
        RouteBuilder routeBuilder = RouteBuilder.INSTANCE;
        TrickArguments typeCache = getAdCache();
        String route = routeBuilder.getStyleKey(typeCache == null ? null : typeCache.getType());
        TrickArguments valueCache = getAdCache();
        String value = valueCache != null ? valueCache.getValue() : null;
        EventReportKt.reportDetailEventDefault(StringDecoder.decode(""), null, StringDecoder.decode(""), value, null, null, null, null, name, null, route, null, null, null, null, null, null, 129778, null);
    }

    @Override
    public void reportShow() {
        TrickArguments nameCache = getAdCache();
        String name = nameCache == null ? null : nameCache.getName();
        RouteBuilder routeBuilder = RouteBuilder.INSTANCE;
        TrickArguments typeCache = getAdCache();
        String route = routeBuilder.getStyleKey(typeCache == null ? null : typeCache.getType());
        TrickArguments valueCache = getAdCache();
        String value = valueCache != null ? valueCache.getValue() : null;
        EventReportKt.reportDetailEventDefault(StringDecoder.decode(""), null, StringDecoder.decode(""), value, null, null, null, null, name, null, route, null, null, null, null, null, null, 129778, null);
    }
}
