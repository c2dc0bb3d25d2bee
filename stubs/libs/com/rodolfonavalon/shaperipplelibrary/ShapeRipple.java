// Stand-in for the ShapeRipple view of com.rodolfonavalon:shape-ripple-library, which no registry serves:
// a plain View that keeps the ripple settings the order QR screen gives it and draws no animation.
package com.rodolfonavalon.shaperipplelibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.rodolfonavalon.shaperipplelibrary.model.Circle;

public class ShapeRipple extends View {

    private Circle rippleShape;
    private boolean enableColorTransition;
    private int rippleDuration;
    private int rippleCount;
    private float rippleMaximumRadius;
    private int rippleColor;
    private int rippleFromColor;

    public ShapeRipple(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes only a Circle, whereas the library's setter accepts any BaseShape.
     */
    public void setRippleShape(Circle rippleShape) {
        this.rippleShape = rippleShape;
    }

    public void setEnableColorTransition(boolean enableColorTransition) {
        this.enableColorTransition = enableColorTransition;
    }

    public void setRippleDuration(int rippleDuration) {
        this.rippleDuration = rippleDuration;
    }

    public void setRippleCount(int rippleCount) {
        this.rippleCount = rippleCount;
    }

    public void setRippleMaximumRadius(float rippleMaximumRadius) {
        this.rippleMaximumRadius = rippleMaximumRadius;
    }

    public void setRippleColor(int rippleColor) {
        this.rippleColor = rippleColor;
    }

    public void setRippleFromColor(int rippleFromColor) {
        this.rippleFromColor = rippleFromColor;
    }
}
