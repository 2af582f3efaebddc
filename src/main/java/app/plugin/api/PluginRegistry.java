/*
 * Holds one shared instance of each plugin service in public static fields. The getters and
 * setters on INSTANCE read and write those same statics, so any setter replaces the service for
 * every reader, and each getter returns null until its field is assigned.
 */
package app.plugin.api;

public final class PluginRegistry {
    public static StringValidator validator;
    public static EventDispatcher dispatcher;
    public static MessageSink messageSink;
    public static FlagSupplier flagSupplier;
    public static SeekBarAdjuster shareFactory;

    /**
     * Eager singleton whose accessors touch only static fields, so all calls through it share one
     * state.
     */
    public static final PluginRegistry INSTANCE = new PluginRegistry();

    public final StringValidator getValidator() {
        return validator;
    }

    public final void setValidator(StringValidator validator) {
        // The class name is needed because the parameter shadows the static field; a bare
        // assignment would only change the parameter.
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

    public final SeekBarAdjuster getShareFactory() {
        return shareFactory;
    }

    public final void setShareFactory(SeekBarAdjuster factory) {
        shareFactory = factory;
    }

    public final FlagSupplier getFlagSupplier() {
        return flagSupplier;
    }

    public final void setFlagSupplier(FlagSupplier supplier) {
        flagSupplier = supplier;
    }
}
