// Stand-in for the device maker's picker selection item androidx.picker.loader.select.SelectableItem
// (not served): the selected state of one picker entry. The maker's item also tells the rows bound to
// it; no row binds to this stand-in, so setting the value, told or silent, only stores it.
package androidx.picker.loader.select;

public class SelectableItem {
    private Boolean value = Boolean.FALSE;

    /** Sets the selected state. */
    public void setValue(Boolean value) {
        this.value = value;
    }

    /** Sets the selected state without telling bound rows (named as the picker's internal member). */
    public void setValueSilence$picker_app_release(Boolean value) {
        this.value = value;
    }
}
