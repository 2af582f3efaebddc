/*
 * Exposes ad settings held in a mutable Builder through the AdItem interface and a few extra
 * getters. Each getter reads one builder field at call time through a static accessor. Nothing is
 * copied, so changes made to the builder after build() show up in the adapter. Several interface
 * methods read fields with different names; for example, getAdCount returns limit and isExpired
 * returns hidden.
 */
package adapter.loader;

import ads.model.AdItem;
import app.mediation.adapter.AdapterRegistry;
import androidx.annotation.Nullable;

public class AdConfigAdapter implements AdItem {
    
    /**
     * This field is public and non-final, so the backing builder can be replaced. If it is null,
     * every getter throws NullPointerException.
     */
    public Builder builder;

    
    public AdConfigAdapter(Builder builder) {
        this.builder = builder;
    }

    @Override
    public int getAdCount() {
        // Returns limit, which defaults to 1 and is also what setCount writes.
        return Builder.getLimit(builder);
    }

    @Override
    public boolean isExpired() {
        // Reads hidden, which stays false unless assigned directly, because it has no fluent
        // setter.
        return Builder.isHidden(builder);
    }
    
    @Override
    public boolean isSupportDeepLink() {
        // Backed by enabled, which defaults to true.
        return Builder.isEnabled(builder);
    }

    @Override
    @Nullable
    public String getPlacementId() {
        return Builder.getTitle(builder);
    }

    @Override
    public long getExpireTime() {
        // Returns timeout unchanged: 20000 unless setTimeout or a direct assignment replaces it.
        return Builder.getTimeout(builder);
    }

    @Override
    public long getLoadTime() {
        // startTime has no default and no setter, so it is 0 until assigned.
        return Builder.getStartTime(builder);
    }

    @Override
    public int getPriority() {
        // Priority comes from the builder's priority field.
        return builder.priority;
    }

    @Override
    public AdapterRegistry getAdapterRegistry() {
        return Builder.getRequest(builder);
    }

    @Override
    public boolean isLoaded() {
        return Builder.isVisible(builder);
    }

    public int getOffset() {
        return Builder.getOffset(builder);
    }
    
    public int getColumns() {
        return Builder.getColumns(builder);
    }

    public int getIndex() {
        return Builder.getIndex(builder);
    }

    public int getCount() {
        // Returns position, not limit, so it can differ from getAdCount.
        return Builder.getPosition(builder);
    }
    
    public boolean isActive() {
        return Builder.isPreload(builder);
    }
    
    /**
     * Only offset, limit, priority and timeout have fluent setters; the other public fields are
     * assigned directly.
     */
    public static final class Builder {


        @Nullable
        public  String title;
        public AdapterRegistry request;
        public boolean visible;
        public int columns;
        public boolean hidden = false;
        public long timeout = 20000;
        public long startTime;
        public boolean enabled = true;

        public int limit = 1;

        public int index = 0;

        public int position = 0;

        public int offset = 0;

        public boolean preload = false;
        public int priority;

        /**
         * The registry is the only value supplied up front; every other field keeps its default.
         */
        public Builder(AdapterRegistry request){
            this.request = request;
        }

        public static long getStartTime(Builder builder){
            return builder.startTime;
        }
        
        public static int getColumns(Builder builder){
            return builder.columns;
        }

        public static int getOffset(Builder builder){
            return builder.offset;
        }

        public static long getTimeout(Builder builder){
            return builder.timeout;
        }

        public static String getTitle(Builder builder){
            return builder.title;
        }
        
        public static AdapterRegistry getRequest(Builder builder){
            return builder.request;
        }

        public static boolean isEnabled(Builder builder){
            return builder.enabled;
        }

        public static boolean isHidden(Builder builder){
            return builder.hidden;
        }

        public static boolean isVisible(Builder builder){
            return builder.visible;
        }

        public static int getIndex(Builder builder){
            return builder.index;
        }

        public static int getLimit(Builder builder){
            return builder.limit;
        }

        public static boolean isPreload(Builder builder){
            return builder.preload;
        }

        public static int getPosition(Builder builder){
            return builder.position;
        }


        public final Builder offset(int offset) {
            this.offset = offset;
            return this;
        }

        public final Builder limit(int limit) {
            this.limit = limit;
            return this;
        }

        /**
         * This is an alias for limit: setCount(3) sets limit to 3, which getAdCount then returns.
         */
        public final Builder setCount(int count) {
            return limit(count);
        }

        public final Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public final Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }
        

        /**
         * Passes this builder rather than a snapshot, so adapters built from one builder share its
         * state.
         */
        public final AdConfigAdapter build(){
            return new AdConfigAdapter(this);
        }

        
    }
}
