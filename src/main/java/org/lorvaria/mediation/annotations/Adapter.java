package org.lorvaria.mediation.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a mediation adapter; its registrant asks for setup on the thread named by ThreadMode. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Adapter {

    enum ThreadMode {
        MainThread,
        WorkThread
    }
}
