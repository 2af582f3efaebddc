/*
 * Resolves a ResponseCache for a CacheRequest and reports it to one AdConfig listener. fetch marks
 * the fetcher pending and then either reads cached data through loadFromCache or skips the cache
 * and goes to fetchRemote or startFetch. loadFromCache tries stored values first, then a bundled
 * resource or a style value, and may hand off to a remote load. A failed remote load falls back to
 * startFetch, which reads only the bundled resource. The pending flag and the listener are shared
 * by every path, and notifySuccess and notifyError are the only places that clear pending.
 */
package ad.loader.base;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.Map;

import app.ad.core.style.AdStyle;
import app.ad.strategy.StrategyListener;
import app.ad.util.AdErrorCode;
import app.ad.util.NameValuePair;
import app.ads.config.RemoteConfig;
import app.adblock.config.ConfigPrefs;
import app.analytics.events.CacheRequest;
import app.analytics.events.EventReporter;
import app.analytics.events.ResourceLoader;
import app.cache.model.ResponseCache;
import app.camera.core.StringDecoder;
import app.sdk.core.loader.cache.ConfigValueReader;
import app.config.util.ResourceConfigParser;

public class TokenFetcher {

    /**
     * Application context
     */
    public Context context;
    /**
     * Listener object
     */
    public AdConfig listener;
    /**
     * Ad pending state
     */
    public boolean pending;

    static {
        // Runs the decoder once when the class loads; the returned string is not kept.
        StringDecoder.decode("KR9VPkMgDmohHwAeXDIUNQtKPg==");
    }

    public TokenFetcher(Context context) {
        this.context = context;
    }

    /**
     * Notify error to listener
     * @param error
     */
    public final void notifyError(NameValuePair error) {
        // If no listener is set, the error is dropped and pending stays true.
        if (listener != null) {
            pending = false;
            listener.onError(error);
        }
    }

    /**
     * Load configuration from the stored cache, falling back to the local config,
     * the style config or a remote fetch; the result goes to the listener set with
     * {@link #setListener(TokenFetcher.AdConfig)}.
     * @param cacheRequest request
     * @param style ad style
     */
    public final void loadFromCache(CacheRequest cacheRequest, AdStyle style) {
        final String KEY_CACHE = StringDecoder.decode(
                "CR9VPjIADmYlAhIDTTwCDzVQMTICBVczBAZESScCEQ==");
        ResponseCache cache = null;
        // The stored value is looked up by a decoded key together with the request's last key, so
        // each key has its own cached entry.
        String adCache = ConfigValueReader.readValue(context, KEY_CACHE, cacheRequest.getLastKey());
        if (!TextUtils.isEmpty(adCache)) {
            // The parser receives monotonic time since boot, so wall-clock changes do not affect
            // the timestamp it gets.
            long ms = SystemClock.elapsedRealtime();
            cache = ResourceConfigParser.parseResponse(context, cacheRequest.getName(), adCache, ms,
                    cacheRequest.getLastKey());
        }
        // Only the local-config branch can set this, and when it is true fetchRemote's callbacks
        // report the result instead of this method.
        boolean remoteLoad = false;
        if (cache == null) {
            // attempt to resolve config
            ConfigPrefs prefs = ConfigPrefs.getInstance(context);
            if (prefs.useLocalConfig) {
                cache = ResourceConfigParser.getResource(cacheRequest.getLastKey(), cacheRequest.getName());
                if (cache == null) {
                    // A remote load needs the remote flag on and a request that does not need a
                    // refresh; otherwise a missing resource ends in UNKNOWN_ERROR below.
                    remoteLoad = RemoteConfig.getInstance(context).isFlagEnabled() && !cacheRequest.needsRefresh;
                    if (remoteLoad) {
                        fetchRemote(cacheRequest);
                    }
                }
            } else {
                adCache = ConfigValueReader.readStyleValue(context, style);
                if (!TextUtils.isEmpty(adCache)) {
                    long ms = SystemClock.elapsedRealtime();
                    cache = ResourceConfigParser.parseResponse(context, cacheRequest.getName(), adCache,
                            ms, cacheRequest.getLastKey());
                }
            }
        }
        // a remote load reports its own result
        if (!remoteLoad)
            // send result
            if (cache != null)
                notifySuccess(cache);
            else
                notifyError(new NameValuePair(AdErrorCode.UNKNOWN_ERROR.code,
                        AdErrorCode.UNKNOWN_ERROR.message));
    }


