/*
 * Holds one stored analytics event: its type string, timestamp, encoded payload and numeric type
 * code. Constructors either fill every field, use an empty type, or leave everything at its
 * default.
 */
package analytics;

public final class EventRecord {
   public String type;
   public long timestamp;
   public String payload;
   public int typeCode;

   public EventRecord(long timestamp, String payload, int typeCode) {
      this("", timestamp, payload, typeCode);
   }

   public EventRecord(String type, long timestamp, String payload, int typeCode) {
      this.type = type;
      this.timestamp = timestamp;
      this.payload = payload;
      this.typeCode = typeCode;
   }

   public EventRecord() {
   }
}
