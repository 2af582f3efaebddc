/*
 * Builds encrypted request URLs for the weather API and keeps a shared list of OkHttp calls so
 * they can be cancelled together. buildUrl joins city, locale, a fixed number, an optional
 * key/value pair and common parameters into one string. encode then runs that string through
 * DesCipher.encrypt with StringUtil's key, then DesCipher.encode, then URL-encoding, and buildUrl
 * appends the result after the base URL. addCall and cancelAll both lock the class while they work
 * on the static list.
 */
package app.weather.net.http;

import android.content.Context;

import com.weathersdk.weather.domain.model.BasicModel;
import com.weathersdk.weather.domain.model.city.CityInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

import app.camera.core.StringDecoder;
import app.device.util.DesCipher;
import app.device.util.ParamFactory;
import app.device.util.StringUtil;

public class HttpHelper {

    /**
     * Only addCall and cancelAll lock the class before they touch this list.
     */
    public static List<Call> calls = new ArrayList<Call>();

    public static String encode(String paramStr) {
        String encodeStr = "";
        // 参数依次加密
        encodeStr = DesCipher.encode(DesCipher.encrypt(paramStr, StringUtil.getKey()));

        // 参数依次urlEncode
        try {
            // The charset name comes from the decoder, and URL-encoding runs after encryption, so
            // the cipher output survives inside a query string.
            encodeStr = URLEncoder.encode(encodeStr, StringDecoder.decode(""));
        } catch (UnsupportedEncodingException e) {
            // Returns null when the named charset is unsupported, so callers get null rather than
            // a partly encoded string.
            return null;
        }
        return encodeStr;
    }

    /**
     * Cancels each call that is not already cancelled and then empties the list. Null entries are
     * skipped.
     */
    public synchronized static void cancelAll() {
        if (calls == null || calls.size() == 0) {
            return;
        }

        try {
            for (Call call : calls) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }
        } catch (Exception e) {
        } finally {
            // Sits in finally, so the list is emptied even if a cancel throws, and no stale calls
            // are left for the next round.
            calls.clear();
        }
    }

    public synchronized static void addCall(Call call) {
        if (calls == null) {
            return;
        }
        try {
            // Adds a call only once (duplicates are judged by equals), so cancelAll reaches each
            // call at most once.
            if (!calls.contains(call)) {
                calls.add(call);
            }
        } catch (Exception e) {
        }
    }

    public static String buildUrl(Context context, String url, String key, String value, CityInfo city, BasicModel basicModel) {
        StringBuilder params = new StringBuilder();
        StringBuilder builder = new StringBuilder();
        Locale locale = Locale.getDefault();
        // Joins the default locale's language and country, for example en and US, with a decoded
        // separator.
        String language = locale.getLanguage() + StringDecoder.decode("") + locale.getCountry();
        // With no city, or with a city id of 0, one decoded segment takes the place of the id.
        // Otherwise a segment is followed by the numeric id.
        if (city == null) {
            params.append(StringDecoder.decode(""));
        } else {
            if (city.getCityId() == 0) {
                params.append(StringDecoder.decode(""));
            } else {
                params.append(StringDecoder.decode(""));
                params.append(city.getCityId());
            }
            // Latitude and longitude are appended only when they are non-zero; a value of 0 leaves
            // that pair out.
            if (city.getLat() != 0) {
                params.append(StringDecoder.decode(""));
                params.append(city.getLat());//拼接纬度
            }
            if (city.getLon() != 0) {
                params.append(StringDecoder.decode(""));
                params.append(city.getLon());//拼接经度
            }
        }
        // The client id falls back to an empty string when the model or its id is null, so the
        // common parameters get a non-null user.
        String user = (basicModel != null && basicModel.getClientId() != null) ? basicModel.getClientId() : "";
        params.append(StringDecoder.decode(""));
        params.append(language);
        params.append(StringDecoder.decode(""));
        params.append(2);
        // The key/value pair is appended only when key is non-null; value is appended as given.
        if (key != null) {
            params.append(StringDecoder.decode(""));
            params.append(key);
            params.append(StringDecoder.decode(""));
            params.append(value);
        }
        params.append(StringDecoder.decode(""));

        // Common parameters from ParamFactory come last and are encrypted together with everything
        // before them.
        params.append(ParamFactory.mCropSubMenu().buildParams(context, user, null)); //公共参数

        // Encryption covers the whole parameter string at once. The URL then gets the base, two
        // decoded segments and the encoded block.
        String encodeParams = encode(params.toString());
        builder.append(url);
        builder.append(StringDecoder.decode(""));
        builder.append(StringDecoder.decode(""));
        builder.append(encodeParams);
        return builder.toString();
    }
}
