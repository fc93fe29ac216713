/*
 * Declares a source of animators built for a given view, returned as an array.
 */
package app.anim;

import android.animation.Animator;
import android.view.View;

public interface AnimatorProvider {
    Animator[] createAnimators(View view);
}
