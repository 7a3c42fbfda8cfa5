package base;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Builds StateListDrawables of rounded rectangles in code instead of selector XML.
 */
public class SelectorFactory {

    public static ShapeSelector newShapeSelector() {
        return new ShapeSelector();
    }

    /**
     * Colours per state (pressed, focused, disabled, default) of a rounded rectangle; a state
     * without its own colour uses the default one.
     */
    public static class ShapeSelector {
        private int defaultBgColor;
        private int pressedBgColor;
        private int focusedBgColor;
        private int disabledBgColor;
        private boolean hasPressed;
        private boolean hasFocused;
        private boolean hasDisabled;
        private float cornerRadius;

        public ShapeSelector setDefaultBgColor(int color) {
            this.defaultBgColor = color;
            return this;
        }

        public ShapeSelector setPressedBgColor(int color) {
            this.pressedBgColor = color;
            this.hasPressed = true;
            return this;
        }

        public ShapeSelector setFocusedBgColor(int color) {
            this.focusedBgColor = color;
            this.hasFocused = true;
            return this;
        }

        public ShapeSelector setDisabledBgColor(int color) {
            this.disabledBgColor = color;
            this.hasDisabled = true;
            return this;
        }

        public ShapeSelector setCornerRadius(float radiusPx) {
            this.cornerRadius = radiusPx;
            return this;
        }

        private GradientDrawable shape(int color) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setColor(color);
            drawable.setCornerRadius(cornerRadius);
            return drawable;
        }

        public StateListDrawable create() {
            StateListDrawable selector = new StateListDrawable();
            if (hasDisabled) {
                selector.addState(new int[]{-android.R.attr.state_enabled}, shape(disabledBgColor));
            }
            if (hasPressed) {
                selector.addState(new int[]{android.R.attr.state_pressed}, shape(pressedBgColor));
            }
            if (hasFocused) {
                selector.addState(new int[]{android.R.attr.state_focused}, shape(focusedBgColor));
            }
            selector.addState(new int[]{}, shape(defaultBgColor));
            return selector;
        }
    }
}
