package app.cache.loader2;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import app.settings2.BroadcastHelper;
import app.cloud.broadcast.CloudConfig;
import app.cloud.broadcast.CloudManager;
import app.cloud.broadcast.ThrottledTask;
import app.cloud.broadcast.ThrottledTask.Request2;
import app.common.util.AppInfoFacade;
import app.network.HttpNetworkLayer;
import app.network.LoadCallback;
import app.network.Result;

import app.cache6.CloudConstants;
import app.cache6.Prefs;
import app.cache6.PropertyCache;
import app.cache6.StatsLogger;
import app.cache6.UpdateCheckLoader;
import app.cache6.UploadRequest;

import app.camera.core.StringDecoder;

import kotlin.jvm.internal.Intrinsics;

@SuppressWarnings({"WeakerAccess", "ConstantConditions", "ResultOfMethodCallIgnored"})
public final class CacheLoader extends ThrottledTask {

   public static final ConstructorTag EMPTY_TAG = new ConstructorTag((byte)0);
   public final String name = StringDecoder.decode("");


   public CacheLoader(Context context) {
      super(context);
      StringDecoder.decode("");
   }


   public static final void finishRun(CacheLoader loader) {
      loader.recordRun();
   }


   public static final void clearRunning(CacheLoader loader) {
      loader.running = false;
   }


   public static final void recordLoad(CacheLoader loader, Request2 request, int code, long elapsed) {
      BroadcastHelper.broadcastUpdate(loader.getContext(), request, 0, false, code, elapsed);
   }


   @Override
   public final void load(Request2 request) {
      final Request2 request2 = request;
      CloudManager cloudManager = CloudManager.INSTANCE;
      if(!CloudManager.isAvailable()) {
         this.running = false;
      } else {
         Context context = this.getContext();
         UploadRequest upload = new UploadRequest(context, this, request2);
         UpdateCheckLoader updateCheckLoader = new UpdateCheckLoader(context, request2);
         HttpNetworkLayer httpNetwork = new HttpNetworkLayer<>(context, upload, updateCheckLoader);
         final long startTime = SystemClock.elapsedRealtime();
         httpNetwork.finishRun(new LoadCallback<Integer>() {
            @Override
            public final void onSuccess(Result<Integer> result) {
               // Only a zero status code with a non-negative value counts as a successful load
               if(result.code == 0 ? Intrinsics.compare(((Number)result.value).intValue(), 0) >= 0 : false) {
                  StatsLogger logger = StatsLogger.instance;
                  StatsLogger.log(request2, ((Number)result.value).intValue());
                  CacheLoader.finishRun(CacheLoader.this);
               } else {
                  this.deliver(result);
               }

               CacheLoader.clearRunning(CacheLoader.this);
            }
            @Override
            public final void onError(Exception e) {
               this.deliver(new Result<Integer>(-1));
               CacheLoader.clearRunning(CacheLoader.this);
            }
            public final void deliver(Result<Integer> result) {
               CacheLoader loader = CacheLoader.this;
               Request2 target = request2;
               int code = result.code;
               long now = SystemClock.elapsedRealtime();
               CacheLoader.recordLoad(loader, target, code, now - startTime);
               StatsLogger logger = StatsLogger.instance;
               StatsLogger.log(request2, -1);
            }
         });
      }

   }


   @Override
   public final String getName() {
      return this.name;
   }



   @Override
   public final long getCacheDuration() {
      Prefs prefs = Prefs.INSTANCE;
      return Prefs.getLong(this.getContext(), StringDecoder.decode(""), 600000L);
   }


   @Override
   public final boolean isCacheEnabled() {
      CloudManager cloudManager = CloudManager.INSTANCE;
      return CloudManager.isAvailable();
   }


   // Falls back from the cloud config to the stored property, then to device name strings
   @Override
   public final String resolveDeviceId() {
      CloudManager cloudManager = CloudManager.INSTANCE;
      CloudConfig config = CloudManager.getConfig();
      if(config != null) {
         String deviceId = config.getDeviceId();
         if(!TextUtils.isEmpty(deviceId)) {
            return deviceId;
         }
      }
      PropertyCache propertyCache = PropertyCache.INSTANCE;
      String stored = PropertyCache.getString(StringDecoder.decode(""), null);
      if(!TextUtils.isEmpty(stored)) {
         return stored;
      }
      if(config != null) {
         String extension = config.getExtension();
         if(!TextUtils.isEmpty(extension)) {
            return extension;
         }
      }
      if(AppInfoFacade.getExtension()) {
         CloudConstants.KeyStrings keyStrings = CloudConstants.KeyStrings.INSTANCE;
         return CloudConstants.KeyStrings.getModel();
      } else {
         CloudConstants.KeyStrings keyStrings = CloudConstants.KeyStrings.INSTANCE;
         return CloudConstants.KeyStrings.getBrand();
      }
   }


   public static final class ConstructorTag {
      public ConstructorTag() {}

      public ConstructorTag(byte b) {
         this();
      }
   }
}
