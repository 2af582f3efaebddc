package app.cache2;

import android.app.Application;
import android.util.Log;
import android.util.LruCache;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import app.server.core.AdConfig;
import app.server.core.Layer;
import app.camera.core.StringDecoder;
import app.inject.core.module.provider.LayerProvider;

import app.common.util.AppInfoFacade;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class ProxyCacheManager {

    public static final String TAG = StringDecoder.decode("");

    public static final boolean DEBUG = false;

    public final Layer comboDataHolder;

    public HashMap<String, String> urlMapping = new HashMap<String, String>();

    public final ConcurrentHashMap<String, Boolean> completedUrls = new ConcurrentHashMap<String, Boolean>();

    public int m_MaxSize = 5;

    public final HashMap<String, WeakReference<AdConfig>> weakRefs = new HashMap();

    public final AdConfig callback;

    public Method cacheMethod;
    public Class<?> cacheClass;
    public Method outputBitmap;

    public final LruCache<String, Object> lruCache;

    public ProxyCacheManager() {
        // Evicted urls are cleaned up in the background.
        this.lruCache = new LruCache<String, Object>(this.m_MaxSize) {

            @Override
            public void entryRemoved(final boolean evicted, final String url, final Object obj, final Object newobj)
            {
                super.entryRemoved(evicted, url, obj, newobj);

                if (evicted)
                {
                    if (url == null || url.length() == 0) {
                        return;
                    }

                    if (ProxyCacheManager.access$getOutputBitmap$p(ProxyCacheManager.this) == null
                            || ProxyCacheManager.access$getCacheClass$p(ProxyCacheManager.this) == null
                            || ProxyCacheManager.access$getCacheMethod$p(ProxyCacheManager.this) == null) {
                        return;
                    }

                    BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new CheckCyclePayDateData(ProxyCacheManager.this, url, null));
                }
            }
        };

        Application application = AppInfoFacade.getApplication();
        Intrinsics.checkNotNullExpressionValue(application, StringDecoder.decode(""));
        this.comboDataHolder = LayerProvider.INSTANCE.getLayer(application);

        this.callback = (AdConfig)(new ProxyCacheManager.EditorUtils());

        // Reflective lookups; they stay null when unavailable.
        try
        {
            cacheMethod = Layer.class.getDeclaredMethod(StringDecoder.decode(""), String.class);
            if (cacheMethod != null)
                cacheMethod.setAccessible(true);

            cacheClass = Class.forName(StringDecoder.decode(""));
            outputBitmap = cacheClass == null ? null : cacheClass.getDeclaredMethod(StringDecoder.decode(""));
        }
        catch(Exception e)
        {
            if (DEBUG) {
                Log.e(TAG, Intrinsics.stringPlus(StringDecoder.decode(""), e.getMessage()));
            }
        }
    }

    public static final Class<?> access$getCacheClass$p(ProxyCacheManager manager) {
        return manager.cacheClass;
    }

    public static final HashMap<String, WeakReference<AdConfig>> access$getWeakRefs$p(ProxyCacheManager manager) {
        return manager.weakRefs;
    }

    public static final Method access$getCacheMethod$p(ProxyCacheManager manager) {
        return manager.cacheMethod;
    }

    public static final void access$checkCycle(ProxyCacheManager manager, String url) {
        manager.checkCycle(url);
    }

    public static final Method access$getOutputBitmap$p(ProxyCacheManager manager) {
        return manager.outputBitmap;
    }

    public String mapUrl(String url)
    {
        Intrinsics.checkNotNullParameter(url, StringDecoder.decode(""));

        String mappingUrl = this.comboDataHolder.getProxyUrl(url, false);

        if (mappingUrl == null) {
            mappingUrl = url;
        }

        getUrlMapping().put(mappingUrl, url);
        // The last m_MaxSize urls are kept; an older one is evicted and cleaned up.
        this.lruCache.put(url, mappingUrl);

        if (DEBUG) {
            Log.e(TAG, StringDecoder.decode("") + url + StringDecoder.decode("") + mappingUrl);
        }

        return mappingUrl;
    }

    public HashMap<String, String> getUrlMapping() {
        return urlMapping;
    }

    public final class EditorUtils implements AdConfig {

        @Override
        public void onFileReady(File file, String url, int cacheSize)
        {
            WeakReference<AdConfig> callbackRef = ProxyCacheManager.access$getWeakRefs$p(ProxyCacheManager.this).get(url);

            if (null != callbackRef)
            {
                AdConfig callback = callbackRef.get();
                if (null != callback)
                {
                    callback.onFileReady(file, url, cacheSize);
                }
            }
        }
    }

    public final synchronized void checkCycle(String url)
    {
        try {
            comboDataHolder.unregisterListener(callback, url);
            if (cacheMethod != null) {
                Object result = cacheMethod.invoke(comboDataHolder, url);
                if (result != null) {
                    Class<?> resultClass = result.getClass();
                    Intrinsics.checkNotNull(cacheClass);
                    if (Intrinsics.areEqual(resultClass, cacheClass)) {
                        if (outputBitmap != null)
                        {
                            outputBitmap.invoke(result);
                        }
                    }
                }
            }
            completedUrls.put(url, Boolean.FALSE);
        } catch (Exception e) {
            if (DEBUG) {
                Log.e(TAG, Intrinsics.stringPlus(StringDecoder.decode(""), e.getMessage()));
            }
        }
    }
}
