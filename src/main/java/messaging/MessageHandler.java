package messaging;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.samsung.android.tornetra.SGPService;

import app.gesture.controller.PrivoRaController;

/**
 * Handler behind the service's Messenger binder (SGPService.messengerBinder). The system side
 * that binds to the service hands over its own Messenger as replyTo; the running controller keeps
 * it to send touchable regions (what 2) and the unbind notice (what 3).
 */
public final class MessageHandler extends Handler {
    public final SGPService service;

    public MessageHandler(SGPService service) {
        super(Looper.getMainLooper());
        this.service = service;
    }

    @Override
    public final void handleMessage(Message message) {
        PrivoRaController controller = this.service.controller;
        Log.i("SGPService", "handleMessage() what=" + message.what + ", replyTo=" + message.replyTo + ", cont=" + controller);
        if (controller != null && message.replyTo != null) {
            controller.setSystemUIMessenger(message.replyTo);
        }
    }
}
