/*
 * Holds a name-keyed registry of plugins, creates them by reflection and dispatches page calls to
 * them. init records the context and creates the BasicPlugin instance under basePluginName. It
 * then stores every ItemInfo but instantiates only those marked preload; the rest are created on
 * first lookup in getPlugin. execute resolves the plugin, answers getPluginVersion itself, and
 * otherwise parses the arguments to JSON and runs the plugin with an ActionCallback holding the
 * callback id. setQueue must run before init or any plugin creation, since each constructor
 * receives the queue's bridge.
 */
package app.network.bridge;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.chaos.library.embedded.BasicPlugin;

import app.network.bridge.engine.NativeBridge;

import java.lang.reflect.InvocationTargetException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginManager2 {

    public String basePluginName = "BasePlugin";

    public String tag = "PluginManager";

    public Context context;

    public Context getContext() {
        return this.context;
    }

    // 插件实例集合
    public LinkedHashMap<String, Plugin2> plugins = new LinkedHashMap<>();
    // 插件信息集合
    public LinkedHashMap<String, ItemInfo> pluginInfos = new LinkedHashMap<>();

    public final void loadPlugin(ItemInfo itemInfo) {
        if (itemInfo == null) {
            return;
        }

        // createPlugin returns null on a reflective failure; nothing is stored then, so each later
        // getPlugin for this name tries to load it again.
        Plugin2 plugin = this.createPlugin(itemInfo.getClassName());
        if (plugin != null) {
            plugins.put(itemInfo.getName(), plugin);
        }
    }

    public final void registerPlugins(List<ItemInfo> list) {
        if (list != null && list.size() > 0) {
            for (ItemInfo info : list) {
                // 加载需要预加载的插件实例
                if (info.isPreload()) {
                    this.loadPlugin(info);
                }

                // Every info is kept, preloaded or not; a repeated name replaces the earlier
                // entry.
                this.pluginInfos.put(info.getName(), info);
            }
        }
    }

    // 构造插件
    public Plugin2 createPlugin(String className) {

        try {
            Plugin2 plugin = null;

            // Needs a public constructor taking (Context, NativeBridge); a class without one ends
            // in NoSuchMethodException and a null result. queue must already be set here.
            plugin = (Plugin2) Class.forName(className).getConstructor(Context.class, NativeBridge.class).newInstance(getContext(), queue.getBridge());

            return plugin;

        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return null;
    }

    // 获取指定插件名字的插件对象
    public Plugin2 getPlugin(String pluginName) {

        if (TextUtils.isEmpty(pluginName)) {
            return null;
        }

        // Creation is lazy: a registered but unloaded name is loaded now, while an unknown name is
        // logged and yields null.
        if (!plugins.containsKey(pluginName)) {
            if (pluginInfos.containsKey(pluginName)) {
                this.loadPlugin(pluginInfos.get(pluginName));
            } else {
                Log.e(tag, "there is no plugin:" + pluginName);
            }

        }

        return plugins.get(pluginName);

    }

    public NativeMessageQueue queue;

    /** The page's handler of the calls that its own plugin passes on; null when it has none. */
    public app.webview.bridge.JsBridgeManager.JsHandler jsHandler;

    public void setQueue(NativeMessageQueue queue) {
        this.queue = queue;
    }

    public NativeMessageQueue getQueue() {
        return this.queue;
    }

    public final String handleInternal(Plugin2 plugin, String action, String args, String callbackId) {

        // Any non-null result here bypasses exec; a plugin whose version is null falls through to
        // exec.
        if ("getPluginVersion".equals(action) && plugin != null) {
            return plugin.getVersion();
        }

        return null;
    }

    public void destroyAll() {
        // Only instances that were actually created are destroyed, and both maps keep their
        // entries.
        for (Map.Entry<String, Plugin2> plugin : plugins.entrySet()) {
            plugin.getValue().destroy();
        }

    }

    public void init(Context context, List<ItemInfo> list) {
        this.context = context;

        // BasicPlugin is stored before the list is registered, so a preloaded list entry named the
        // same as basePluginName replaces it.
        Plugin2 basePlugin = this.createPlugin(BasicPlugin.class.getName());
        if (basePlugin != null) {
            plugins.put(basePluginName, basePlugin);
        }

        this.registerPlugins(list);
    }

    public void sendResult(PluginResult result, String callbackId) {
        queue.sendPluginResult(result, callbackId);
    }

    /**
     * 执行 plugin 对应方法并返回结果
     */
    public String execute(String pluginName, String action, String args, String callbackId) throws JSONException {
        Plugin2 plugin = this.getPlugin(pluginName);

        String result = null;
        if (plugin != null) {
            result = this.handleInternal(plugin, action, args, callbackId);
            if (result != null) {
                return result;
            }

            JSONObject jsonArgs = null;

            ActionCallback actionCallback = new ActionCallback(this);

            try {
                // Empty, "undefined" and "null" strings become an empty object; for example, args
                // "undefined" gives {}.
                if (!TextUtils.isEmpty(args) && !"undefined".equals(args) && !"null".equals(args)) {
                    jsonArgs = new JSONObject(args);
                } else {
                    jsonArgs = new JSONObject();
                }

            } catch (JSONException e) {
                // A malformed or non-object value such as "[1,2]" leaves jsonArgs null, and exec
                // still runs with null.
                Log.e(tag, "check the chaos plugin args plz,args can only be JSONObject Format" + " args:" + args);
            }

            actionCallback.setCallbackId(callbackId);

            result = plugin.exec(action, jsonArgs, actionCallback);

        }

        // The result is null when the plugin name did not resolve, and otherwise whatever exec
        // returned.
        return result;

    }

}
