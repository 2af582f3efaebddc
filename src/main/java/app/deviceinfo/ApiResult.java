package app.deviceinfo;

import java.util.LinkedHashMap;
import java.util.Map;

import app.cache.model.ResponseCache;

public class ApiResult {

    public int status;
    public String message;
    public Map<String, ResponseCache> caches;

    public void setResult(int i) {

    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Map<String, ResponseCache> getCaches() {
        return caches;
    }

    public void setStatus(int i) {
        this.status = i;
    }

    public void setMessage(String s) {
        message = s;
    }

    public void setDetail(String s) {

    }

    public void addCache(String scene, ResponseCache responseCache) {
        if (caches == null) {
            caches = new LinkedHashMap<>();
        }
        caches.put(scene, responseCache);
    }

    /**
     * 判断解析接口是否有错误
     *
     * @return true 请求错误 / false 无错误
     */
    public boolean isError() {
        return status != 1;
    }
}
