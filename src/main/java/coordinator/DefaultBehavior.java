/*
 * Runtime-retained annotation whose single value is a Behavior subclass, so it can be read by
 * reflection.
 */
package coordinator;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface DefaultBehavior {
    Class<? extends Behavior> value();
}
