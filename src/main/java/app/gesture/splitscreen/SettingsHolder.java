package app.gesture.splitscreen;

import android.util.Pair;

import java.util.ArrayList;

/**
 * The shared layout helper the widget popups keep (one per process, under both names the popups
 * read).
 */
public final class SettingsHolder {
    public static final SettingsHolder instance = new SettingsHolder();
    public static final SettingsHolder INSTANCE = instance;

    /**
     * The popups are rebuilt when this differs from the id they were laid out with. Nothing in the
     * app changes it, so only a new screen size rebuilds them.
     */
    public int configId;
    public ArrayList compactPages = new ArrayList();

    /**
     * Lays 4 x 5 pages out on 4 rows for screens too short for 5. An item inside rows 0-3 keeps
     * its cell and a full-height item is cut to 4 rows in place. Any other item reaching row 4
     * moves to the block right of the page (columns 4-7), raised so that it ends on row 3; those
     * items all touched row 4, so their columns never overlap. The pages get copies, so the stored
     * items keep their places. Returns (rows, columns): 4 and 8 when a stored item needs the right
     * block, else 4 and 4.
     */
    public final Pair computeCompactLayout(ArrayList pages, ArrayList items) {
        ArrayList result = new ArrayList();
        for (int i = 0; i < pages.size(); i++) {
            TaskRecord item = new TaskRecord((TaskRecord) pages.get(i));
            if (item.ratioIndex >= 5) {
                item.ratioIndex = 4;
                item.y = 0;
            } else if (item.y + item.ratioIndex > 4) {
                item.x += 4;
                item.y = 4 - item.ratioIndex;
            }
            result.add(item);
        }
        compactPages = result;
        int columns = 4;
        for (int i = 0; i < items.size(); i++) {
            TaskRecord item = (TaskRecord) items.get(i);
            if (item.ratioIndex < 5 && item.y + item.ratioIndex > 4) {
                columns = 8;
            }
        }
        return new Pair(Integer.valueOf(4), Integer.valueOf(columns));
    }

    public final ArrayList getCompactPages() {
        return compactPages;
    }
}
