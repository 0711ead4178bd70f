package coroutine.handler;

import app.coroutines.AbstractElement;
import app.coroutines.Element;

import jobs.ContinuationKey;

public final class DefaultHandler extends AbstractElement implements Element {
    /**
     * Volatile, so writes are seen across threads. It starts out referring to this handler itself.
     */
    private volatile Object _preHandler = this;

    public DefaultHandler() {
        super(ContinuationKey.KEY);
    }
}
