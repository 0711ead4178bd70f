/*
 * Pairs each of three frame kinds with the dimension resource for its start padding, which callers
 * read through resId.
 */
package picker.composable;

import com.samsung.android.tornetra.R;

public enum FramePaddingType {
    IconFramePadding(R.dimen.picker_app_list_icon_padding_start),
    LeftFramePadding(R.dimen.picker_app_list_radio_padding_start),
    TitleFramePadding(R.dimen.picker_app_list_text_only_padding_start);

    public static final ComposableTypes utils = new ComposableTypes();
    public final int resId;

    FramePaddingType(int i) {
        this.resId = i;
    }
}
