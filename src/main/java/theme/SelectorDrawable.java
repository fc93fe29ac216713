/*
 * Builds a StateListDrawable from optional drawables, one per view state, through a fluent
 * Builder. build adds only the states that were given, in a fixed order, and the platform uses the
 * first entry whose state matches. As a result, pressed outranks focused, checked, enabled,
 * selected and hovered. The default entry is added last with an empty state set, so it matches
 * whatever is left.
 */
package theme;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public final class SelectorDrawable extends StateListDrawable {

    /**
     * Only pressed, focused and default have setters; the other drawables are assigned through
     * their public fields.
     */
    public static final class Builder {
        public Drawable pressedDrawable;
        public Drawable focusedDrawable;
        public Drawable checkedDrawable;
        public Drawable enabledDrawable;
        public Drawable selectedDrawable;
        public Drawable hoveredDrawable;
        public Drawable defaultDrawable;

        /**
         * 按下状态
         *
         * @param drawable 背景
         * @return Builder
         */
        public Builder setPressedDrawable(Drawable drawable) {
            pressedDrawable = drawable;
            return this;
        }

        /**
         * 获取焦点状态
         */
        public Builder setFocusedDrawable(Drawable drawable) {
            focusedDrawable = drawable;
            return this;
        }

        /**
         * 默认状态
         */
        public Builder setDefaultDrawable(Drawable drawable) {
            defaultDrawable = drawable;
            return this;
        }

        /**
         * Each call creates a new drawable from the current fields, and a state left null is
         * simply absent. With no default, a view in none of the listed states shows nothing.
         */
        public SelectorDrawable build() {
            SelectorDrawable stateListDrawable = new SelectorDrawable();
            if (pressedDrawable != null) {
                stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
            }
            if (focusedDrawable != null) {
                stateListDrawable.addState(new int[]{android.R.attr.state_focused}, focusedDrawable);
            }
            if (checkedDrawable != null) {
                stateListDrawable.addState(new int[]{android.R.attr.state_checked}, checkedDrawable);
            }
            if (enabledDrawable != null) {
                stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, enabledDrawable);
            }
            if (selectedDrawable != null) {
                stateListDrawable.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
            }
            if (hoveredDrawable != null) {
                stateListDrawable.addState(new int[]{android.R.attr.state_hovered}, hoveredDrawable);
            }
            if (defaultDrawable != null) {
                stateListDrawable.addState(new int[]{}, defaultDrawable);
            }
            return stateListDrawable;
        }

    }
}
