/*
 * Sets up crash reporting for the app and starts the crash SDK with that setup. An anonymous
 * config object returns the channel, crash server URL and process name from other helpers each
 * time they are asked for. Two handlers are registered on that config, and only then is it passed
 * to CrashSdk.init.
 */
package app.download.impl;

import android.app.Application;
import android.os.Looper;

import com.qq.e.R;

import app.crash.core.CrashBase;
import app.crash.core.CrashSdkConfig;
import app.crash.core.CrashReport;
import app.crash.core.CrashSdk;
import app.common.util.AppInfoFacade;
import app.config5.BaseHostConfig;
import ads.banner.CrashReporter;

public class SdkInitializer {
    public static void init(Application application) {
        CrashSdkConfig info = new CrashSdkConfig(application, application.getString(R.string.app_name), "1.0.0.101.1002", 1, true) {
            @Override
            public String getChannelId() {
                return AppInfoFacade.getChannelId();
            }

            @Override
            public String getServerUrl() {
                return BaseHostConfig.getCrashUrl();
            }

            @Override
            public String getProcessName() {
                return AppInfoFacade.getProcessName();
            }
        };

        //对没有捕获的异常导致的闪退进行处理
        info.register(new CrashBase() {
            @Override
            public void onCrash(CrashReport ctx, Thread thread, Throwable ex) {

            }

            @Override
            public HandleResult handleException(Thread thread, Throwable ex) {
                // Only threads other than the main-looper thread are checked, so an exception on
                // the main thread always falls through to UNHANDLED.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    String msg = ex.getMessage();
                    if (msg != null && (msg.contains("Results have already been set") || msg.contains("Attempt to invoke interface method 'void com.google.android.gms.ads.internal.webview.i.d()' on a null object reference"))) {
                        //栈顶位于gms时忽略这类问题
                        StackTraceElement[] stackTrace = ex.getStackTrace();
                        // This checks the top frame of the throwable's trace, not the
                        // thread's current stack; an empty trace stays unhandled.
                        if (stackTrace.length > 0 && stackTrace[0].toString().contains("com.google.android.gms")) {
                            // Even when a match is marked HANDLED, the exception is still passed
                            // to CrashSdk.report.
                            report(ex);
                            return HandleResult.HANDLED;
                        }
                    }
                }

                // Reached for a null message, any other message text, or a top frame outside gms.
                return HandleResult.UNHANDLED;
            }

            public final void report(Throwable ex) {
                CrashSdk.report(ex);
            }
        });

        // This handler is registered after the gms filter above.
        info.register(new CrashReporter());
        CrashSdk.init(application, info);
    }
}
