/*
 * Something that has a coroutine context and can be resumed with a value.
 */
package app.coroutines;

public interface ContextOwner {

  CoroutineContext getContext();

  void resume(Object obj);
}
