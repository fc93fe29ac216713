/*
 * Plays SVGA animations from assets one after another through a first-in, first-out queue. init
 * must run before addSvga because it creates both the parser and the queue. addSvga appends
 * "<name>.svga" and starts playback only when the queue was empty. The head of the queue is the
 * item being played: a finished or failed item is removed and the next head is decoded. Once the
 * queue drains, the animation view is hidden and the fallback view is shown.
 */
package app.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.util.ArrayList;

public class SvgaPlayer {

    private Context context;
    private SVGAImageView svgaView;
    private ImageView fallbackView;
    private SVGAParser parser;
    /**
     * Holds asset file names; index 0 is the item playing or being decoded.
     */
    ArrayList playQueue;//播放队列

    public SvgaPlayer(Context context, SVGAImageView svgaImageView, ImageView fallbackView) {
        this.context = context;
        this.svgaView = svgaImageView;
        this.fallbackView = fallbackView;
    }

    public void addSvga(String svga) {
        new StringBuilder().append("svgaName::").append(svga);
        // Adding while something plays only enqueues, and the finish callback picks the item up
        // later. For example, adding "a" then "b" plays a.svga and then b.svga.
        playQueue.add(playQueue.size(), svga + ".svga");
        if (playQueue.size() == 1) {
            playFirst();
        }
    }

    public void init() {
        parser = new SVGAParser(context);
        playQueue = new ArrayList();
        // This callback applies only until the first decode completes, when playFirst replaces it
        // with its own.
        svgaView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onRepeat() {
                new StringBuilder().append("onRepeat=").append(playQueue.size());
                // Stops a repeating animation once nothing is left in the queue.
                stopIfIdle();
            }

            @Override
            public void onFinished() {
                if (playQueue != null && playQueue.size() > 0) {
                    playQueue.remove(0);
                    if (playQueue != null && playQueue.size() > 0) {
                        try {
                            playFirst();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        stopIfIdle();
                    }
                } else {
                    stopIfIdle();
                }
            }

            @Override
            public void onStep(int frame, double percentage) {
            }
        });
    }

    /**
     * Stops only when the view is animating and the queue is empty, so a queued item keeps
     * playing.
     */
    private void stopIfIdle() {
        if (svgaView.isAnimating() && playQueue.size() == 0) {
            svgaView.stopAnimation();
        }
    }

    private void playFirst() {
        if (playQueue.size() > 0) {
            try {
                parser.decodeFromAssets((String) playQueue.get(0), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        SVGADrawable drawable = new SVGADrawable(videoItem);
                        svgaView.setImageDrawable(drawable);
                        // The view keeps its content after stopping and holds the last frame, so
                        // the finished image stays on screen.
                        svgaView.setClearsAfterStop(false);
                        svgaView.setFillMode(SVGAImageView.FillMode.Forward);
                        svgaView.startAnimation();

                        // The callback is set again on every decode. Its onFinished drops the head
                        // and decodes the next item, or hides the view and shows the fallback when
                        // the queue is empty.
                        svgaView.setCallback(new SVGACallback() {
                            @Override
                            public void onPause() {
                            }

                            @Override
                            public void onRepeat() {
                            }

                            @Override
                            public void onFinished() {
                                if (playQueue.size() > 0) {
                                    playQueue.remove(0);
                                }
                                if (playQueue.size() > 0) {
                                    playFirst();
                                    return;
                                }
                                svgaView.setVisibility(View.GONE);
                                if (fallbackView != null) {
                                    fallbackView.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onStep(int frame, double percentage) {
                            }
                        });
                    }

                    @Override
                    public void onError() {
                        // A file that fails to decode is dropped and the next head is tried, so
                        // one bad name does not stall the rest of the queue.
                        if (playQueue.size() > 0) {
                            playQueue.remove(0);
                            playFirst();
                        } else {
                            stopIfIdle();
                        }
                    }
                });
            } catch (Exception ex) {
                // A synchronous failure while starting the decode is printed, and the head stays
                // in the queue.
                ex.printStackTrace();
                new StringBuilder().append("Exception ::").append(ex.getMessage());

            }
        } else {
            stopIfIdle();
        }
    }
}
