// Stand-in for the device maker's picker title state androidx.picker.features.composable.title.d (not
// served). Its holders (picker.SelectionState, picker.TitleStateHolder) only keep a reference to it and
// call no member, so it has none.
package androidx.picker.features.composable.title;

public class d {
}
