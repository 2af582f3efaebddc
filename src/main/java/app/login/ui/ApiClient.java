/*
 * Sends each account call as a JSON POST on a new worker thread and reports back through a
 * main-thread Handler. Every public call builds its body with fields and goes through the generic
 * post, which resolves the host from settings, sends with send, and then parses the answer. A
 * parser turns a successful answer into the result type: a PushRecord for login calls, the message
 * text for logout. The callback always gets onStart first, then exactly one of onSuccess or
 * onError, then onFinish, and all of them run on the main thread.
 */
package app.login.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import app.net.api.request.contract.Callback2;
import app.push.data.PushRecord;
import app.settings2.SettingsFacade;

/**
 * The account server's client: each call posts its fields as JSON to
 * {@code <account.host>account/login} (logout: account/logout; the host comes from the host settings file) off the main
 * thread, and answers on the main thread with onStart, then onSuccess with the issued record or
 * onError, then onFinish.
 */
public class ApiClient {

    /**
     * A call fails with "no account host" before any network traffic when this key is missing or
     * empty.
     */
    public static final String HOST_FILE = "camera_common_host.prop";
    public static final String HOST_KEY = "account.host";

    /**
     * Posting onStart here before the worker starts puts it ahead of the result post in this FIFO
     * queue, so onStart always runs first.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final Context context;

    public ApiClient(Context context) {
        this.context = context;
    }

    public void request(String account, int type, Callback2<PushRecord> callback) {
        post(fields("account", account, "type", type), callback);
    }

    public void login(String token, String flag, Callback2<PushRecord> callback) {
        post(fields("token", token, "flag", flag), callback);
    }

    public void loginByKey(String flag, Callback2<PushRecord> callback) {
        post(fields("flag", flag), callback);
    }

    public void loginByPassword(String account, int type, String flag, String password, Callback2<PushRecord> callback) {
        post(fields("account", account, "type", type, "flag", flag, "password", password), callback);
    }

    public void loginByRecord(PushRecord record, String code, boolean silent, int type, Callback2<PushRecord> callback) {
        // A null record leaves user_id out of the body; it is not sent as a JSON null.
        post(fields("user_id", record == null ? null : record.userId, "code", code, "silent", silent, "type", type), callback);
    }

    public void loginByCode(String token, boolean silent, int type, String flag, Callback2<PushRecord> callback) {
        post(fields("token", token, "silent", silent, "type", type, "flag", flag), callback);
    }

    /** Ends the session of the given token; onSuccess gets the server's message. */
    public void logout(String token, Callback2<String> callback) {
        // When the server's code is 0 but it sends no msg, onSuccess still runs and gets "".
        post("account/logout", fields("token", token), answer -> answer.optString("msg", ""), callback);
    }

    private void post(JSONObject body, Callback2<PushRecord> callback) {
        // The record is built from any answer with code 0, even one with no token or user_id,
        // which then stay null; a successful call is never turned into onError here.
        post("account/login", body, answer -> {
            PushRecord record = new PushRecord();
            record.token = answer.optString("token", null);
            record.userId = answer.optString("user_id", null);
            record.status = 4;
            record.timestamp = System.currentTimeMillis();
            return record;
        }, callback);
    }

    private interface Parser<T> {
        T parse(JSONObject answer);
    }

    /**
     * Pairs alternate key and value, and pairs with a null value are skipped. If the count is odd
     * or a key is not a String, the exception is swallowed and the body keeps only the pairs put
     * before it.
     */
    private static JSONObject fields(Object... pairs) {
        JSONObject body = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                if (pairs[i + 1] != null) {
                    body.put((String) pairs[i], pairs[i + 1]);
                }
            }
        } catch (Exception ignored) {
        }
        return body;
    }

    private <T> void post(final String path, final JSONObject body, final Parser<T> parser, final Callback2<T> callback) {
        if (callback != null) {
            MAIN.post(callback::onStart);
        }
        new Thread(() -> {
            // These defaults stand when no answer is read: onError then gets -1 and the
            // exception's message, which may be null.
            T record = null;
            int code = -1;
            String message = null;
            try {
                String host = SettingsFacade.INSTANCE.getStringOr(HOST_FILE, HOST_KEY, null);
                if (TextUtils.isEmpty(host)) {
                    throw new IllegalStateException("no account host");
                }
                JSONObject answer = new JSONObject(send(host + path, body.toString()));
                code = answer.optInt("code", -1);
                message = answer.optString("msg", null);
                // Any other code reaches onError along with the server's own code and msg.
                if (code == 0) {
                    record = parser.parse(answer);
                }
            } catch (Exception e) {
                message = e.getMessage();
            }
            final T result = record;
            final int errCode = code;
            final String errMessage = message;
            if (callback != null) {
                MAIN.post(() -> {
                    // The outcome is decided by whether a result exists, not by the code alone.
                    if (result != null) {
                        callback.onSuccess(result);
                    } else {
                        callback.onError(errCode, errMessage);
                    }
                    callback.onFinish();
                });
            }
        }, "account-api").start();
    }

    private static String send(String url, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Each of the two waits is capped at 10 s, so a call that stalls fails within about 20
            // s.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            // Only 200 is accepted; any other status, 201 included, becomes an error whose message
            // is "http " plus the code.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("http " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // read returns -1 at end of stream and never 0 with this 4096-byte buffer, so the
                // loop stops only at the end.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                return bytes.toString("UTF-8");
            }
        } finally {
            // disconnect runs even when writing or the status check throws.
            connection.disconnect();
        }
    }
}
