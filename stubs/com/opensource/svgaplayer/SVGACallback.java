/*
 * Stand-in for SVGAPlayer (not served here): told as an animation plays.
 */
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