    /**
     * Start loading ads
     *
     * @param cacheRequest
     */
    public void fetch(CacheRequest cacheRequest, AdStyle style) {

        // Set before any path runs, so the fetcher stays pending until a listener receives a
        // result.
        pending = true;
        // load from cache
        ConfigPrefs confPrefs = ConfigPrefs.getInstance(context);
        // With the cache disabled, stored and style values are never read; startFetch is called
        // with force false.
        if (!confPrefs.cacheEnabled) {
            if (RemoteConfig.getInstance(context).isFlagEnabled() && !cacheRequest.needsRefresh)
                fetchRemote(cacheRequest);
            else
                startFetch(cacheRequest, false);
            return;
        }
        loadFromCache(cacheRequest, style);
    }

    /**
     * From config start fetch
     * @param request {@link CacheRequest} request
     * @param force selects the label reported with the event
     */
    public final void startFetch(CacheRequest request, boolean force) {
        // also check default local config
        ResponseCache cache = ResourceConfigParser.getResource(request.getLastKey(), request.getName());
        // report the fetch
        new EventReporter(request).sendLabeledEvent(request, StringDecoder.decode(force ? "UA==" : "UQ=="));
        // The event above is sent whether or not a resource exists; force is true only when this
        // is reached from fetchRemote's failure path.
        if (cache != null) {
            notifySuccess(cache);
        } else {
            notifyError(new NameValuePair(AdErrorCode.UNKNOWN_ERROR.code,
                    AdErrorCode.UNKNOWN_ERROR.message));
        }
    }

    /**
     * Set listener
     *
     * @param listener
     */
    public void setListener(AdConfig listener) {
        // Set this before calling fetch; a remote result reads this field when it arrives, so a
        // later change redirects that result.
        this.listener = listener;
    }

    /**
     * True from fetch until a listener has been notified.
     */
    public boolean isPending() {
        return pending;
    }

    /**
     * Notify success
     *
     * @param cache
     */
    public final void notifySuccess(ResponseCache cache) {
        if (listener != null) {
            pending = false;
            listener.onSuccess(cache);
        }
    }

    /**
     * Fetch remote json
     *
     * @param request cache request
     */
    public final void fetchRemote(final CacheRequest request) {
        // Results arrive later through the callback, so loadFromCache and fetch return before the
        // listener hears anything.
        ResourceLoader.load(request, new StrategyListener() {
            @Override
            public void onFailure(AdErrorCode error) {

                // Any code other than SUCCESS falls back to the bundled resource through
                // startFetch; only a SUCCESS code reaches notifyError with its code and message.
                if (error != AdErrorCode.SUCCESS) {
                    // attempt to load from memory
                    startFetch(request, true);
                    return;
                }
                NameValuePair param = new NameValuePair(error.code, error.message);
                notifyError(param);
            }

            @Override
            public void onSuccess(Map<String, ResponseCache> results) {
                // Only the entry for the request's last key is used; a missing entry becomes
                // GENERIC_FAILURE, which then falls back through onFailure.
                ResponseCache adCache = results.get(request.getLastKey());
                if (adCache != null) {
                    // A parent whose code differs from the decoded value is converted to an error
                    // code and routed through onFailure.
                    if (adCache.parent != null &&
                            !adCache.parent.code.equals(StringDecoder.decode("UA==")))
                        onFailure(adCache.parent.toAdErrorCode());
                     else
                        notifySuccess(adCache);
                } else
                    onFailure(AdErrorCode.GENERIC_FAILURE);

            }
        });
    }

    /**
     * Each call is made only after pending is cleared, and a completed fetch calls exactly one of
     * these methods.
     */
    public interface AdConfig {
        void onSuccess(ResponseCache cache);

        void onError(NameValuePair error);
    }
}
