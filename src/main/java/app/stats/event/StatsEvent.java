/*
 * Carries one analytics event as public final fields filled once from a mutable builder. Callers
 * chain the builder's setters, each of which returns the same builder, then call build, which
 * hands the builder to the constructor. The constructor reads each field through the builder's
 * static accessors. Any field never set stays null in the event.
 */
package app.stats.event;

/**
 * Fields are assigned only in the constructor, so the references never change after build; the
 * params array is stored as given, though, so later writes into that array show through getParams.
 */
public class StatsEvent {
    public final String name;
    public final String eventType;
    public final String[] params;
    public final String category;
    public final String pageName;

    /**
     * Copies the builder's current values at this moment, so setter calls made on the same builder
     * afterwards affect only events built later.
     */
    public StatsEvent(EventBuilder builder) {
        name = EventBuilder.getName(builder);
        eventType = EventBuilder.getEventType(builder);
        params = EventBuilder.getParams(builder);
        EventBuilder.getValues(builder);
        category = EventBuilder.getCategory(builder);
        pageName = EventBuilder.getPageName(builder);
        EventBuilder.getExtra(builder);
        EventBuilder.getLabel(builder);
    }

    public String getEventType() {
        return eventType;
    }

    public String getName() {
        return name;
    }

    public String[] getParams() {
        return params;
    }

    public String getPageName() {
        return pageName;
    }

    public String getCategory() {
        return category;
    }

    /**
     * Each setter overwrites the previous value and returns this so calls can chain; one builder
     * can produce several events, each taking the values current at its build call.
     */
    public static class EventBuilder {
        public String eventType;
        public String[] params;
        public String[] values;
        public String extra;
        public String label;
        public String name;
        public String category;
        public String pageName;

        public EventBuilder setCategory(String category) {
            this.category = category;
            return this;
        }

        public EventBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public EventBuilder setValues(String[] values) {
            this.values = values;
            return this;
        }

        public EventBuilder setLabel(String label) {
            this.label = label;
            return this;
        }

        public EventBuilder setEventType(String eventType) {
            this.eventType = eventType;
            return this;
        }

        public EventBuilder setParams(String[] params) {
            this.params = params;
            return this;
        }

        public EventBuilder setPageName(String pageName) {
            this.pageName = pageName;
            return this;
        }

        /**
         * Builds a new event on each call; nothing is checked, so a builder with no setters called
         * yields an event whose fields are all null.
         */
        public StatsEvent build() {
            return new StatsEvent(this);
        }

        /**
         * These static accessors take the builder as an argument and are what the constructor uses
         * to read its fields.
         */
        public static String getPageName(EventBuilder builder) {
            return builder.pageName;
        }

        public static String getLabel(EventBuilder builder) {
            return builder.label;
        }

        public static String getName(EventBuilder builder) {
            return builder.name;
        }

        public static String getEventType(EventBuilder builder) {
            return builder.eventType;
        }

        public static String[] getValues(EventBuilder builder) {
            return builder.values;
        }

        public static String getExtra(EventBuilder builder) {
            return builder.extra;
        }

        public static String getCategory(EventBuilder builder) {
            return builder.category;
        }

        public static String[] getParams(EventBuilder builder) {
            return builder.params;
        }
    }
}
