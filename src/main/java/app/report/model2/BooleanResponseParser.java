package app.report.model2;

import android.util.Log;

import java.io.IOException;

import okhttp3.Response;

import app.network.Result;
import app.net.parser.RequestHandler;
import app.camera.core.StringDecoder;

public class BooleanResponseParser extends RequestHandler<Boolean> {
    @Override
    public Result<Boolean> parser(Response res) {
        boolean result = res.code() == 200;

        try {
            res.body().string();
        } catch (IOException e) {
            Log.e(StringDecoder.decode(""), StringDecoder.decode(""), e);
        }

        return new Result<Boolean>(result);
    }
}
