/*
 * Posted work that finishes the activity held by the given AppPickerGridListener; run ends that
 * activity for every code value, so code does not change the outcome.
 */
package app.settings.ui;

public final class FinishRunnable implements Runnable {

    public final int code;

    public final AppPickerGridListener holder;

    public FinishRunnable(AppPickerGridListener viewHolder, int i) {
        this.code = i;
        this.holder = viewHolder;
    }

    @Override
    public final void run() {
        switch (this.code) {
            case 0:
                this.holder.activity.finish();
                return;
            default:
                this.holder.activity.finish();
                return;
        }
    }
}
