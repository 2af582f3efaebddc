package app.bundle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import app.camera.core.StringDecoder;
import app.config.AppConfig;
import app.crash.core.CrashBase;
import app.ui.CrashInfo;
import app.mapping.CrashUploader;
import app.util.CrashHandlerWrappers;

import bolts.Continuation;
import bolts.Task;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.crashrecovery.service.CrashRecoveryService;
import org.crashrecovery.service.CrashUploadActivity;

/**
 * Global uncaught exception handler that collects crash info, 
 * hands it to the upload service or activity, and manages the kill process.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	public final Context context;
	public AppConfig config;
	@VisibleForTesting
	public static CrashHandler instance;
	public Thread.UncaughtExceptionHandler defaultHandler;
	public static boolean versionChanged = false;

	public static long startTimeSec = -1L;
	public static boolean installed = false;

	@VisibleForTesting
	public int crashCount = 0;

	public CrashRecoveryScheduler scheduler;
	public List<CrashBase> reporters;
	public static long startUptimeSec = -1L;

	public CrashHandler(Context context, AppConfig appConfig) {
		this.context = context;
		this.config = appConfig;
		this.reporters = appConfig.getCrashes();
	}

	public static void installIfNeeded(AppConfig appConfig) {
		if (!isValidKey(appConfig.getAppKey())) {
			install(appConfig);
		}
	}

	public static void wrapDefaultHandler() {
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		if (current == null) {
			Log.w(StringDecoder.decode(""), StringDecoder.decode(""));
			return;
		}
		if (instance == null || instance.config == null) {
			Log.w(StringDecoder.decode(""), StringDecoder.decode(""));
			if (!isValidKey(null)) {
				throw new AssertionError(StringDecoder.decode(""));
			}
			return;
		}
		AppConfig config = instance.config;
		String handlerName = current.getClass().getName();
		if (handlerName.contains(StringDecoder.decode(""))) {
			Log.w(StringDecoder.decode(""), StringDecoder.decode("") + handlerName);
		} else {
			Log.w(StringDecoder.decode(""), StringDecoder.decode("") + handlerName);
		}
		Thread.setDefaultUncaughtExceptionHandler(CrashHandlerWrappers.wrapWithConfig(current, config));
	}

	public static boolean isValidKey(@Nullable String key) {
		if (key == null) {
			key = CrashUploader.getKey();
		}
		return !TextUtils.isEmpty(key) && StringDecoder.decode("").equals(key);
	}

	public static void install(AppConfig appConfig) {
		if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
			return;
		}
		if (installed) {
			return;
		}
		installed = true;
		instance = new CrashHandler(appConfig.getApplication(), appConfig);
		instance.initialize();
	}

	public final void initialize() {
		startTimeSec = System.currentTimeMillis() / 1000L;
		startUptimeSec = SystemClock.uptimeMillis() / 1000L;
		this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(config.isWrapHandler() 
				? CrashHandlerWrappers.wrap(this, config.getReportFilter()) 
				: this);
		this.scheduler = new CrashRecoveryScheduler(context, config);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				int versionCode = config.getVersionCode();
				versionChanged = SettingsStore.recordVersion(context, config.getVersionName(), versionCode);
				if (versionChanged) {
					SettingsStore.saveTime(context, System.currentTimeMillis());
				} else {
					scheduler.delay(5000L);
				}
				Task.callInBackground(new Callable() {
					@Override
					public Object call() throws Exception {
						instance.initUploader();
						return null;
					}
				});
				Task.delay(TimeUnit.SECONDS.toMillis(30L)).continueWith(new Continuation() {
					@Override
					public Object then(Task task) throws Exception {
						try {
							CacheFiles.prepare(context);
							if (versionChanged) {
								CacheFiles.clearAll(context);
							}
						} catch (Throwable ignored) {
						}
						return null;
					}
				});
			}
		});
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
		if (thread != null) {
			Log.e(StringDecoder.decode(""), StringDecoder.decode("") + thread.getId(), ex);
		} else {
			Log.e(StringDecoder.decode(""), StringDecoder.decode(""), ex);
		}

		CrashBase.HandleResult result = CrashBase.HandleResult.KILL;
		try {
			result = handleCrash(thread, ex);
		} catch (Throwable e) {
			if (config.isReportEnabled()) {
				try {
					Bundle bundle = new Bundle();
					bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
					bundle.putString(StringDecoder.decode(""), CrashUploader.getKey());
					bundle.putString(StringDecoder.decode(""), e.getClass().getName());
					BroadcastSender.send(67247477, bundle);
				} catch (Throwable ignored) {
				}
			}
		}

		Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
		switch (result) {
			case KILL: 
				Process.killProcess(Process.myPid());
				break;
			case KILL_DELAYED: 
				try {
					Thread.sleep(3000L);
				} catch (Throwable ignored) {
				}
				Process.killProcess(Process.myPid());
				break;
		}
	}

	@VisibleForTesting
	public CrashBase.HandleResult handleCrash(Thread thread, Throwable ex) {
		long now = System.currentTimeMillis();
		long lastCrashTime = SettingsStore.loadLong(context, StringDecoder.decode(""), 0L);
		SettingsStore.recordTime(context, now);
		long interval = now - lastCrashTime;
		boolean rapidCrash = interval <= 10000L;
		recordLaunch(interval, rapidCrash);

		CrashBase.HandleResult result = runReporters(thread, ex);
		if (result == CrashBase.HandleResult.HANDLED) {
			return CrashBase.HandleResult.HANDLED;
		}

		crashCount++;

		if (ex == null || rapidCrash) {
			if (crashCount == 1) {
				return CrashBase.HandleResult.KILL;
			}
			if (defaultHandler != null && !(defaultHandler instanceof CrashHandler)) {
				defaultHandler.uncaughtException(thread, ex);
			}
			return CrashBase.HandleResult.HANDLED;
		}

		OfflineBundle bundle = buildBundle(thread, ex);
		sendReport(bundle, CrashUploader.SendMode.ACTIVITY);
		saveBundle(bundle);
		finishReporters();
		return CrashBase.HandleResult.KILL_DELAYED;
	}

	@VisibleForTesting
	public void recordLaunch(long interval, boolean rapidCrash) {
		String key = CrashUploader.getKey();
		String counterKey = StringDecoder.decode("") + key;
		int count = SettingsStore.loadInt(context, counterKey, 0);
		if (rapidCrash) {
			count++;
		} else {
			count = 0;
		}
		SettingsStore.saveInt(context, counterKey, count);
		if (count <= 10) {
			try {
				Bundle bundle = new Bundle();
				bundle.putString(StringDecoder.decode(""), key);
				bundle.putLong(StringDecoder.decode(""), interval);
				BroadcastSender.send(67301749, bundle);
			} catch (Throwable ignored) {
			}
		}
	}

	public final void initUploader() {
		try {
			Class<?> cls = Class.forName(StringDecoder.decode(""));
			cls.getDeclaredMethod(StringDecoder.decode(""), Context.class, String.class, String.class)
					.invoke(cls, context, CacheFiles.getCacheRoot(context).getAbsolutePath(), CrashUploader.getKey());
		} catch (ClassNotFoundException ignored) {
		} catch (Throwable e) {
			ignore(e);
		}
	}

	public final void saveBundle(OfflineBundle bundle) {
		try {
			String dirName = bundle.getDirectory().getName();
			File dest = new File(CacheFiles.getDir(context, true), dirName);
			if (dest.exists() || dest.mkdir()) {
				try {
					byte[] archive = bundle.getStore().getEntry(StringDecoder.decode(""));
					if (archive != null) {
						CrashUploader.writeBytes(archive, new File(dest, StringDecoder.decode("")));
					}
				} catch (Throwable ignored) {
				}
				CrashUploader.writeBytes(((OfflineBundle.MemoryStore) bundle.getStore()).toBytes(), new File(dest, StringDecoder.decode("")));
			}
		} catch (Throwable ignored) {
		}
	}

	@VisibleForTesting
	public OfflineBundle buildBundle(Thread thread, Throwable ex) {
		OfflineBundle bundle = ReportBuilder.build(context, ex);
		for (CrashBase reporter : reporters) {
			try {
				reporter.onCrash(bundle, thread, ex);
			} catch (Throwable ignored) {
			}
		}
		return bundle;
	}

	public final void sendReport(OfflineBundle bundle, CrashUploader.SendMode mode) {
		if (!config.isStrictMode() || mode == CrashUploader.SendMode.SERVICE) {
			Intent intent = new Intent(context, CrashRecoveryService.class);
			attachBundle(intent, mode, bundle, config);
			try {
				context.startService(intent);
				scheduler.schedule();
			} catch (Throwable ignored) {
			}
		} else {
			Intent intent = new Intent(context, CrashUploadActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			attachBundle(intent, mode, bundle, config);
			try {
				context.startActivity(intent);
				scheduler.schedule();
			} catch (Throwable ignored) {
			}
		}
	}

	public static void attachBundle(Intent intent, CrashUploader.SendMode mode, OfflineBundle bundle, AppConfig cfg) {
		CrashInfo info = buildCrashInfo(mode, bundle, cfg);
		intent.putExtra(StringDecoder.decode(""), info);
		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		parcel.dataSize();
		parcel.recycle();
	}

	public static CrashInfo buildCrashInfo(CrashUploader.SendMode mode, OfflineBundle bundle, AppConfig cfg) {
		CrashInfo info = new CrashInfo();
		info.packageName = cfg.getServerUrl();
		info.appId = cfg.getAppId();
		info.payload = CrashUploader.buildPayload(cfg.getAppPackageName(), mode);
		info.versionName = cfg.getVersionName();
		info.deviceModel = String.valueOf(cfg.getVersionCode());
		info.buildInfo = lib.crash.core.CrashInfo.getBuildInfo(cfg);
		info.debugBuild = lib.crash.core.CrashInfo.isDebugBuild(cfg);
		info.attachment = bundle;
		return info;
	}

	public final CrashBase.HandleResult runReporters(Thread thread, Throwable ex) {
		boolean needKill = false;
		boolean needDelay = false;
		for (CrashBase reporter : reporters) {
			CrashBase.HandleResult result = CrashBase.HandleResult.KILL_DELAYED;
			try {
				result = reporter.handleException(thread, ex);
			} catch (Throwable ignored) {
			}
			switch (result) {
				case KILL: 
					needKill = true;
					break;
				case KILL_DELAYED: 
					break;
				case HANDLED: 
					needDelay = true;
					break;
			}
		}

		if (needKill) {
			Process.killProcess(Process.myPid());
		}

		return needDelay ? CrashBase.HandleResult.HANDLED : CrashBase.HandleResult.KILL_DELAYED;
	}

	public final void finishReporters() {
		for (CrashBase reporter : reporters) {
			try {
				reporter.finishActivity();
			} catch (Throwable ignored) {
			}
		}
	}

	public static void ignore(Throwable ignored) {
	}

	public final void reportException(final Throwable ex) {
		if (ex.getClass().getName().startsWith(StringDecoder.decode(""))) {
			OfflineBundle bundle = buildBundle(Thread.currentThread(), ex);
			sendReport(bundle, CrashUploader.SendMode.BACKGROUND);
		} else if (SettingsStore.isAvailable(context)) {
			Task.callInBackground(new Callable() {
				@Override
				public Object call() throws Exception {
					OfflineBundle bundle = buildBundle(null, ex);
					sendReport(bundle, CrashUploader.SendMode.SERVICE);
					scheduler.delay(20000L);
					return null;
				}
			});
		}
	}

	public static void sendBundle(CrashHandler handler, OfflineBundle bundle, CrashUploader.SendMode mode) {
		handler.sendReport(bundle, mode);
	}

	public static AppConfig getConfig(CrashHandler handler) {
		return handler.config;
	}

	public static Context getContext(CrashHandler handler) {
		return handler.context;
	}

	public static CrashRecoveryScheduler getScheduler(CrashHandler handler) {
		return handler.scheduler;
	}

	public static void startUploader(CrashHandler handler) {
		handler.initUploader();
	}

	public static void reportCrash(Throwable ex) {
		instance.reportException(ex);
	}
}
