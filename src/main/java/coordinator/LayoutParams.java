/*
 * Per-child layout parameters for a coordinator layout: gravity, anchor, keyline, inset-edge
 * settings and an optional Behavior. The XML constructor reads the attributes and resolves a
 * behaviour class name into a full one. It then creates the behaviour by reflection through a
 * (Context, AttributeSet) constructor that is cached per thread, and calls
 * onAttachedToLayoutParams on it. The copy constructors take only size and margins from their
 * source, and every coordinator field returns to its default.
 */
package coordinator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import attributes.StyleableAttrs;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public final class LayoutParams extends ViewGroup.MarginLayoutParams {
    // Behaviour constructors by class name, one map per thread.
    public static final ThreadLocal behaviorConstructors = new ThreadLocal<>();
    public int gravity;
    public int anchorGravity;
    public int keyline;
    /**
     * No constructor sets anchorView, dodgeAnchorView, didBlockInteraction or either changed flag,
     * so they start null or false.
     */
    public View anchorView;
    public int anchorId;
    public int insetEdge;
    public int dodgeInsetEdges;
    public boolean insetEdgeChanged;
    public boolean hasBehavior;
    public boolean didBlockInteraction;
    public View dodgeAnchorView;
    public int insetEdgeType;
    public int dodgeInsetEdgeType;
    public boolean dodgeInsetEdgeChanged;
    /**
     * Scratch rectangle, allocated once per params instance.
     */
    public final Rect tempRect;
    public Behavior behavior;

    public LayoutParams() {
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, used for both width and height.
        super(-2, -2);
        this.hasBehavior = false;
        this.gravity = 0;
        this.anchorGravity = 0;
        // keyline and anchorId default to -1; anchorId -1 equals View.NO_ID.
        this.keyline = -1;
        this.anchorId = -1;
        this.insetEdgeType = 0;
        this.dodgeInsetEdgeType = 0;
        this.tempRect = new Rect();
    }

    /**
     * Edge type 0 returns insetEdgeChanged and 1 returns dodgeInsetEdgeChanged; any other value
     * gives false.
     */
    public final boolean isEdgeChanged(int i) {
        if (i != 0) {
            if (i != 1) {
                return false;
            }
            return this.dodgeInsetEdgeChanged;
        }
        return this.insetEdgeChanged;
    }

    public LayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.hasBehavior = false;
        this.gravity = 0;
        this.anchorGravity = 0;
        this.keyline = -1;
        this.anchorId = -1;
        this.insetEdgeType = 0;
        this.dodgeInsetEdgeType = 0;
        this.tempRect = new Rect();
        // Indices into secondaryAttrs are 0 gravity, 1 anchor id, 2 anchor gravity, 3 behaviour
        // class name, 4 dodge inset type, 5 inset type and 6 keyline; each missing attribute keeps
        // the default above.
        TypedArray attrs = context.obtainStyledAttributes(attributeSet, StyleableAttrs.secondaryAttrs);
        this.gravity = attrs.getInteger(0, 0);
        this.anchorId = attrs.getResourceId(1, -1);
        this.anchorGravity = attrs.getInteger(2, 0);
        this.keyline = attrs.getInteger(6, -1);
        this.insetEdgeType = attrs.getInt(5, 0);
        this.dodgeInsetEdgeType = attrs.getInt(4, 0);
        // Records whether the attribute was present at all; a present but empty value still leaves
        // behavior null.
        this.hasBehavior = attrs.hasValue(3);
        if (this.hasBehavior) {
            String className = attrs.getString(3);
            Behavior parsedBehavior;
            if (TextUtils.isEmpty(className)) {
                parsedBehavior = null;
            } else {
                // Relative names resolve against the app package or the widget package
                if (className.startsWith(".")) {
                    // Example: with app package p.q, the name .B becomes p.q.B.
                    className = context.getPackageName() + className;
                } else if (className.indexOf(46) < 0) {
                    // The fallback prefix is the package of the CoordinatorLayout class; if that
                    // is empty, the name is left unchanged.
                    String widgetPackage = CoordinatorLayout.class.getPackage().getName();
                    if (!TextUtils.isEmpty(widgetPackage)) {
                        className = widgetPackage + "." + className;
                    }
                }
                try {
                    // Lookups are cached in a per-thread map keyed by the resolved name, so each
                    // thread runs Class.forName and getConstructor once per name. A new behaviour
                    // instance is still created for every LayoutParams.
                    ThreadLocal constructorCache = behaviorConstructors;
                    Map constructors = (Map) constructorCache.get();
                    if (constructors == null) {
                        constructors = new HashMap<>();
                        constructorCache.set(constructors);
                    }
                    Constructor constructor = (Constructor) constructors.get(className);
                    if (constructor == null) {
                        // Passing false loads the class without initialising it; newInstance below
                        // triggers initialisation.
                        constructor = Class.forName(className, false, context.getClassLoader())
                                .getConstructor(Context.class, AttributeSet.class);
                        constructor.setAccessible(true);
                        constructors.put(className, constructor);
                    }
                    parsedBehavior = (Behavior) constructor.newInstance(context, attributeSet);
                } catch (Exception e) {
                    // An unknown class, a missing (Context, AttributeSet) constructor, a
                    // constructor that throws or a class that is not a Behavior all surface as
                    // this RuntimeException naming the class.
                    throw new RuntimeException("Could not inflate Behavior subclass " + className, e);
                }
            }
            this.behavior = parsedBehavior;
        }
        // The TypedArray goes back to the pool here and must not be read afterwards.
        attrs.recycle();
        Behavior behaviorVar = this.behavior;
        if (behaviorVar != null) {
            behaviorVar.onAttachedToLayoutParams(this);
        }
    }

    public LayoutParams(LayoutParams layoutParams) {
        // Only size and margins are copied; gravity, anchor, keyline, inset types and behavior
        // take defaults, not the source's values.
        super((ViewGroup.MarginLayoutParams) layoutParams);
        this.hasBehavior = false;
        this.gravity = 0;
        this.anchorGravity = 0;
        this.keyline = -1;
        this.anchorId = -1;
        this.insetEdgeType = 0;
        this.dodgeInsetEdgeType = 0;
        this.tempRect = new Rect();
    }

    public LayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
        this.hasBehavior = false;
        this.gravity = 0;
        this.anchorGravity = 0;
        this.keyline = -1;
        this.anchorId = -1;
        this.insetEdgeType = 0;
        this.dodgeInsetEdgeType = 0;
        this.tempRect = new Rect();
    }

    public LayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
        this.hasBehavior = false;
        this.gravity = 0;
        this.anchorGravity = 0;
        this.keyline = -1;
        this.anchorId = -1;
        this.insetEdgeType = 0;
        this.dodgeInsetEdgeType = 0;
        this.tempRect = new Rect();
    }
}
