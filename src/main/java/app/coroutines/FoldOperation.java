/*
 * A two-argument function used as a fold step over context elements, chosen by type. Type 0 joins
 * the elements into a comma-separated string. Any other type adds one element to an accumulated
 * context. It replaces any element with the same key and places a continuation interceptor found
 * in the rest last.
 */
package app.coroutines;

import kotlin.coroutines.CombinedContext;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.CoroutineContext.Element;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class FoldOperation implements Function2 {

  /**
   * 0 selects string joining; every other value selects context merging.
   */
  public final int type;

  public FoldOperation(final int i) {
    this.type = i;
  }

  @Override
  public final Object invoke(Object object, Object object1) {
    switch (this.type) {
      case 0:
        final String acc = (String) object;
        final Element element = (Element) object1;
        Intrinsics.checkNotNullParameter(acc, "acc");
        Intrinsics.checkNotNullParameter(element, "element");
        // Example: "" and A give "A"; then "A" and B give "A, B".
        return acc.length() == 0
          ? element.toString()
          : acc + ", " + element;
      default:
        final CoroutineContext acc2 = (CoroutineContext) object;
        Element element2 = (Element) object1;
        CoroutineContext result = element2;
        Intrinsics.checkNotNullParameter(acc2, "acc");
        Intrinsics.checkNotNullParameter(result, "element");
        // Dropping the element's own key first means the new element replaces an older one with
        // that key rather than sitting beside it.
        CoroutineContext remaining = acc2.minusKey(element2.getKey());
        EmptyCoroutineContext emptyCoroutineContext = EmptyCoroutineContext.INSTANCE;
        // When nothing is left, the element alone is the result.
        if (remaining != emptyCoroutineContext) {
          // Keep the interceptor outermost in the combined context
          ContinuationInterceptor.Key interceptorKey = ContinuationInterceptor.Key;
          ContinuationInterceptor interceptor = (ContinuationInterceptor) remaining.get(interceptorKey);
          if (interceptor == null) {
            // With no interceptor present, the element is appended to what remains.
            result = new CombinedContext(remaining, element2);
          } else {
            CoroutineContext left = remaining.minusKey(interceptorKey);
            if (left == emptyCoroutineContext) {
              // Example: if remaining held only an interceptor I, the result is
              // CombinedContext(element, I).
              result = new CombinedContext(result, interceptor);
            } else {
              result = new CombinedContext(new CombinedContext(left, element2), interceptor);
            }
          }
        }
        return result;
    }
  }
}
