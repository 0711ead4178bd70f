package app.coroutines;

import callbacks.p_2;

/**
 * An element is its own one-entry context: get matches only its key, and fold applies the
 * operation once.
 */
public abstract class AbstractElement implements Element {

  public final ElementKey key;

  @Override // app.coroutines.Element
  public Element get(ElementKey elementKey) {
    k8.h_2.e(elementKey, "key");
    // Returns this only on a key match, otherwise null.
    if (k8.h_2.a(getKey(), elementKey)) {
      return this;
    }
    return null;
  }

  @Override // app.coroutines.Element
  public final ElementKey getKey() {
    return this.key;
  }

  public AbstractElement(ElementKey elementKey) {
    this.key = elementKey;
  }

  @Override // app.coroutines.CoroutineContext
  public final Object fold(Object obj, p_2 operation) {
    return operation.c(obj, this);
  }

  @Override // app.coroutines.CoroutineContext
  public final CoroutineContext plus(CoroutineContext coroutineContext) {
    return j7.b_2.Y(this, coroutineContext);
  }

  @Override // app.coroutines.CoroutineContext
  public CoroutineContext minusKey(ElementKey elementKey) {
    // Left open so subclasses can change how removal works.
    return j7.b_2.U(this, elementKey);
  }
}
