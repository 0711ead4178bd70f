/*
 * Gson type adapter for the java.sql date types, with kind choosing the type. Kind 0 reads and
 * writes java.sql.Date as text in the pattern MMM d, yyyy. Kind 1 does the same for java.sql.Time
 * in the 12-hour pattern hh:mm:ss a. Kind 2 wraps a delegate adapter for java.util.Date and
 * converts its values to Timestamp. The static factories create these adapters for matching types,
 * and JSON null maps to Java null in both directions.
 */
package sqltypes;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;

public final class SqlTypeAdapter extends TypeAdapter {
    public static final SqlTypeAdapterFactory dateFactory;
    public static final SqlTypeAdapterFactory timeFactory;
    public static final SqlTypeAdapterFactory timestampFactory;
    public final int kind;
    /**
     * Holds a SimpleDateFormat for kinds 0 and 1 and the delegate TypeAdapter for kind 2; the
     * methods cast it according to kind.
     */
    public final Object format;

    static {
        dateFactory = new SqlTypeAdapterFactory(0);
        timeFactory = new SqlTypeAdapterFactory(1);
        timestampFactory = new SqlTypeAdapterFactory(2);
    }

    /**
     * Kind 1 gets the time pattern and every other value gets the date pattern. The formatter uses
     * the default locale and time zone, so the same text can parse differently on differently
     * configured devices.
     */
    public SqlTypeAdapter(int i) {
        this.kind = i;
        switch (i) {
            case 1:
                this.format = new SimpleDateFormat("hh:mm:ss a");
                return;
            default:
                this.format = new SimpleDateFormat("MMM d, yyyy");
                return;
        }
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        switch (this.kind) {
            case 0:
                // The adapter is locked because SimpleDateFormat keeps mutable state and is not
                // safe for concurrent use. Calling nextNull consumes the JSON null so the reader
                // moves past it.
                synchronized (this) {
                    if (reader.peek() == JsonToken.NULL) {
                        reader.nextNull();
                        return null;
                    }
                    try {
                        Date date = new Date(((SimpleDateFormat) this.format).parse(reader.nextString()).getTime());
                        return date;
                    } catch (ParseException e) {
                        // Text that does not match the pattern, such as a bare number, surfaces as
                        // a Gson syntax error.
                        throw new JsonSyntaxException(e);
                    }
                }
            case 1:
                synchronized (this) {
                    if (reader.peek() == JsonToken.NULL) {
                        reader.nextNull();
                        return null;
                    }
                    try {
                        java.util.Date parse = ((SimpleDateFormat) this.format).parse(reader.nextString());
                        return new Time(parse.getTime());
                    } catch (ParseException e) {
                        throw new JsonSyntaxException(e);
                    }
                }
            default:
                // The delegate handles JSON null and the text format. Only the millisecond value
                // reaches the Timestamp, so the result holds whole milliseconds.
                java.util.Date date2 = (java.util.Date) ((TypeAdapter) this.format).read(reader);
                if (date2 != null) {
                    return new Timestamp(date2.getTime());
                }
                return null;
        }
    }

    @Override
    public final void write(JsonWriter writer, Object obj) throws IOException {
        String format;
        String format2;
        switch (this.kind) {
            case 0:
                Date date = (Date) obj;
                synchronized (this) {
                    if (date == null) {
                        format2 = null;
                    } else {
                        format2 = ((SimpleDateFormat) this.format).format(date);
                    }
                    // A null string makes JsonWriter emit a JSON null, so a null date round-trips
                    // to null.
                    writer.value(format2);
                }
                return;
            case 1:
                Time time = (Time) obj;
                synchronized (this) {
                    if (time == null) {
                        format = null;
                    } else {
                        format = ((SimpleDateFormat) this.format).format(time);
                    }
                    writer.value(format);
                }
                return;
            default:
                ((TypeAdapter) this.format).write(writer, (Timestamp) obj);
                return;
        }
    }

    public SqlTypeAdapter(TypeAdapter delegate) {
        this.kind = 2;
        this.format = delegate;
    }
}
