// Stand-in for the device maker's picker property androidx.picker.features.observable.ObservableProperty
// (not served): one value of a picker row. The maker's property also tells the rows bound to it; no row
// binds to this stand-in, so setting the value, told or silent, only stores it.
package androidx.picker.features.observable;

public class ObservableProperty<T> {
    private T value;

    public ObservableProperty(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    /** Sets the value. */
    public void setValue(T value) {
        this.value = value;
    }

    /** Sets the value without telling bound rows (named as the picker's internal member). */
    public void setValueSilence$picker_app_release(T value) {
        this.value = value;
    }
}
