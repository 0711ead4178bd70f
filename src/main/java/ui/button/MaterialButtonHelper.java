/*
 * Builds and updates the background of a MaterialButton. rebuildBackground creates a
 * RippleDrawable: its content is an InsetDrawable around a two-layer LayerDrawable, with a
 * surface-stroke layer at index 0 and a tinted fill layer at index 1, and its mask is an opaque
 * CardState. getRippleLayer digs back into that structure, so updateStrokeColors and updateShape
 * can push changed public fields into the existing layers without rebuilding. Those two methods do
 * nothing until rebuildBackground has run, because until then getRippleLayer returns null.
 * updatePadding changes the top and bottom insets, rebuilds the background unless backgroundSet is
 * true, and shifts the button's padding by the same amounts.
 */
package ui.button;

import app.ui.CallbackAdapter;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import com.google.android.material.button.MaterialButton;
import com.samsung.android.tornetra.R;

import animation.SpringForce;

import app.view.CardParams;
import app.view.CardState;
import app.view.ShapeDrawable;
import app.view.ShapeModel;
import app.view.ShapeOverlay;

import app.view.color.ViewColorUtils;

public final class MaterialButtonHelper {
    public final MaterialButton button;

    /**
     * Shape applied to every layer rebuildBackground creates; in updateShape a non-null
     * shapeAppearanceOverlay is used for the two content layers instead of this model.
     */
    public ShapeModel shapeAppearanceModel;
    /**
     * The four insets are passed to the InsetDrawable that wraps both content layers, so a change
     * only shows after the next rebuildBackground.
     */
    public int insetBottom;
    public int insetTop;
    public int insetRight;
    public int insetLeft;

    public int cornerRadius;
    public int strokeWidth;
    /**
     * Applied as the alpha of the tinted fill layer at the end of each rebuildBackground.
     */
    public int rippleAlpha;

    /**
     * When null, rebuildBackground uses a fully transparent ripple colour.
     */
    public ColorStateList rippleColor;
    public ColorStateList tintList;
    public ColorStateList strokeColor;

    public PorterDuff.Mode tintMode;

    /**
     * When true, updatePadding still moves the padding but leaves the current background in place.
     */
    public boolean backgroundSet;
    /**
     * Chooses the outer stroke colour: the theme's colorSurface when true, transparent (0) when
     * false.
     */
    public boolean useSurfaceColor;
    public CallbackAdapter elevationOverlayProvider;

    public SpringForce strokeStyle;
    /**
     * Ripple mask; replaced on each rebuildBackground and tinted -1 (opaque white) so the ripple
     * covers the whole shape.
     */
    public CardState maskDrawable;
    public RippleDrawable rippleDrawable;
    public boolean shapeEnabled;
    public boolean toggled;
    public boolean pendingUpdate;

    public ShapeOverlay shapeAppearanceOverlay;

