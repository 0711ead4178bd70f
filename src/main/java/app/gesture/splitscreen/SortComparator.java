/*
 * Compares objects in one of three ways, chosen by kind at construction, and callers must pass
 * objects of the matching type or the casts fail. Kind 0 orders TaskRecords by y, then x,
 * ascending. Kind 1 orders them by stageType, then ratioIndex, descending, because the arguments
 * are swapped. Any other kind orders byte arrays by length, then by the first differing byte as a
 * signed value, so 0x80 sorts before 0x01.
 */
package app.gesture.splitscreen;

import java.util.Comparator;

public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        switch (kind) {
            case 0:
                TaskRecord rec1 = (TaskRecord)first;
                TaskRecord rec2 = (TaskRecord)second;
                int result = Integer.compare(rec1.y, rec2.y);
                if (rec1.y == rec2.y) {
                    result = Integer.compare(rec1.x, rec2.x);
                }
                return result;

            case 1:
                TaskRecord rec3 = (TaskRecord)first;
                TaskRecord rec4 = (TaskRecord)second;
                int result2 = Integer.compare(rec4.stageType, rec3.stageType);
                if (rec3.stageType == rec4.stageType) {
                    result2 = Integer.compare(rec4.ratioIndex, rec3.ratioIndex);
                }
                return result2;

            default:
                // Shorter arrays first, then byte by byte.
                byte[] byteArr1 = (byte[])first;
                byte[] byteArr2 = (byte[])second;
                if (byteArr1.length == byteArr2.length) {
                    for (int i = 0; i < byteArr1.length; i++) {
                        byte left = byteArr1[i];
                        byte right = byteArr2[i];
                        if (left != right) {
                            // Subtracting two bytes cannot overflow an int, since each lies in
                            // -128..127.
                            return left - right;
                        }
                    }
                    return 0;
                }
                return byteArr1.length - byteArr2.length;
        }
    }
}
