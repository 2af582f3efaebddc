package app.analytics.events;

import java.util.Map;

import app.cache.model.ResponseCache;
import app.deviceinfo.AnalyticsReporter;
import app.deviceinfo.ApiResponseParser;
import app.deviceinfo.ApiResult;
import app.deviceinfo.ServerConfig;
import app.ads.parser.ServiceException;
import app.common.util.AppInfoFacade;
import app.network.HttpNetworkLayer;
import app.network.Result;
import app.camera.core.StringDecoder;

public class RemoteFetcher {

    public final void throwForStatus(Result<ApiResult> result, int status) throws ServiceException {
        if (status == -1) {
            throw new ServiceException(StringDecoder.decode(""), String.valueOf(status));
        } else if (status == -2) {
            throw new ServiceException(StringDecoder.decode(""), String.valueOf(status));
        } else {
            throw new ServiceException(StringDecoder.decode(""), String.valueOf(status));
        }
    }

    static {
        StringDecoder.decode("");
    }

    public Map<String, ResponseCache> fetch(CacheRequest request) throws ServiceException {
        AnalyticsReporter reporter = new AnalyticsReporter();
        long start = System.currentTimeMillis();
        String key = request.getJoinedKeys();

        reporter.reportRequest(request);

        ServerConfig cfg = new ServerConfig(request.getServerUrl(), key);
        ApiResponseParser parser = new ApiResponseParser(key);

        HttpNetworkLayer<ApiResult> layer = new HttpNetworkLayer<ApiResult>(AppInfoFacade.getApplication(), cfg, parser, false);

        Result<ApiResult> result = layer.executeSync();

        ApiResult apiResult = result.data;
        int status = result.code;

        long elapsed = System.currentTimeMillis() - start;

        reporter.reportResult(request, elapsed, status, apiResult != null ? 1 : 0);

        if (status != 0) throwForStatus(result, status);
        if (apiResult == null) throw new ServiceException(StringDecoder.decode(""));
        if (apiResult.isError()) throw new ServiceException(apiResult.getStatus() + "",apiResult.getMessage());
        if (apiResult.getCaches() == null || !(apiResult.getCaches().size() > 0))
            throw new ServiceException(StringDecoder.decode(""));

        return apiResult.getCaches();
    }
}
