/*
 * Builds motion specs from animator resources, storing each ObjectAnimator's property values and
 * timing under its property name. createFromResource loads the resource and passes its animators
 * to createFromAnimators. It returns null when loading fails or yields no animator. Equality and
 * hash use only the timing map, so specs with equal timings but different values compare equal.
 */
package app.motion;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

import androidx.collection.SimpleArrayMap;

public final class MotionSpec {
    /**
     * Keyed by property name, holding PropertyValuesHolder arrays; a later animator with the same
     * property name replaces the earlier entry.
     */
    public final SimpleArrayMap propertyValues = new SimpleArrayMap(0);
    /**
     * Keyed by property name, holding CursorAdapterBase timing objects; same-name entries also
     * replace earlier ones.
     */
    public final SimpleArrayMap timings = new SimpleArrayMap(0);

    public static MotionSpec createFromResource(Context context, int id) {
        try {
            Animator mAnimatorSet = AnimatorInflater.loadAnimator(context, id);
            // Only direct children are passed, so a nested AnimatorSet hits the
            // IllegalArgumentException in createFromAnimators, which the catch below turns into
            // null.
            if (mAnimatorSet instanceof AnimatorSet) {
                return createFromAnimators(((AnimatorSet) mAnimatorSet).getChildAnimations());
            } else if (mAnimatorSet != null) {
                ArrayList arrayList = new ArrayList();
                arrayList.add(mAnimatorSet);
                return createFromAnimators(arrayList);
            } else {
                return null;
            }
        } catch (Exception e) {
            // Any failure is logged with the id in hex and yields null instead of propagating.
            Log.w("MotionSpec", "Can't load animation resource ID #0x" + Integer.toHexString(id), e);
            return null;
        }
    }

    /**
     * Throws on the first animator that is not an ObjectAnimator, discarding the partly filled
     * spec.
     */
    public static MotionSpec createFromAnimators(ArrayList arrayList) {
        MotionSpec mMotionSpec = new MotionSpec();
        int size = arrayList.size();
        for (int index = 0; index < size; index++) {
            Animator animator = (Animator) arrayList.get(index);
            if (animator instanceof ObjectAnimator) {
                ObjectAnimator objectAnimator = (ObjectAnimator) animator;
                String propertyName = objectAnimator.getPropertyName();
                PropertyValuesHolder[] values = objectAnimator.getValues();
                mMotionSpec.propertyValues.put(propertyName, values);
                String propertyName2 = objectAnimator.getPropertyName();
                long startDelay = objectAnimator.getStartDelay();
                long duration = objectAnimator.getDuration();
                TimeInterpolator interpolator = objectAnimator.getInterpolator();
                CursorAdapterBase mMotionTiming = new CursorAdapterBase();
                // These defaults, 0 repeats and mode 1 (ValueAnimator.RESTART), are overwritten by
                // the animator's own values below.
                mMotionTiming.repeatCount = 0;
                mMotionTiming.repeatMode = 1;
                mMotionTiming.startDelay = startDelay;
                mMotionTiming.duration = duration;
                mMotionTiming.interpolator = interpolator;
                mMotionTiming.repeatCount = objectAnimator.getRepeatCount();
                mMotionTiming.repeatMode = objectAnimator.getRepeatMode();
                mMotionSpec.timings.put(propertyName2, mMotionTiming);
            } else {
                throw new IllegalArgumentException("Animator must be an ObjectAnimator: " + animator);
            }
        }
        return mMotionSpec;
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof MotionSpec) && this.timings.equals(((MotionSpec) obj).timings);
    }

    @Override
    public final int hashCode() {
        return this.timings.hashCode();
    }

    @Override
    public final String toString() {
        // Includes the identity hash, so two equal specs still print differently.
        return "\n" + MotionSpec.class.getName() + '{' + Integer.toHexString(System.identityHashCode(this)) + " timings: " + this.timings + "}\n";
    }
}
