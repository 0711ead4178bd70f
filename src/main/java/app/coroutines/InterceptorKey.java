/*
 * A key with no members and one shared instance, compared by identity.
 */
package app.coroutines;

public final class InterceptorKey implements kotlin.coroutines.CoroutineContext.Key {
  public static final InterceptorKey KEY = new InterceptorKey();
}
