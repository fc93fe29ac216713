/*
 * Holds banner indicator settings as public fields that the setters overwrite one-for-one. Nothing
 * is checked or derived here: callers read the fields directly, and every field stays 0 until its
 * setter runs. Paired values change together through setColors and setSize.
 */
package app.indicator;

/**
 * Settings of a banner page indicator: style, slide mode, colours, slider sizes, gap, radius and
 * visibility.
 */
public class IndicatorConfig {
    public int style;
    public int slideMode;
    public int normalColor;
    public int checkedColor;
    public float radius;
    public float spacing;
    /**
     * The length for the checked position, set by the first argument of setSize.
     */
    public float checkedLength;
    /**
     * Set by setSize's second argument; the two lengths let the checked and normal sliders differ
     * in size.
     */
    public float normalLength;
    public int visibility;
    public float cornerRadius;

    public void setStyle(int style) {
        this.style = style;
    }

    public void setSlideMode(int slideMode) {
        this.slideMode = slideMode;
    }

    /**
     * Normal colour first, checked colour second.
     */
    public void setColors(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
    }

    public void setSize(float checkedLength, float normalLength) {
        this.checkedLength = checkedLength;
        this.normalLength = normalLength;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }
}
