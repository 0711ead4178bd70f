/*
 * Two-argument callback that returns an untyped result, usable wherever a Kotlin function type is
 * expected.
 */
package callbacks;

import kotlin.Function;

public interface BinaryOperation extends Function<Object> {
   Object apply(Object first, Object second);
}
