/*
 * A Handler.Callback that acts only on messages whose what is 0.
 */
package app.handler;

import android.os.Handler;
import android.os.Message;

import app.accessibility.compat.CollectionInfoCompat;

public final class CallbackHandler implements Handler.Callback {
    public final CollectionInfoCompat target;

    public CallbackHandler(CollectionInfoCompat target) {
        this.target = target;
    }

    @Override
    public final boolean handleMessage(Message message) {
        // Returning false for any other message lets the Handler's own handleMessage deal with it.
        if (message.what != 0) {
            return false;
        }
        CollectionInfoCompat target = this.target;
        if (message.obj == null) {
            synchronized (target.info) {
                throw null;
            }
        } else {
            throw new ClassCastException();
        }
    }
}
