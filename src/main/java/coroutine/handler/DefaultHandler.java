/*
 * Coroutine context element stored under CoroutineExceptionHandler's key, with a volatile field
 * that starts out pointing to the instance itself.
 */
package coroutine.handler;

import app.coroutines.AbstractElement;
import kotlin.coroutines.CoroutineContext.Element;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class DefaultHandler extends AbstractElement implements Element {
    private volatile Object _preHandler = this;

    public DefaultHandler() {
        super(CoroutineExceptionHandler.Key);
    }
}
