/*
 * A context element that acts as a one-entry context holding only itself. get answers only for its
 * own key, fold applies the operation once, and plus and minusKey are left to Kotlin's default
 * implementations.
 */
package app.coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.CoroutineContext.Element;
import kotlin.coroutines.CoroutineContext.Key;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractElement implements Element {

  /**
   * Fixed at construction; get and getKey use it to decide whether this element matches a lookup.
   */
  public final Key key;

  @Override // app.coroutines.Element
  public Element get(Key elementKey) {
    Intrinsics.checkNotNullParameter(elementKey, "key");
    // Intrinsics.areEqual is a null-tolerant equals, so two equal key objects match even when they
    // are not the same instance.
    if (Intrinsics.areEqual(getKey(), elementKey)) {
      return this;
    }
    return null;
  }

  @Override // app.coroutines.Element
  public final Key getKey() {
    return this.key;
  }

  public AbstractElement(Key elementKey) {
    this.key = elementKey;
  }

  @Override // app.coroutines.CoroutineContext
  public final Object fold(Object obj, Function2 operation) {
    // With a single element, folding is one call: operation(initial, this).
    return operation.invoke(obj, this);
  }

  @Override // app.coroutines.CoroutineContext
  public final CoroutineContext plus(CoroutineContext coroutineContext) {
    return CoroutineContext.DefaultImpls.plus(this, coroutineContext);
  }

  @Override // app.coroutines.CoroutineContext
  public CoroutineContext minusKey(Key elementKey) {
    return Element.DefaultImpls.minusKey(this, elementKey);
  }
}
