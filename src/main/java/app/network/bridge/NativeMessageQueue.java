/*
 * Carries messages from web content toward native dispatchers, and plugin results back, through
 * two lock-guarded queues that are drained on the handler's thread. Enqueue methods append under
 * their own lock and post a what code: 1 for messages, 0 for callbacks. The handler then flushes
 * the matching queue. Message flushes wait while the bridge is not ready, retrying with growing
 * delays. Each flush snapshots and clears its queue, then passes the batch to the resolved
 * dispatcher.
 */
package app.network.bridge;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import app.network.bridge.engine.NativeBridge;

import java.util.ArrayList;
import java.util.LinkedList;

public class NativeMessageQueue {

    /**
     * Registration order matters: with no default dispatcher set, the first entry added receives
     * every batch.
     */
    public ArrayList<MessageDispatcher> pluginList = new ArrayList<MessageDispatcher>();

    // 回调记录队列
    public final LinkedList<CallbackTask> callbackQueue = new LinkedList<CallbackTask>();

    // 消息队列
    public final LinkedList<JsMessage> messageQueue = new LinkedList<JsMessage>();

    public final Object callbackLock = new Object();
    public final Object messageLock = new Object();

    public MessageDispatcher defaultPlugin = null;

    public final NativeBridge bridge;

    public NativeMessageQueue(NativeBridge bridge) {
        this.bridge = bridge;
    }

    /**
     * 执行回调列表
     */
    public final void flushCallbacks() {
        synchronized (callbackLock) {
            // Copying then clearing under the lock gives the dispatcher its own batch, so tasks
            // enqueued during handling go into the emptied queue and get a flush of their own.
            LinkedList<CallbackTask> queue = (LinkedList<CallbackTask>) callbackQueue.clone();
            callbackQueue.clear();

            if (queue.size() > 0) {
                if (resolvePlugin() == null) {
                    return;
                }

                resolvePlugin().handleCallbacks(this, queue);
            }
        }
    }

    // 重试次数
    public int retryCount = 0;
    // 重试时间间隔
    public int retryDelay = 1000;

    /**
     * The no-argument Handler runs on the looper of the thread that constructs this queue, so both
     * flushes run on that thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                flushCallbacks();
            } else if (msg.what == 1) {

                if (!getBridge().isReady()) {
                    // 引擎未就绪时延迟重试
                    if (retryCount <= 3) {
                        // The delay grows linearly: with 1000 ms, retryCount 0 to 3 wait 1000,
                        // 2000, 3000 and 4000 ms. Past 3, nothing is reposted until another
                        // enqueue sends code 1.
                        handler.sendEmptyMessageDelayed(msg.what, retryDelay + retryCount * retryDelay);
                    }
                    // retryCount is reset once the bridge is ready, so a later not-ready bridge
                    // gets a fresh round of delayed retries.
                    retryCount++;
                    return;
                }

                retryCount = 0;
                flushCalls();
            }
        }
    };

    /**
     * 数据调用统一入口
     * 
     * @param message 客户端传过来的数据
     */
    public final void enqueueMessage(JsMessage message) {

        synchronized (messageLock) {
            this.messageQueue.add(message);
        }

        // Every enqueue posts its own code 1, so a later flush may find the queue already drained
        // by an earlier one and do nothing.
        handler.sendEmptyMessage(1);

    }

    /**
     * 调用网页中相关业务逻辑的回调
     */
    public final void flushCalls() {
        synchronized (messageLock) {
            LinkedList<JsMessage> queue = (LinkedList<JsMessage>) this.messageQueue.clone();
            this.messageQueue.clear();
            if (queue.size() > 0) {

                if (resolvePlugin() == null) {
                    return;
                }

                resolvePlugin().handleMessages(this, queue);
            }
        }
    }

    /**
     * An explicit default wins; otherwise the first registered dispatcher is used, and null comes
     * back when none exist.
     */
    public MessageDispatcher resolvePlugin() {
        if (this.defaultPlugin == null && pluginList.size() > 0) {
            return pluginList.get(0);
        } else {
            return defaultPlugin;
        }
    }

    public void addPlugin(MessageDispatcher plugin) {
        this.pluginList.add(plugin);
    }

    public void sendPluginResult(PluginResult pluginResult, String callbackId) {

        if (callbackId == null) {
            Log.d("NativeToEngineQueue", "Got plugin result with no callbackId", new Throwable());
            return;
        }

        // A NO_RESULT that keeps the callback open has nothing to deliver, so it is not queued;
        // every other status and flag combination is queued.
        boolean noResult = pluginResult.getStatus() == PluginResult.Status.NO_RESULT.ordinal();
        boolean callbackOk = pluginResult.keepCallback();

        if (noResult && callbackOk) {
            return;
        }

        enqueueCallback(new CallbackTask(pluginResult, callbackId));

    }

    /**
     * 数据执行完后的回调统一入口
     * 
     * @param task 回调信息，包含callbackid和执行结果
     */
    public final void enqueueCallback(CallbackTask task) {
        synchronized (callbackLock) {
            callbackQueue.add(task);
        }

        handler.sendEmptyMessage(0);
    }

    /**
     * 提交消息到消息队列中扫描消费执行
     */
    public void submitMessage(JsMessage message) {
        // Messages without a callback id are dropped here, so only replies that can be answered
        // reach the queue.
        if (message != null && !TextUtils.isEmpty(message.getCallbackId())) {
            enqueueMessage(message);
        }
    }

    public NativeBridge getBridge() {
        return bridge;
    }
}
