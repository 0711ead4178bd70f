package app.coroutines;

import callbacks.p_2;

/**
 * Type 0 joins elements into comma-separated text; any other type merges an element into an
 * accumulated context.
 */
public final class FoldOperation implements p_2 {

  public final int type;

  public FoldOperation(final int i) {
    this.type = i;
  }

  @Override
  public final Object c(Object object, Object object1) {
    switch (this.type) {
      case 0:
        final String acc = (String) object;
        final Element element = (Element) object1;
        k8.h_2.e(acc, "acc");
        k8.h_2.e(element, "element");
        // E.g. "" with A gives "A", then B gives "A, B".
        return acc.length() == 0
          ? element.toString()
          : acc + ", " + element;
      default:
        final CoroutineContext acc2 = (CoroutineContext) object;
        Element element2 = (Element) object1;
        CoroutineContext result = element2;
        k8.h_2.e(acc2, "acc");
        k8.h_2.e(result, "element");
        // Dropping the same key first lets the newer element replace the older one.
        CoroutineContext remaining = acc2.minusKey(element2.getKey());
        EmptyCoroutineContext emptyCoroutineContext = EmptyCoroutineContext.INSTANCE;
        // If nothing else remains, the element alone is the result.
        if (remaining != emptyCoroutineContext) {
          // Keep the interceptor outermost in the combined context
          InterceptorKey interceptorKey = InterceptorKey.KEY;
          ContextElement interceptor = (ContextElement) remaining.get(interceptorKey);
          if (interceptor == null) {
            result = new CombinedContext(element2, remaining);
          } else {
            CoroutineContext left = remaining.minusKey(interceptorKey);
            if (left == emptyCoroutineContext) {
              result = new CombinedContext(interceptor, result);
            } else {
              // E.g. remaining {X, interceptor} with E gives Combined(interceptor, Combined(E,
              // X)).
              result = new CombinedContext(interceptor, new CombinedContext(element2, left));
            }
          }
        }
        return result;
    }
  }
}
