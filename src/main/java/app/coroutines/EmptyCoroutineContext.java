/*
 * A context with no elements, shared through one instance. Lookups return null. fold returns its
 * initial value untouched. plus hands back the other context, and minusKey returns this.
 */
package app.coroutines;

import kotlin.coroutines.CoroutineContext.Element;
import kotlin.coroutines.CoroutineContext.Key;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class EmptyCoroutineContext implements CoroutineContext, Serializable {
  /**
   * The shared instance.
   */
  public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();

  @Override // app.coroutines.CoroutineContext
  public Element get(Key elementKey) {
    Intrinsics.checkNotNullParameter(elementKey, "key");
    return null;
  }

  @Override // app.coroutines.CoroutineContext
  public Object fold(Object obj, Function2 operation) {
    // There are no elements, so the operation is never invoked.
    return obj;
  }

  public int hashCode() {
    // A constant hash, since this context holds nothing to hash.
    return 0;
  }

  @Override // app.coroutines.CoroutineContext
  public CoroutineContext plus(CoroutineContext coroutineContext) {
    Intrinsics.checkNotNullParameter(coroutineContext, "context");
    // Adding to the empty context gives the other context itself, so empty + c is c, not a copy.
    return coroutineContext;
  }

  @Override // app.coroutines.CoroutineContext
  public CoroutineContext minusKey(Key elementKey) {
    Intrinsics.checkNotNullParameter(elementKey, "key");
    // There is nothing to remove, so the same instance comes back for any key.
    return this;
  }

  public String toString() {
    return "EmptyCoroutineContext";
  }

}
