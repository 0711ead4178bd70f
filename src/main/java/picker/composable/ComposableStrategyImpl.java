/*
 * Gives a picker the four frame-spec lists and chooses a ComposableType for each view-data item.
 * The lists are built once per instance, so each getter hands back the same list on every call.
 * selectComposableType dispatches on the concrete view-data class, and for s2.c_2 also on the
 * AppEntry's user id and whether it has a badge.
 */
package picker.composable;

import androidx.picker.features.composable.ComposableStrategy;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import settings.apps.AppEntry;

public class ComposableStrategyImpl implements ComposableStrategy {
    private final List<FrameSpec> leftFrameList =
            z7.c_2.l(j2.a_2.values());
    private final List<FrameSpec> iconFrameList =
            z7.c_2.l(i2.a_2.values());
    private final List<FrameSpec> titleFrameList =
            z7.c_2.l(
                    androidx.picker.features.composable.title.e_2.values());
    private final List<FrameSpec> widgetFrameList =
            z7.c_2.l(
                    androidx.picker.features.composable.widget.e_2.values());

    @Override
    public List<FrameSpec> getIconFrameList() {
        return this.iconFrameList;
    }

    @Override
    public List<FrameSpec> getLeftFrameList() {
        return this.leftFrameList;
    }

    @Override
    public List<FrameSpec> getTitleFrameList() {
        return this.titleFrameList;
    }

    @Override
    public List getWidgetFrameList() {
        return this.widgetFrameList;
    }

    @Override
    public ComposableType selectComposableType(s2.h_2 viewData) {
        Intrinsics.checkNotNullParameter(viewData, "viewData");
        if (viewData instanceof s2.a_2) {
            return SearchFilterCallback.AllSwitch;
        }
        if (viewData instanceof s2.e_2) {
            return SearchFilterCallback.GroupTitle;
        }
        if (viewData instanceof s2.c_2) {
            AppEntry appEntry = ((s2.c_2) viewData).a;
            // User id 2 gives a check box, 4 a radio, 5 a switch and any other id text only; for 2
            // and 4 a non-null badge picks the Action variant, so id 4 with a badge yields
            // RadioAction.
            int userId = appEntry.getUserId();
            if (userId != 2) {
                if (userId != 4) {
                    return userId != 5
                            ? SearchFilterCallback.TextOnly
                            : SearchFilterCallback.Switch;
                }
                return appEntry.getBadge() != null
                        ? SearchFilterCallback.RadioAction
                        : SearchFilterCallback.Radio;
            }
            return appEntry.getBadge() != null
                    ? SearchFilterCallback.CheckBoxAction
                    : SearchFilterCallback.CheckBox;
        }
        // Any other view-data class yields null, which callers must handle.
        return null;
    }
}
