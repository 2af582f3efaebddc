package app.api.util;

import android.content.Context;
import android.text.TextUtils;

import app.camera.core.StringDecoder;
import app.crash.error.CrashException;
import app.device.util.StringUtil;
import app.push.data.PushRecord;

import java.io.UnsupportedEncodingException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookieStore;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;

public class CookieCodec {
    public static final String KEY_NAME = StringDecoder.decode("");
    public static final String KEY_DATA = StringDecoder.decode("");
    public static final String KEY_VALUE = StringDecoder.decode("");
    public static final String KEY_TIME = StringDecoder.decode("");

    public static String buildCookie(Context context, String password, String userName, String checkCode, byte[] randomBytes) throws CrashException {
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(checkCode)) {
            long randomSum = CrcHasher.checksum(randomBytes);
            if (randomSum < 0) {
                throw new CrashException(StringDecoder.decode(""));
            }
            
            String prefix = StringDecoder.decode("");
            String digest = StringUtil.digest(userName);
            if (digest == null) {
                throw new CrashException(StringDecoder.decode(""));
            }
            
            long codeBytesSum = CrcHasher.checksum(checkCode.getBytes());
            if (codeBytesSum < 0) {
                throw new CrashException(StringDecoder.decode(""));
            }

            long intersect = randomSum ^ codeBytesSum;
            String separator = StringDecoder.decode("");
            String sourceParam = prefix + intersect + separator + digest;

            String encodeValue = RsaCipher.encrypt(sourceParam, password);
            if (encodeValue == null) {
                return null;
            }
            
            String userNameEncode;
            String encodedValue;
            try {
                String encoding = StringDecoder.decode("");
                userNameEncode = URLEncoder.encode(userName, encoding);
                encodedValue = URLEncoder.encode(encodeValue, encoding);
            } catch (UnsupportedEncodingException e) {
                return null;
            }
            
            if (!TextUtils.isEmpty(userNameEncode) && !TextUtils.isEmpty(encodedValue)) {
                String valueKey = StringDecoder.decode("");
                String keyValueSeparator = StringDecoder.decode("");
                String field = KEY_NAME + keyValueSeparator + userNameEncode + StringDecoder.decode("") + valueKey + keyValueSeparator + encodedValue;
                return field;
            }
            return null;
        }
        return null;
    }

    public static String buildFromRecord(Context context, PushRecord record, String content) throws CrashException {
        if (record == null) {
            throw new CrashException(StringDecoder.decode(""));
        }
        
        String uid = ConfigAccessor.getUserId(record);
        String credential = ConfigAccessor.getToken(record);
        String key = ConfigAccessor.getSecret(record);
        
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(credential) || TextUtils.isEmpty(key)) {
            throw new CrashException(StringDecoder.decode(""));
        }
        
        Charset charset = Charset.forName(StringDecoder.decode(""));
        byte[] bytes = content.getBytes(charset);
        return buildCookie(context, credential, uid, key, bytes);
    }

    public static Map<String, String> readCookies(Headers headers) {
        Map<String, String> cookies = new HashMap<>();
        if (headers != null) {
            String header = StringDecoder.decode("");
            List<String> values = headers.values(header);
            if (values != null) {
                for (String value : values) {
                    if (TextUtils.isEmpty(value)) {
                        continue;
                    }
                    Map<String, String> cookieMap = parseCookie(value);
                    String key = cookieMap.get(KEY_VALUE);
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }
                    cookies.put(KEY_VALUE, key);
                }
            }
        }

        CookieManager cookieManager = new CookieManager();
        CookieHandler.setDefault(cookieManager);
        CookieStore cookieStore = cookieManager.getCookieStore();
        cookieStore.removeAll();
        
        String enc = cookies.get(KEY_VALUE);
        if (enc != null) {
            try {
                String encoding = StringDecoder.decode("");
                enc = URLDecoder.decode(enc, encoding);
                cookies.put(KEY_VALUE, enc);
            } catch (UnsupportedEncodingException e) {
                return null;
            }
        } else {
            return null;
        }

        return cookies;
    }

    public static Map<String, String> parseCookie(String payload) {
        if (TextUtils.isEmpty(payload)) {
            return Collections.emptyMap();
        }
        try {
            String delimiter = StringDecoder.decode("");
            String[] parts = payload.split(delimiter);
            Map<String, String> map = new HashMap<>();
            
            for (int i = 0; i < parts.length; i++) {
                String part = parts[i];
                if (TextUtils.isEmpty(part)) {
                    continue;
                }
                String keyValueSeparator = StringDecoder.decode("");
                String[] params = part.split(keyValueSeparator);
                if (params == null || params.length != 2) {
                    continue;
                }
                String key = params[0];
                String valStr = params[1];
                map.put(key, valStr);
            }
            return map;
        } catch (Exception e) {
            return Collections.emptyMap();
        }
    }

    public static String buildEncodedCookie(Context context, String password, String userName, String checkCode, String encodedValue, boolean decodeFlag) throws CrashException {
        String sourceValue = encodedValue;
        if (decodeFlag) {
            try {
                String encoding = StringDecoder.decode("");
                sourceValue = URLDecoder.decode(encodedValue, encoding);
            } catch (UnsupportedEncodingException e) {
                // keep the value as given
            }
        }
        return buildCookie(context, password, userName, checkCode, sourceValue.getBytes());
    }

    public static Map<String, String> verifyCookies(Headers headers, String password) {
        Map<String, String> cookies = new HashMap<>();
        if (headers != null) {
            String header = StringDecoder.decode("");
            List<String> values = headers.values(header);
            if (values != null) {
                for (String value : values) {
                    if (TextUtils.isEmpty(value)) {
                        continue;
                    }
                    
                    Map<String, String> map = parseCookie(value);
                    String name = map.get(KEY_NAME);
                    String data = map.get(KEY_DATA);
                    String val = map.get(KEY_VALUE);

                    if (!TextUtils.isEmpty(name)) {
                        cookies.put(KEY_NAME, name);
                    }
                    if (!TextUtils.isEmpty(data)) {
                        cookies.put(KEY_DATA, data);
                    }
                    if (!TextUtils.isEmpty(val)) {
                        cookies.put(KEY_VALUE, val);
                    }
                }
            }
        }

        CookieManager cookieManager = new CookieManager();
        CookieHandler.setDefault(cookieManager);
        CookieStore store = cookieManager.getCookieStore();
        store.removeAll();

        String encodedValue = cookies.get(KEY_DATA);
        String encodedName = cookies.get(KEY_NAME);
        String encodedValue2 = cookies.get(KEY_VALUE);

        if (encodedValue2 != null) {
            try {
                String encoding = StringDecoder.decode("");
                encodedValue2 = URLDecoder.decode(encodedValue2, encoding);
                cookies.put(KEY_VALUE, encodedValue2);
            } catch (UnsupportedEncodingException e) {
                // leave the raw value in place
            }
        }

        String nameVal = cookies.get(KEY_NAME);
        String dataVal = cookies.get(KEY_DATA);
        if (nameVal == null || dataVal == null) {
            return cookies.size() == 0 ? null : cookies;
        }

        try {
            String encoding = StringDecoder.decode("");
            encodedValue = URLDecoder.decode(encodedValue, encoding);
        } catch (UnsupportedEncodingException e) {
            return null;
        }

        String result = RsaCipher.decrypt(encodedValue, password);
        if (result == null) {
            return null;
        }

        String[] pair = verifyPair(result, encodedName);
        if (pair == null) {
            return null;
        }

        String timestamp = pair[1];
        cookies.put(KEY_TIME, timestamp);

        String name = pair[0];
        cookies.put(KEY_NAME, name);

        return cookies;
    }

    public static String[] verifyPair(String input, String encodedName) {
        String delimiter = StringDecoder.decode("");
        String[] parts = input.split(delimiter);
        if (parts == null || parts.length < 2) {
            return null;
        }

        String checksum = parts[0];
        String timestamp = parts[1];
        
        String userName;
        try {
            String encoding = StringDecoder.decode("");
            userName = URLDecoder.decode(encodedName, encoding);
        } catch (Exception e) {
            return null;
        }

        if (TextUtils.isEmpty(userName)) {
            return null;
        }

        String digest = StringUtil.digest(userName);
        boolean checksumCorrect = checksum.equals(digest);
        boolean timestampValid = TextUtils.isDigitsOnly(timestamp);

        if (checksumCorrect && timestampValid) {
            return new String[]{userName, timestamp};
        }
        return null;
    }
}
