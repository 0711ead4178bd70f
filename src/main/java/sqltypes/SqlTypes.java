/*
 * Probes once, at class initialization, whether java.sql.Date can be loaded and records the answer
 * in hasSqlTypes. When it can, the static fields receive two CursorAdapterBase instances for Date
 * and Timestamp and the three factories from SqlTypeAdapter. When it cannot, all five fields stay
 * null, so callers must check hasSqlTypes or null before use.
 */
package sqltypes;

import java.sql.Date;
import java.sql.Timestamp;

public abstract class SqlTypes {
    public static SqlTypeAdapterFactory dateAdapterFactory;
    public static final boolean hasSqlTypes;
    public static SqlTypeAdapterFactory timeAdapterFactory;
    public static SqlTypeAdapterFactory timestampAdapterFactory;
    public static CursorAdapterBase dateFactory;
    public static CursorAdapterBase timestampFactory;

    static {
        boolean available;
        CursorAdapterBase cursorAdapterBase;
        CursorAdapterBase cursorAdapterBase2;
        SqlTypeAdapterFactory sqlTypeAdapterFactory;
        SqlTypeAdapterFactory sqlTypeAdapterFactory2;
        SqlTypeAdapterFactory sqlTypeAdapterFactory3;
        try {
            // Only whether the class loads matters; the returned Class is discarded.
            Class.forName("java.sql.Date");
            available = true;
        } catch (ClassNotFoundException unused) {
            available = false;
        }
        hasSqlTypes = available;
        if (available) {
            // The java.sql class literals are evaluated only inside the available branches, so a
            // runtime without the class never reaches them.
            cursorAdapterBase = new CursorAdapterBase(0, Date.class);
        } else {
            cursorAdapterBase = null;
        }
        dateFactory = cursorAdapterBase;
        if (available) {
            cursorAdapterBase2 = new CursorAdapterBase(1, Timestamp.class);
        } else {
            cursorAdapterBase2 = null;
        }
        timestampFactory = cursorAdapterBase2;
        if (available) {
            // Reading these fields initializes SqlTypeAdapter, which builds its factories in its
            // own static block.
            sqlTypeAdapterFactory = SqlTypeAdapter.dateFactory;
        } else {
            sqlTypeAdapterFactory = null;
        }
        dateAdapterFactory = sqlTypeAdapterFactory;
        if (available) {
            sqlTypeAdapterFactory2 = SqlTypeAdapter.timeFactory;
        } else {
            sqlTypeAdapterFactory2 = null;
        }
        timeAdapterFactory = sqlTypeAdapterFactory2;
        if (available) {
            sqlTypeAdapterFactory3 = SqlTypeAdapter.timestampFactory;
        } else {
            sqlTypeAdapterFactory3 = null;
        }
        timestampAdapterFactory = sqlTypeAdapterFactory3;
    }
}
