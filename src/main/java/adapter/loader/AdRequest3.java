package adapter.loader;

import android.text.TextUtils;

public class AdRequest3 {

    public interface Condition{
        boolean check();
    }

    public static final class Builder {
        public boolean enabled;
        public String tag;
        public boolean debug;
        public Condition condition;

        public Builder() {
            enabled = true;
            debug = false;
        }

        public final AdRequest3 build() {
            return new AdRequest3(this);
        }

        public final Builder setCondition(Condition condition) {
            this.condition = condition;
            return this;
        }

        // the flag is not stored
        public final Builder setDebug(boolean debug) {
            return this;
        }

        // the count is not stored
        public final Builder setRetryCount(int retryCount) {
            return this;
        }

        public static String getTag(Builder builder) {
            return builder.tag;
        }

        public static boolean isEnabled(Builder builder) {
            return builder.enabled;
        }

        public static boolean isDebug(Builder builder) {
            return builder.debug;
        }

        public static Condition getCondition(Builder builder) {
            return builder.condition;
        }


    }

    public Builder builder;

    public AdRequest3(Builder builder){
        this.builder = builder;
    }


    public String getTag() {
        String tag = Builder.getTag(builder);
        return TextUtils.isEmpty(tag) ? ""  : Builder.getTag(builder);
    }

    public boolean isEnabled() {
        return Builder.isEnabled(builder);
    }

    public boolean isDebug() {
        return Builder.isDebug(builder);
    }

    public boolean meetsCondition() {
        return Builder.getCondition(builder) == null || Builder.getCondition(builder).check();
    }



}
