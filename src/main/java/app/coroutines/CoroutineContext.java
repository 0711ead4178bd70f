package app.coroutines;

import callbacks.p_2;

public interface CoroutineContext {

  /**
   * Returns null when no element has this key, as the empty context does.
   */
  Element get(ElementKey key);

  Object fold(Object initial, p_2 operation);

  CoroutineContext plus(CoroutineContext context);

  /**
   * Returns this context without the element under the key.
   */
  CoroutineContext minusKey(ElementKey key);
}
