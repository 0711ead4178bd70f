/*
 * Compares two ComposableType values by their four frames through the getters, so different
 * implementations holding equal frames count as equal; both arguments must be non-null, or the
 * parameter checks throw.
 */
package picker.composable;

import kotlin.jvm.internal.Intrinsics;

public final class ComposableTypes {
    public static boolean equalsComposableType(
            ComposableType composableType, ComposableType other) {
        Intrinsics.checkNotNullParameter(composableType, "<this>");
        Intrinsics.checkNotNullParameter(other, "other");
        // && binds tighter than ||, so the same reference returns true without reading any frame.
        return other == composableType
                || Intrinsics.areEqual(
                                composableType.getLeftFrame(),
                                other.getLeftFrame())
                        && Intrinsics.areEqual(
                                composableType.getIconFrame(),
                                other.getIconFrame())
                        && Intrinsics.areEqual(
                                composableType.getTitleFrame(),
                                other.getTitleFrame())
                        && Intrinsics.areEqual(
                                composableType.getWidgetFrame(),
                                other.getWidgetFrame());
    }
}
