package app.report.model2;

import android.os.Build;
import android.text.TextUtils;

import data.log.model.LogRecord;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import okhttp3.MediaType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.util.AppInfoFacade;
import app.device.util.CachedIdHolder;
import analytics.store.ProxyVersionInfo;
import app.settings.ContextHelper;
import net.metrics.body.PostRequest;
import app.net.codec.XorOutputStream;
import app.net.support.UrlBuilder;
import app.camera.core.StringDecoder;
import okio.BufferedSink;

public class DeflateRequestBody extends PostRequest {
    public String path;
    public ProxyVersionInfo uploadTask;
    public int retryCount;
    public String clientVersion;

    public byte[] body = new byte[0];
  
    public DeflateRequestBody(List<LogRecord> events, String path, String clientVersion, int retryCount, ProxyVersionInfo uploadTask) {
        try {
            this.path = path;
            this.uploadTask = uploadTask;
            this.retryCount = retryCount;
            this.clientVersion = clientVersion;
            body = encode(events);
        } catch (IOException e) {
    
        }
    }
    
    @Override
    public long contentLength() {
        return body.length;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(StringDecoder.decode(""));
    }

    @Override
    public String getModuleName() {
        return StringDecoder.decode("");
    }

    @Override
    public String getServerUrl() {
        if (uploadTask == null || TextUtils.isEmpty(uploadTask.getServerUrl())) return "";

        String serverUrl = ensureSuffix(uploadTask.getServerUrl()) + path;

        if (TextUtils.isEmpty(serverUrl)) {
            return "";
        }
        return UrlBuilder.buildUrl(AppInfoFacade.getContext(), serverUrl);
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        sink.write(body);
        sink.flush();
    }

    public final byte[] encode(List<LogRecord> events) throws IOException {
        ByteArrayOutputStream originBuffer = new ByteArrayOutputStream();

        Deflater zip = new Deflater(Deflater.BEST_COMPRESSION, true);
        DeflaterOutputStream compressBuffer = new DeflaterOutputStream(new XorOutputStream(originBuffer, (byte) 0x7F), zip);
    
        if (StringDecoder.decode("").equals(path)) {
            JSONObject su = new JSONObject();
    
            try {
                su.put(StringDecoder.decode(""), AppInfoFacade.getProcessName());
                su.put(StringDecoder.decode(""), AppInfoFacade.getContext().getPackageName());
                su.put(StringDecoder.decode(""), Build.VERSION.SDK_INT);
                su.put(StringDecoder.decode(""), AppInfoFacade.getVersionCode());
                su.put(StringDecoder.decode(""), AppInfoFacade.getVersionName());
                su.put(StringDecoder.decode(""), StringDecoder.decode(""));
                su.put(StringDecoder.decode(""), AppInfoFacade.getDeviceId());
                su.put(StringDecoder.decode(""), Build.MANUFACTURER);
                su.put(StringDecoder.decode(""), Build.MODEL);
                JSONArray values = new JSONArray();
    
                int count = events.size();
                for (int i = 0; i < count; i++) {
                    LogRecord reportEvent = events.get(i);
                    values.put(reportEvent.getData());
                }
                su.put(StringDecoder.decode(""), values);
            } catch (JSONException e) {
    
            }
            compressBuffer.write(su.toString().getBytes());
    
            compressBuffer.flush();
            compressBuffer.finish();
            zip.end();
    
        } else {
            JSONObject su = new JSONObject();
    
            try {
                su.put(StringDecoder.decode(""), AppInfoFacade.getProcessName());
                su.put(StringDecoder.decode(""), AppInfoFacade.getAppName());
                su.put(StringDecoder.decode(""), CachedIdHolder.getCachedId());
                su.put(StringDecoder.decode(""), AppInfoFacade.getContext().getPackageName());
                su.put(StringDecoder.decode(""), clientVersion);
                su.put(StringDecoder.decode(""), AppInfoFacade.getVersionCode());
                su.put(StringDecoder.decode(""), ContextHelper.getBuildCode(AppInfoFacade.getContext()));
                su.put(StringDecoder.decode(""), retryCount + 1);
                su.put(StringDecoder.decode(""), StringDecoder.decode(""));
                su.put(StringDecoder.decode(""), AppInfoFacade.getDeviceId());
                JSONArray values = new JSONArray();
    
                int count = events.size();
                for (int i = 0; i < count; i++) {
                    LogRecord se = events.get(i);
                    values.put(se.getData());
                }
                su.put(StringDecoder.decode(""), values);
            } catch (JSONException e) {
    
            }
            compressBuffer.write(su.toString().getBytes());
    
            compressBuffer.flush();
            compressBuffer.finish();
            zip.end();
        }

        return originBuffer.toByteArray();
    }
    
    public final String ensureSuffix(String host){
        if(host.endsWith(StringDecoder.decode(""))) return host;
        
        return new StringBuffer().append(host).append(StringDecoder.decode("")).toString();
    }
    
}
