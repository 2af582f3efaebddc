package app.network.bridge;

import org.json.JSONException;

import java.util.LinkedList;

/**
 * The queue's consumer: runs the page's queued calls through the plugins and delivers the queued
 * results to the page's callbacks.
 */
public class MessageDispatcher {

    private final PluginManager2 plugins;

    public MessageDispatcher(PluginManager2 plugins) {
        this.plugins = plugins;
    }

    public void handleMessages(NativeMessageQueue queue, LinkedList<JsMessage> messages) {
        for (JsMessage message : messages) {
            try {
                if (plugins.getPlugin(message.getService()) == null) {
                    queue.sendPluginResult(new PluginResult(PluginResult.Status.CLASS_NOT_FOUND_EXCEPTION), message.getCallbackId());
                    continue;
                }
                plugins.execute(message.getService(), message.getAction(), message.getArgs(), message.getCallbackId());
            } catch (JSONException e) {
                queue.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION), message.getCallbackId());
            }
        }
    }

    public void handleCallbacks(NativeMessageQueue queue, LinkedList<CallbackTask> tasks) {
        for (CallbackTask task : tasks) {
            queue.getBridge().sendJavascript(task.toJavascript());
        }
    }
}
