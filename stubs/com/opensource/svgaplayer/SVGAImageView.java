/*
 * Stand-in for SVGAPlayer (not served here): an ImageView that plays its SVGADrawable. The
 * stand-in renders no frames, so a started animation finishes at once.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    public enum FillMode {
        Backward,
        Forward
    }

    private SVGACallback callback;
    private boolean animating;
    private boolean clearsAfterStop = true;
    private FillMode fillMode = FillMode.Forward;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public void setFillMode(FillMode fillMode) {
        this.fillMode = fillMode;
    }

    public boolean isAnimating() {
        return animating;
    }

    /**
     * The real SVGAImageView draws the animation's frames over its duration and reports onStep and
     * onRepeat, whereas this stub draws nothing and only calls onFinished on the next turn of the
     * main thread.
     */
    public void startAnimation() {
        if (!(getDrawable() instanceof SVGADrawable)) {
            return;
        }
        animating = true;
        post(() -> {
            animating = false;
            if (clearsAfterStop && fillMode == FillMode.Backward) {
                setImageDrawable(null);
            }
            if (callback != null) {
                callback.onFinished();
            }
        });
    }

    public void stopAnimation() {
        animating = false;
        if (clearsAfterStop) {
            setImageDrawable(null);
        }
    }
}
