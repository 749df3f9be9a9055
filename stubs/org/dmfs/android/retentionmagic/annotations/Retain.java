package org.dmfs.android.retentionmagic.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Replacement for retention-magic's annotation: marks a field that FragmentActivity keeps across
 * restarts, and with permanent = true in the preferences named classNS.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Retain {
	String classNS() default "";

	boolean permanent() default false;
}
