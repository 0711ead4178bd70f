/*
 * Holds four frame specs as an immutable value whose equality, hash and string form cover all
 * four, with null allowed in each.
 */
package picker.composable;

import kotlin.jvm.internal.Intrinsics;

public final class ComposableTypeImpl implements ComposableType {
    public final FrameSpec leftFrame;
    public final FrameSpec iconFrame;
    public final FrameSpec titleFrame;
    public final FrameSpec widgetFrame;

    /**
     * Arguments go in as left, icon, title, widget, which differs from the getter order in
     * ComposableType.
     */
    public ComposableTypeImpl(
            FrameSpec frameSpec,
            FrameSpec frameSpec2,
            FrameSpec frameSpec3,
            FrameSpec frameSpec4) {
        this.leftFrame = frameSpec;
        this.iconFrame = frameSpec2;
        this.titleFrame = frameSpec3;
        this.widgetFrame = frameSpec4;
    }

    @Override
    public final FrameSpec getLeftFrame() {
        return this.leftFrame;
    }

    @Override
    public final FrameSpec getWidgetFrame() {
        return this.widgetFrame;
    }

    @Override
    public final FrameSpec getIconFrame() {
        return this.iconFrame;
    }

    @Override
    public final FrameSpec getTitleFrame() {
        return this.titleFrame;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only another ComposableTypeImpl can be equal; ComposableTypes.equalsComposableType
        // compares any two implementations through their getters instead.
        if (!(obj instanceof ComposableTypeImpl)) {
            return false;
        }
        ComposableTypeImpl composableTypeImpl = (ComposableTypeImpl) obj;
        if (!Intrinsics.areEqual(this.leftFrame, composableTypeImpl.leftFrame)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.iconFrame, composableTypeImpl.iconFrame)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.titleFrame, composableTypeImpl.titleFrame)) {
            return false;
        }
        return Intrinsics.areEqual(this.widgetFrame, composableTypeImpl.widgetFrame);
    }

    @Override
    public final int hashCode() {
        FrameSpec frameSpec = this.leftFrame;
        // Each null frame counts as 0 and the result is ((left*31 + icon)*31 + title)*31 + widget;
        // frame hashes 1, 2, 3, 4 give 31810, and larger values wrap around in int arithmetic.
        int hashCode = (frameSpec == null ? 0 : frameSpec.hashCode()) * 31;
        FrameSpec frameSpec2 = this.iconFrame;
        int hashCode2 =
                (hashCode + (frameSpec2 == null ? 0 : frameSpec2.hashCode())) * 31;
        FrameSpec frameSpec3 = this.titleFrame;
        int hashCode3 =
                (hashCode2 + (frameSpec3 == null ? 0 : frameSpec3.hashCode())) * 31;
        FrameSpec frameSpec4 = this.widgetFrame;
        return hashCode3 + (frameSpec4 != null ? frameSpec4.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Prints the frames in constructor order, using each FrameSpec's own toString or null.
        return "ComposableTypeImpl(leftFrame="
                + this.leftFrame
                + ", iconFrame="
                + this.iconFrame
                + ", titleFrame="
                + this.titleFrame
                + ", widgetFrame="
                + this.widgetFrame
                + ")";
    }
}
