/*
 * Maps action names sent from a web page to the objects that run them, and holds five
 * collaborators set from outside. The map is filled once when the class loads, and getHandler
 * looks names up in it. Every collaborator field is static, so its getter and setter act on one
 * process-wide value whichever instance is used.
 */
package app.plugin.api;

import java.util.HashMap;
import java.util.Map;

import app.plugin.bridge.api.handler.AdCache;
import app.plugin.bridge.api.handler.ShareLinkHandler;
import app.plugin.bridge.api.handler.GetReminderValueHandler;
import app.plugin.bridge.api.handler.SaveImageFromUrlHandler;
import app.plugin.bridge.api.handler.SetReminderValueHandler;
import app.plugin.bridge.api.handler.ShareHandler;

public final class PluginRegistry {
    /**
     * Each of these stays null until its setter runs, so a read before that returns null.
     */
    public static StringValidator validator;
    public static EventDispatcher dispatcher;
    public static MessageSink messageSink;
    public static FlagSupplier flagSupplier;
    public static SharePanelFactory shareFactory;

    public static final PluginRegistry INSTANCE = new PluginRegistry();

    /** The app's own actions that a web page calls through the bridge, by the name it calls them. */
    public static final Map<String, PluginBridge> handlers = new HashMap<>();

    static {
        // Keys are matched exactly and case-sensitively; a second put under an existing key would
        // replace that handler.
        handlers.put("share", new ShareHandler());
        handlers.put("shareLink", new ShareLinkHandler());
        handlers.put("addReminder", new app.plugin.bridge.api.handler.AddReminderHandler());
        handlers.put("setReminderValue", new SetReminderValueHandler());
        handlers.put("getReminderValue", new GetReminderValueHandler());
        handlers.put("saveImage", new SaveImageHandler());
        handlers.put("saveImageFromUrl", new SaveImageFromUrlHandler());
        handlers.put("payWithWechat", new AdCache());
        handlers.put("checkCamera", new CameraCheck());
    }

    /** The handler of a page's action; null for an action the app doesn't offer. */
    public final PluginBridge getHandler(String action) {
        // A null action returns null before the map is touched; a name that differs only in case,
        // such as "Share", also yields null.
        return action == null ? null : handlers.get(action);
    }

    public final StringValidator getValidator() {
        return validator;
    }

    public final void setValidator(StringValidator validator) {
        // Assigns the static field through the class name because the parameter shadows it; the
        // new value is seen through every instance.
        PluginRegistry.validator = validator;
    }

    public final EventDispatcher getDispatcher() {
        return dispatcher;
    }

    public final void setDispatcher(EventDispatcher dispatcher) {
        PluginRegistry.dispatcher = dispatcher;
    }

    public final MessageSink getMessageSink() {
        return messageSink;
    }

    public final void setMessageSink(MessageSink sink) {
        messageSink = sink;
    }

    public final SharePanelFactory getShareFactory() {
        return shareFactory;
    }

    public final void setShareFactory(SharePanelFactory factory) {
        shareFactory = factory;
    }

    public final FlagSupplier getFlagSupplier() {
        return flagSupplier;
    }

    public final void setFlagSupplier(FlagSupplier supplier) {
        flagSupplier = supplier;
    }
}
