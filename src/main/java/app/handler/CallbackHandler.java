package app.handler;

import android.os.Handler;
import android.os.Message;

public final class CallbackHandler implements Handler.Callback {
    public final c1.d target;

    public CallbackHandler(c1.d target) {
        this.target = target;
    }

    @Override
    public final boolean handleMessage(Message message) {
        // Only message code 0 is handled here. Returning false passes other codes to the Handler's
        // own handleMessage.
        if (message.what != 0) {
            return false;
        }
        c1.d target = this.target;
        if (message.obj == null) {
            synchronized (target.a) {
                throw null;
            }
        } else {
            throw new ClassCastException();
        }
    }
}
