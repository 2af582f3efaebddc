/*
 * Supplies the Pangolin app key through an abstract configuration whose concrete class is loaded
 * by name at runtime. getInstance creates one shared instance lazily, using double-checked locking
 * on mLock, and later calls return that same object.
 */
package org.lorvaria.mediation.pangolin;

import androidx.annotation.CheckResult;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Preconditions;

import app.camera.core.StringDecoder;

@Keep
public abstract class PangolinConfiguration {

    @CheckResult
    @Keep
    @NonNull
    public abstract String getAppKey();

    public static final String IMPL_CLASS_QUALIFIED_NAME = StringDecoder.decode("DhheexkTC10wQwkfVT5DAgVXMwQGH0s0GQgFV3sEDBpVez0ABF46AQgEejoDBwNeIB8AHlA6AygHSTk=");


    public static final String PARENT_CLASS_QUALIFIED_NAME = StringDecoder.decode("DhheewUUBlJ7AAQOUDQZCAVXex0ABF46AQgEFwUMDw1WOQQPKVY7CwgNTCcMFQNWOw==");

    /**
     * Volatile so that a thread which skips the lock at the first null check still sees a fully
     * built instance.
     */
    @Nullable
    public static volatile PangolinConfiguration sPangolinConfiguration;

    @NonNull
    public static final Object mLock = new Object();

    /**
     * Gets the instance of PangolinConfiguration.
     */
    @Keep
    @NonNull
    public static PangolinConfiguration getInstance() {
        if (sPangolinConfiguration == null) {
            synchronized (mLock) {
                // Checked again inside the lock so that two threads which both saw null create
                // only one instance.
                if (sPangolinConfiguration == null) {
                    try {
                        // The implementation class is looked up by name at runtime
                        Object obj = Class.forName(IMPL_CLASS_QUALIFIED_NAME).newInstance();

                        // A wrong type throws IllegalArgumentException, which the catch does not
                        // list, so it propagates unwrapped and the field stays null.
                        Preconditions.checkArgument(obj instanceof PangolinConfiguration,
                                StringDecoder.decode("DhheexkTC10wQwkfVT5DAgVXMwQGH0s0GQgFV3sEDBpVez0ABF46AQgEejoDBwNeIB8AHlA6AygHSTkEEkp3GjlBA1cmGQAEWjBNDgwZOh8GRFEgAQpEVDAJCAtNPAIPREk0AwYFVTwDTzpYOwoOBlA7Lg4EXzwKFBhYIQQOBA=="));

                        sPangolinConfiguration = (PangolinConfiguration) obj;
                    } catch (ClassNotFoundException
                            | IllegalAccessException
                            | InstantiationException exception) {
                        // Reflection failures, such as a missing class or no accessible no-arg
                        // constructor, are rethrown unchecked.
                        throw new RuntimeException(exception);
                    }
                }
            }
        }

        return sPangolinConfiguration;
    }
}