    /**
     * Builds no drawable; the button keeps its existing background until rebuildBackground is
     * called.
     */
    public MaterialButtonHelper(MaterialButton materialButton, ShapeModel shapeAppearanceModel) {
        super();
        useSurfaceColor = false;
        backgroundSet = false;
        toggled = false;
        pendingUpdate = false;
        shapeEnabled = true;
        button = materialButton;
        this.shapeAppearanceModel = shapeAppearanceModel;
    }

    
    /**
     * Returns the fill layer (index 1) when outer is false, or the surface-stroke layer (index 0)
     * when outer is true, or null before any rebuild. The casts rely on layer 0 of the ripple
     * being the InsetDrawable around a LayerDrawable of CardStates, which is the layout
     * rebuildBackground builds.
     */
    public final CardState getRippleLayer(boolean outer) {
        LayerDrawable layerDrawable = this.rippleDrawable;
        if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 0) {
            LayerDrawable layerDrawable2 = (LayerDrawable) ((InsetDrawable) this.rippleDrawable.getDrawable(0))
                    .getDrawable();
            return (CardState) layerDrawable2.getDrawable(outer ? 0 : 1);
        }
        return null;
    }

    
    /**
     * Copies strokeWidth and strokeColor onto the fill layer, and the same width with a surface or
     * transparent colour onto the outer layer, so a stroke change needs no rebuild.
     */
    public final void updateStrokeColors() {
        CardState innerLayer = getRippleLayer(false);
        CardState outerLayer = getRippleLayer(true);
        if (innerLayer != null) {
            float strokeWidthValue = strokeWidth;
            ColorStateList strokeColorList = strokeColor;
            innerLayer.params.strokeWidth = strokeWidthValue;
            // Invalidates after the width write so the new width is redrawn.
            innerLayer.invalidateSelf();
            CardParams innerParams = innerLayer.params;
            // The colour is swapped only when the reference differs; onStateChange then
            // re-resolves the list against the layer's current drawable state.
            if (innerParams.strokeColor != strokeColorList) {
                innerParams.strokeColor = strokeColorList;
                innerLayer.onStateChange(innerLayer.getState());
            }
            // The outer layer is updated only inside the fill-layer branch; with no fill layer,
            // both are left alone.
            if (outerLayer != null) {
                float outerWidth = strokeWidth;
                int outerColor = useSurfaceColor ? ViewColorUtils.getThemeColor(button, R.attr.colorSurface) : 0;
                outerLayer.params.strokeWidth = outerWidth;
                outerLayer.invalidateSelf();
                ColorStateList outerStrokeList = ColorStateList.valueOf(outerColor);
                CardParams outerParams = outerLayer.params;
                if (outerParams.strokeColor != outerStrokeList) {
                    outerParams.strokeColor = outerStrokeList;
                    outerLayer.onStateChange(outerLayer.getState());
                }
            }
        }
    }

    
    /**
     * Reapplies the shape to both content layers and then to the ripple's extra layer. For each
     * layer, a non-null overlay wins over shapeAppearanceModel, and a non-null strokeStyle is
     * reapplied.
     */
    public final void updateShape() {
        CardState innerLayer = getRippleLayer(false);
        if (innerLayer != null) {
            ShapeOverlay overlay = this.shapeAppearanceOverlay;
            if (overlay != null) {
                innerLayer.setShapeOverlay(overlay);
            } else {
                innerLayer.setShapeAppearanceModel(this.shapeAppearanceModel);
            }
            SpringForce stroke = this.strokeStyle;
            if (stroke != null) {
                innerLayer.setStrokeStyle(stroke);
            }
        }
        CardState outerLayer = getRippleLayer(true);
        if (outerLayer != null) {
            ShapeOverlay overlay = this.shapeAppearanceOverlay;
            if (overlay != null) {
                outerLayer.setShapeOverlay(overlay);
            } else {
                outerLayer.setShapeAppearanceModel(this.shapeAppearanceModel);
            }
            SpringForce stroke = this.strokeStyle;
            if (stroke != null) {
                outerLayer.setStrokeStyle(stroke);
            }
        }

        // A RippleDrawable built with content and a mask has two layers, so for the background
        // from rebuildBackground this picks index 1, the mask; index 2 is taken only when a third
        // layer exists.
        ShapeDrawable drawable = null;
        if (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 1) {
            if (rippleDrawable.getNumberOfLayers() > 2) {
                drawable = (ShapeDrawable) rippleDrawable.getDrawable(2);
            } else {
                drawable = (ShapeDrawable) rippleDrawable.getDrawable(1);
            }
        }
        if (drawable != null) {
            // The model is always set here; the overlay and stroke style are added on top only if
            // the layer is a CardState.
            drawable.setShapeAppearanceModel(shapeAppearanceModel);
            if (drawable instanceof CardState) {
                CardState cardLayer = (CardState) drawable;
                ShapeOverlay overlay = this.shapeAppearanceOverlay;
                if (overlay != null) {
                    cardLayer.setShapeOverlay(overlay);
                }
                SpringForce stroke = this.strokeStyle;
                if (stroke != null) {
                    cardLayer.setStrokeStyle(stroke);
                }
            }
        }
    }
    
    /**
     * Replaces the whole background: it builds the fill, surface-stroke and mask layers from the
     * current fields, wraps them, installs the result on the button, and then applies rippleAlpha
     * and the current drawable state.
     */
    public final void rebuildBackground() {
        // Fill layer: it takes tintList and the optional tintMode, and its stroke uses strokeWidth
        // and strokeColor.
        CardState tintedLayer = new CardState(shapeAppearanceModel);
        ShapeOverlay overlay = this.shapeAppearanceOverlay;
        if (overlay != null) {
            tintedLayer.setShapeOverlay(overlay);
        }
        SpringForce stroke = this.strokeStyle;
        if (stroke != null) {
            tintedLayer.setStrokeStyle(stroke);
        }
        CallbackAdapter provider = this.elevationOverlayProvider;
        if (provider != null) {
            tintedLayer.elevationOverlayProvider = provider;
        }
        MaterialButton materialButton = button;
        tintedLayer.initialize(materialButton.getContext());
        tintedLayer.setTintList(tintList);
        PorterDuff.Mode mode = this.tintMode;
        if (mode != null) {
            tintedLayer.setTintMode(mode);
        }
        float strokeWidthValue = strokeWidth;
        ColorStateList strokeColorList = strokeColor;
        tintedLayer.params.strokeWidth = strokeWidthValue;
        tintedLayer.invalidateSelf();
        CardParams strokeParams = tintedLayer.params;
        if (strokeParams.strokeColor != strokeColorList) {
            strokeParams.strokeColor = strokeColorList;
            tintedLayer.onStateChange(tintedLayer.getState());
        }
        // Surface layer: it has the same shape and width, but its fill is transparent and only its
        // stroke may carry colour.
        CardState surfaceLayer = new CardState(this.shapeAppearanceModel);
        ShapeOverlay surfaceOverlay = this.shapeAppearanceOverlay;
        if (surfaceOverlay != null) {
            surfaceLayer.setShapeOverlay(surfaceOverlay);
        }
        SpringForce surfaceStroke = this.strokeStyle;
        if (surfaceStroke != null) {
            surfaceLayer.setStrokeStyle(surfaceStroke);
        }
        surfaceLayer.setTint(0);
        float surfaceWidth = this.strokeWidth;
        // Gives the same colour choice as updateStrokeColors, so a rebuild and an in-place update
        // agree.
        int surfaceColor = this.useSurfaceColor ? ViewColorUtils.getThemeColor(materialButton, R.attr.colorSurface)
                : 0;
        surfaceLayer.params.strokeWidth = surfaceWidth;
        surfaceLayer.invalidateSelf();
        ColorStateList surfaceStrokeList = ColorStateList.valueOf(surfaceColor);
        CardParams surfaceParams = surfaceLayer.params;
        if (surfaceParams.strokeColor != surfaceStrokeList) {
            surfaceParams.strokeColor = surfaceStrokeList;
            surfaceLayer.onStateChange(surfaceLayer.getState());
        }

        maskDrawable = new CardState(shapeAppearanceModel);
        ShapeOverlay maskOverlay = this.shapeAppearanceOverlay;
        if (maskOverlay != null) {
            maskDrawable.setShapeOverlay(maskOverlay);
        }
        SpringForce maskStroke = this.strokeStyle;
        if (maskStroke != null) {
            maskDrawable.setStrokeStyle(maskStroke);
        }
        // -1 is the colour int 0xFFFFFFFF, fully opaque white, so the mask's alpha is solid over
        // the whole shape.
        maskDrawable.setTint(-1);

        ColorStateList rippleList = this.rippleColor != null ? this.rippleColor : ColorStateList.valueOf(0);
        // The array order puts the surface layer at index 0, drawn first, and the fill at index 1;
        // getRippleLayer depends on these indices.
        LayerDrawable layers = new LayerDrawable(new Drawable[] { surfaceLayer, tintedLayer });
        InsetDrawable insetLayers = new InsetDrawable(layers, insetLeft, insetTop, insetRight, insetBottom);
        rippleDrawable = new RippleDrawable(rippleList, insetLayers, this.maskDrawable);
        materialButton.setInternalBackground(rippleDrawable);

        // This must come after rippleDrawable is assigned, or getRippleLayer would still read the
        // old drawable.
        CardState rippleLayer = getRippleLayer(false);
        if (rippleLayer != null) {
            rippleLayer.setAlphaValue(rippleAlpha);
            rippleLayer.setState(materialButton.getDrawableState());
        }
    }

    /**
     * Changes the top and bottom insets while keeping the content at the same distance from the
     * inset edges. For example, paddingTop 10 with insetTop going from 4 to 6 gives a new top
     * padding of 10 + 6 - 4 = 12.
     */
    public final void updatePadding(int newInsetTop, int newInsetBottom) {
        int paddingStart = button.getPaddingStart();
        int paddingTop = button.getPaddingTop();
        int paddingEnd = button.getPaddingEnd();
        int paddingBottom = button.getPaddingBottom();
        // The old insets are kept before the fields are overwritten, because the padding shift is
        // the difference between new and old.
        int temp = insetTop;
        int temp2 = insetBottom;
        insetBottom = newInsetBottom;
        insetTop = newInsetTop;
        // The fields are set first so that a rebuild wraps the layers with the new insets.
        if (!backgroundSet) {
            rebuildBackground();
        }
        button.setPaddingRelative(paddingStart, paddingTop + newInsetTop - temp, paddingEnd,
                (paddingBottom + newInsetBottom) - temp2);
    }
}
