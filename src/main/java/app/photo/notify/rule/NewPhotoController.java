/*
 * Runs new-photo notification rules on a dedicated background thread, driven by explicit calls and
 * by network state changes. init keeps the application context, starts the thread and a
 * NetworkMonitor, and queues a load whose rule result becomes source. show and the connect and
 * disconnect callbacks each queue a rule that handleMessage runs with the loaded config and the
 * current state. The state, source, handler and thread fields are shared between the calling
 * thread, the monitor callbacks and the worker thread. release tears down the monitor and thread
 * so that the ensure methods can rebuild them.
 */
package app.photo.notify.rule;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import app.common.util.AppInfoFacade;
import app.wallpaper.guide.NetworkMonitor;
import ad.template.adapter.list.DelayedRule;
import ad.template.adapter.list.PeriodRule;
import ad.template.adapter.list.RuleHandler;
import ad.template.adapter.list.WeekdayRule;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class NewPhotoController extends BaseNewPhotoNotifier implements NetworkMonitor.NetworkStateListener, Handler.Callback {
    public NetworkMonitor loader;
    public Context context;
    /**
     * Last network state passed to each rule: -1 initially and after reset, 1 after onIdle, 2
     * after onDisconnected; onConnected leaves it unchanged.
     */
    public volatile int state = -1;
    public HandlerThread thread;
    public Handler handler;
    /**
     * Written on the worker thread by the load message and read by the network callbacks, hence
     * volatile; it is null until a load returns a PhotoRuleLoader.
     */
    public volatile PhotoRuleLoader source;

    @Override
    public void show() {
        if (context == null) {
            return;
        }
        // Rebuilds the thread and monitor if release ran; the 1004 rule then gets a null config if
        // no source has loaded yet.
        ensureThread();
        ensureLoader();
        Handler handler = this.handler;
        if (handler != null) {
            Message message = Message.obtain();
            message.what = 1004;
            message.obj = new PeriodRule();
            Unit unit = Unit.INSTANCE;
            handler.sendMessage(message);
        }
    }

    @Override
    public void init(Context context) {
        if (context == null) {
            return;
        }
        // Only the first non-null context counts, so later init calls neither replace it nor queue
        // another load.
        if (this.context == null) {
            Context ctx = context;
            if (!(context instanceof Application)) {
                ctx = context.getApplicationContext();
            }

            this.context = ctx;
            ensureThread();
            ensureLoader();
            Handler handler = this.handler;
            if (handler != null) {
                Message message = Message.obtain();
                message.what = 1000;
                // Message 1000 takes the load path in handleMessage, where this rule's return
                // value becomes source.
                message.obj = new DelayedRule();
                Unit unit = Unit.INSTANCE;
                handler.sendMessage(message);
            }
        }
    }

    public final void ensureThread() {
        if (this.thread != null) {
            return;
        }
        // handleMessage runs serially on this thread's looper; only thread is checked, so a later
        // call skips rebuilding while it is set.
        HandlerThread new_photo_thread = new HandlerThread("new_photo_thread");
        new_photo_thread.start();
        this.handler = new Handler(new_photo_thread.getLooper(), this);
        Unit unit = Unit.INSTANCE;
        this.thread = new_photo_thread;
    }

    public final void ensureLoader() {
        if (this.loader != null) {
            return;
        }
        // The monitor takes AppInfoFacade's context, not the one stored by init, and reports back
        // to this object.
        NetworkMonitor networkMonitor = new NetworkMonitor(AppInfoFacade.getContext());
        networkMonitor.setListener(this);
        networkMonitor.register();
        Unit unit = Unit.INSTANCE;
        this.loader = networkMonitor;
    }

    public void release() {
        // Exceptions from unregister and quitSafely are swallowed so that the remaining fields are
        // still cleared.
        try {
            NetworkMonitor networkMonitor = this.loader;
            if (networkMonitor != null) {
                networkMonitor.unregister();
            }
        } catch (Exception e) {
        }
        this.loader = null;
        Handler handler = this.handler;
        if (handler != null) {
            // Drops queued rule messages; quitSafely alone would still deliver messages that are
            // already due.
            handler.removeCallbacksAndMessages(null);
        }
        this.handler = null;
        try {
            HandlerThread handlerThread = this.thread;
            if (handlerThread != null) {
                handlerThread.quitSafely();
            }
        } catch (Exception e2) {
        }
        this.thread = null;
    }

    @Override
    public void reset() {
        // Only the state goes back to -1; source and context are kept.
        this.state = -1;
    }

    @Override
    public void onIdle() {
        this.state = 1;
    }

    @Override
    public void onDisconnected() {
        // The state changes before the checks, so it updates even when no rule is sent.
        this.state = 2;
        if (this.context == null) {
            return;
        }
        if (this.source == null) {
            return;
        }
        Handler handler = this.handler;
        if (handler != null) {
            Message message = Message.obtain();
            message.what = 1005;
            message.obj = new WeekdayRule();
            Unit unit = Unit.INSTANCE;
            handler.sendMessage(message);
        }
    }

    @Override
    public void onConnected() {
        if (this.context == null) {
            return;
        }
        if (this.source == null) {
            return;
        }
        Handler handler = this.handler;
        if (handler != null) {
            Message message = Message.obtain();
            message.what = 1006;
            message.obj = new PeriodRule();
            Unit unit = Unit.INSTANCE;
            handler.sendMessage(message);
        }
    }

    // 1007 releases everything, 1000 loads the source, any other message runs with the loaded config.
    @Override
    public boolean handleMessage(Message msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        if (msg.what == 1007) {
            release();
            return true;
        }
        if (msg.what == 1000) {
            Object obj = msg.obj;
            RuleHandler ruleHandler = null;
            if (obj instanceof RuleHandler) {
                ruleHandler = (RuleHandler) obj;
            }

            Object ret = null;
            if (ruleHandler != null) {
                ret = ruleHandler.handle(this.handler, null, this.state);
            }
            PhotoRuleLoader adapterMap = null;
            // Any result that is not a PhotoRuleLoader, null included, clears source, which makes the
            // network callbacks drop their messages.
            this.source = (PhotoRuleLoader) (!(ret instanceof PhotoRuleLoader) ? adapterMap : ret);
            return true;
        }
        Object obj2 = msg.obj;
        RuleHandler ruleHandler_1 = null;
        if (obj2 instanceof RuleHandler) {
            ruleHandler_1 = (RuleHandler) obj2;
        }
        // A message whose object is not a RuleHandler is consumed and ignored.
        if (ruleHandler_1 == null) {
            return true;
        }
        Handler handler = this.handler;
        // The state is read when the message is handled, not when it was sent.
        PhotoRuleLoader adapterMap_1 = this.source;
        NewPhotoConfig newPhotoConfig = adapterMap_1 == null ? null : adapterMap_1.getConfig();
        ruleHandler_1.handle(handler, newPhotoConfig, this.state);
        return true;
    }
}
