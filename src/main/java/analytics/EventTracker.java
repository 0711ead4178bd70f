/*
 * Base for trackers that turn an event map into an EventRecord and pass it to the LogSink.
 * Subclasses supply the priority, the parameters to encode and the send path. track() reads "t"
 * and "ts" from the map, encodes getParams with mode 1, and takes the type code from getTypeCode.
 */
package analytics;

import android.content.Context;

import java.util.Map;

import app.view.ViewUtils;
import app.view.color.ViewColorUtils;
import logging.LogSink;
import tracking.TrackerConfig;

public abstract class EventTracker {
   public final Context appContext;
   public final TrackerConfig settings;
   public final ViewUtils ledger;
   public final LogSink storage;

   public EventTracker(Context context, TrackerConfig listener) {
      appContext = context.getApplicationContext();
      settings = listener;
      ledger = ViewUtils.Companion.getInstance();
      storage = LogSink.getInstance(context, listener);
   }

   public abstract int getPriority(Map event);

   public abstract Map getParams(Map event);

   // 0 when the event was taken
   public abstract int send(Map event);

   // "dl" events map to 1, everything else to 2
   public static int getTypeCode(Map event) {
      return "dl".equals((String) event.get("t")) ? 1 : 2;
   }

   /**
    * Expects "ts" to hold a numeric string; if it is missing or not a number, Long.parseLong
    * throws before anything is inserted.
    */
   public final void track(Map event) {
      EventRecord record = new EventRecord(
              (String) event.get("t"),
              Long.parseLong((String) event.get("ts")),
              ViewColorUtils.Companion.encodeParams(getParams(event), 1),
              getTypeCode(event)
      );
      storage.insert(record);
   }
}
