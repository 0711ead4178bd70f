package sqltypes;

import java.sql.Timestamp;
import java.util.Date;

import com.google.gson.internal.bind.DefaultDateTypeAdapter;

/**
 * The date type SqlTypes keeps for a java.sql class: kind 0 turns a parsed date into a
 * java.sql.Date, kind 1 into a Timestamp, with the same milliseconds.
 */
public final class CursorAdapterBase extends DefaultDateTypeAdapter.DateType {
    public final int kind;

    public CursorAdapterBase(int kind, Class dateClass) {
        super(dateClass);
        this.kind = kind;
    }

    @Override
    protected Date deserialize(Date date) {
        if (this.kind == 0) {
            return new java.sql.Date(date.getTime());
        }
        return new Timestamp(date.getTime());
    }
}
